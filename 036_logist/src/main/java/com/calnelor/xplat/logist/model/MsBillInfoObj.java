package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 业务单数据对象
 *
 */
@ApiModel(description = "业务单数据对象")
@Data
public class MsBillInfoObj extends MsCommonInfo{

    /**
     * 商品明细总数
     */
    private Integer detailNum;
    /**
     * 开票单号
     */
    private String salesbillNo;

    /**
     * 商家编码
     */
    private String sellerNo;

    /**
     * 商家名称
     */
    private String sellerName;

    /**
     * 商家纳税人识别号
     */
    private String sellerTaxNo;

    /**
     * 商家电话
     */
    private String sellerTel;

    /**
     * 商家地址
     */
    private String sellerAddress;

    /**
     * 购方编码
     */
    private String purchaserNo;

    /**
     * 购方名称
     */
    private String purchaserName;

    /**
     * 购方纳税人识别号
     */
    private String purchaserTaxNo;

    /**
     * 购方电话
     */
    private String purchaserTel;

    /**
     * 购方地址
     */
    private String purchaserAddress;

    /**
     * 开票单据类型
     */
    private String salesbillType;

    /**
     * 含税总金额
     */
    private BigDecimal amountWithTax;

    /**
     * 不含税总金额
     */
    private BigDecimal amountWithoutTax;

    /**
     * 税额
     */
    private BigDecimal taxAmount;
}
