/*
 * Declares no methods; it only names the invoice item service type.
 */
package com.calnelor.xplat.bill.service.api;

public interface IBillInvoiceItemService {
    
}
