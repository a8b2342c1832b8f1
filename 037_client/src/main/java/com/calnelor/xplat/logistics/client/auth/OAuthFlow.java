/*
 * Lists four OAuth flow kinds as enum constants, with no behavior.
 */
package com.calnelor.xplat.logistics.client.auth;

public enum OAuthFlow {
    accessCode, implicit, password, application
}
