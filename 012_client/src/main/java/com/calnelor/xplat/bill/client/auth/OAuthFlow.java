/*
 * Names four OAuth flow kinds as plain enum constants with no behaviour.
 */
package com.calnelor.xplat.bill.client.auth;

public enum OAuthFlow {
    accessCode, implicit, password, application
}
