package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class OrderDetailMeasureLogModel {


    private Long measureId;

    private String measureData;

    private String msgId;

    private String msgBody;

    private Integer status;
}
