/*
 * Empty class with no fields or behaviour of its own.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.security.permission;

public class DenyPermission {
}
