package com.calnelor.xplat.logistics.client;

/**
 * A failed call of the logistics client.
 */
public class ApiException extends Exception {
}
