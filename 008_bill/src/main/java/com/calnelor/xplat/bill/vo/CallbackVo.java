package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class CallbackVo {

    private String accountId;

    private String objectId;

    private String root;

    private String eventType;

    private Integer objectType;

    private String metaData;
}
