/*
 * Marker type tying project extension points to pf4j's ExtensionPoint.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension;

import org.pf4j.ExtensionPoint;

public interface XExtensionPoint extends ExtensionPoint {
}
