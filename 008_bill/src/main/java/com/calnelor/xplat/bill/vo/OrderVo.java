/*
 * Carries one order request as plain data with Lombok-generated accessors, equals and hashCode:
 * the buyer's organization and company, the service provider, invoicing choice, product lines,
 * order type, amounts before and after discounts, and selected coupons.
 */
package com.calnelor.xplat.bill.vo;

import com.calnelor.xplat.bill.model.ProductOrderModel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class OrderVo {

    /**
     * 订购方机构id
     */
    private Long orgRecordId;
    private Long companyId;
    /**
     * 服务商机构id
     */
    private Long serviceOrgId;

    /**
     * 服务商开票方id
     */
    private Long serviceCompanyId;
    /**
     * 邀请码(原推荐人)
     */
    private String invitationCode;

    /**
     * 订单总金额（不含优惠券等优惠项）
     */
    private BigDecimal orderAmount;

    /**
     * 是否开票
     */
    private String invoiceFlag;

    /**
     * 开票信息Id
     */
    private Long makeOutInfoId;

    /**
     * 产品列表
     */
    private List<ProductOrderModel> productList;

    /**
     * 订单类型
     */
    private Integer type;

    /**
     * 订单总金额(包含优惠项后订单最终金额)
     */
    private BigDecimal totalPrice;

    /**
     * 优惠总金额
     */
    private BigDecimal discountAmount;

    private Long originalOrderDetailRecordId;

    private List<Long> couponRecordIds;

    /**
     * Replaces the Lombok-generated toString; it prints only the buyer ids, the provider
     * organization and company ids, the order amount and the invitation code, leaving out
     * products, totals, discounts, coupons and invoice fields.
     */
    @Override
    public String toString() {
        return "Order{" +
                "orgRecordId=" + orgRecordId +
                ", companyId=" + companyId +
                ", serviceOrgId=" + serviceOrgId +
                ", productPriceRecordId=" + serviceCompanyId +
                ", orderAmount=" + orderAmount +
                ", invitationCode=" + invitationCode +
                "}";
    }
}
