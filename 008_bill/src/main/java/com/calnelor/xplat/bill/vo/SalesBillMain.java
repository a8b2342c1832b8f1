package com.calnelor.xplat.bill.vo;

import lombok.Data;

/**
 * Sales bill header with buyer, seller, signer and delivery fields. Lombok generates accessors,
 * equals, hashCode and toString over every field, so changing a field changes equality and changes
 * hashing while the object sits in a hash collection. Unset fields stay null, including
 * priceMethod, which is an Integer rather than an int.
 */
@Data
public class SalesBillMain {
    /** 收款人 **/
    private String cashierName;

    /** 复核人 **/
    private String checkerName;

    /** 发票种类 **/
    private String invoiceType;

    /** 开票人 **/
    private String invoicerName;

    /** 价格计算方式 **/
    private Integer priceMethod;

    /** 购方地址 **/
    private String purchaserAddress;

    /** 购方银行账号 **/
    private String purchaserBankAccount;

    /** 购方银行名称 **/
    private String purchaserBankName;

    /** 购方名称 **/
    private String purchaserName;

    /** 购方组织编号 **/
    private String purchaserNo;

    /** 购方税号 **/
    private String purchaserTaxNo;

    /** 购方电话 **/
    private String purchaserTel;

    /** 红字通知单号 **/
    private String redNotification;

    /** 备注 **/
    private String remark;

    /** 销售单号 **/
    private String salesbillNo;

    /** 销售单种类 **/
    private String salesbillType;

    /** 销方地址 **/
    private String sellerAddress;

    /** 销方银行账号 **/
    private String sellerBankAccount;

    /** 销方银行名称 **/
    private String sellerBankName;

    /** 销方名称 **/
    private String sellerName;

    /** 销方组织编号 **/
    private String sellerNo;

    /** 销方税号 **/
    private String sellerTaxNo;

    /** 销方电话 **/
    private String sellerTel;

    /** 收货人 **/
    private String addressee;

    /** 收件人电话 **/
    private String addresseeTel;

    /** 收件人省 **/
    private String addresseeProvince;

    /** 收件人市 **/
    private String addresseeCity;

    /** 收件人县 **/
    private String addresseeCounty;

    /** 抵扣方向 **/
    private String direction;

    /** 收票方邮箱 **/
    private String receiveUserEmail;

    /** 收票方 电话 **/
    private String receiveUserTel;

}
