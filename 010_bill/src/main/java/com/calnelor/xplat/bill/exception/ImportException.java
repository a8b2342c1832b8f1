/*
 * Checked exception that carries a list of error messages instead of one message string.
 */
package com.calnelor.xplat.bill.exception;

import java.util.List;

public class ImportException extends Exception {
    private List<String> msgError;

    public ImportException(List<String> msgError) {
        this.msgError = msgError;
    }

    public List<String> getMsgError() {
        return msgError;
    }
}
