/*
 * Two-way String conversion: from takes encrypted text, to takes pan.
 */
package com.calnelor.xplat.data.api;

public interface EncryptConverter {
    String from(String encrypted);

    String to(String pan);
}
