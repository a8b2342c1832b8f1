package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 描    述: 订单过期通知push/保存对象
 */
@Data
public class OrderExpireNoticeDto implements Serializable {
    //操作类型
    private String operateType;

    //操作场景
    private String operateName;

    //操作人
    private String operateRemark;

    //合同
    private String contractNo;
    //开票主体税号
    private String companyTaxNo;

    //服务商代码
    private String serverCode;

    //合同来源
    private String contractOrigin;

}
