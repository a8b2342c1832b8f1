/*
 * Extension point variant that must also report a name string.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension;

public interface XExtensionModule extends XExtensionPoint{
    String name();
}
