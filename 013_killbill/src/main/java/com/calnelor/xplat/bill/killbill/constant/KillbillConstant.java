/*
 * Supplies the fixed plugin names and custom field key, builds time-stamped payment names, and
 * finds a payment method id by its plugin name.
 */
package com.calnelor.xplat.bill.killbill.constant;

import org.killbill.billing.client.model.PaymentMethods;
import org.killbill.billing.client.model.gen.PaymentMethod;

public class KillbillConstant {
	
	//payment plugin names
	public static final String PLUGIN_PAYMENT_ALIPAY = "payment-alipay-plugin";
	public static final String PLUGIN_PAYMENT_EXTERNAL = "__EXTERNAL_PAYMENT__";
	public static final String CUSTOM_FIELD_REMIT_CODE = "remit_code";

	/**
	 * The name joins the company code, the current epoch milliseconds and a suffix: code "C01" at
	 * 123 ms gives "C01_123_external_payment". Two calls in the same millisecond give the same
	 * name.
	 */
	public static String buildExternalPaymentName(String companyCode){
	    return companyCode+"_"+System.currentTimeMillis()+"_external_payment";
    }

	public static String buildAliPaymentName(String companyCode){
	    return companyCode+"_"+System.currentTimeMillis()+"_ali_payment";
    }

    /**
     * Returns the id of the first entry whose plugin name matches, or null when the list is null
     * or nothing matches. Each entry must have a plugin name, since equals is called on it.
     */
    public static String getPaymentMenthodId(PaymentMethods paymentMethods,String pluginName){
	    if(paymentMethods == null) {
	        return null;
        }
        for(int i=0;i< paymentMethods.size();i++){
            PaymentMethod paymentMethod = paymentMethods.get(i);
            if(paymentMethod.getPluginName().equals(pluginName)){
                return paymentMethod.getPaymentMethodId().toString();

            }
        }
        return null;
    }
	
	

	
	

}
