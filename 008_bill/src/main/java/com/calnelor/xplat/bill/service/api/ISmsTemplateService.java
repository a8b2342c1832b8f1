/*
 * Declares a single SMS send to one phone for a company, picked by SMS type and template type,
 * with an untyped Map of parameters.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.enums.SmsTemplateTypeEnum;
import com.calnelor.xplat.bill.enums.SmsTypeEnum;

import java.util.Map;

public interface ISmsTemplateService {

	String sendSms(Long companyId, String phone, SmsTypeEnum smsTypeEnum, SmsTemplateTypeEnum type, Map params);

}
