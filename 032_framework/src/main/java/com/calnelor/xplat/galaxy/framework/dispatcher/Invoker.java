/*
 * Marker interface with no members, so it serves only as a type.
 */
package com.calnelor.xplat.galaxy.framework.dispatcher;

public interface Invoker {

}
