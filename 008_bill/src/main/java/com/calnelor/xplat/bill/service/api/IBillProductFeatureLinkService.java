/*
 * Declares no methods; it only names the product feature link service type.
 */
package com.calnelor.xplat.bill.service.api;

public interface IBillProductFeatureLinkService{

}
