/*
 * Holds one invoice that has not yet been paid: the invoice key, number, status and issue type,
 * the service organization and the buying company, the amount, the bank-transfer details
 * (remittance code, payee name, account and bank), and the orders the invoice covers.
 */
package com.calnelor.xplat.bill.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class NonPaymentInvoiceModel {

    /**
     * 发票主键
     */
    private Long invoiceRecordId;

    /**
     * 发票号
     */
    private String invoiceId;

    /**
     * 发票状态
     */
    private String invoiceStatus;

    /**
     * 开票类型
     */
    private String invoiceMake;

    /**
     * 服务方主键
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long serviceOrgRecordId;

    /**
     * 服务方名称
     */
    private String orgName;

    /**
     * 购买方主键
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long companyRecordId;

    /**
     * 购买方名称
     */
    private String companyName;

    /**
     * 价格
     */
    private BigDecimal balance;

    /**
     * 获取汇款识别码
     */
    private String remitCode;

    /**
     * 汇款账号户名
     */
    private String accountPayeeName;

    /**
     * 汇款账号
     */
    private String bankNo;

    /**
     * 汇款账号开户行
     */
    private String bankName;

    /**
     * 对应订单列表
     */
    private List<OrderModel> orderList;
}
