package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class BillCallbackModel {

    private String identificationCode;

    private String callbackValue;
}
