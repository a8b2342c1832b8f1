/*
 * Declares no methods, so implementing it imposes nothing.
 */
package com.calnelor.xplat.bill.service.api;

public interface IPromotionRuleService {

}
