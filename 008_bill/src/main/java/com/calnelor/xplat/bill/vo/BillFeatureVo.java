package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillFeatureVo {


    private String code;
}
