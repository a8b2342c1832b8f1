/*
 * Checks a phone number after trimming: blank input, or anything other than 11 digits starting
 * with 1, throws BillServiceException.
 */
package com.calnelor.xplat.bill.util;

import com.calnelor.xplat.bill.exception.BillServiceException;

import org.apache.commons.lang3.StringUtils;

public class PhoneUtils {

    public static boolean checkFormat(String phone){
        phone = StringUtils.trim(phone);
        if(StringUtils.isBlank(phone)){
            throw new BillServiceException("phone number can not be null","手机号码不能为空");
        }else if(!phone.matches("1\\d{10}")){
            throw new BillServiceException("phone number is wrong", "手机号码格式错误");
        }
        // Never returns false; failure is reported only by exception.
        return true;
    }
}
