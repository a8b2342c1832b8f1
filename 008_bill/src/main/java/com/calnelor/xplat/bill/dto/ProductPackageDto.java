/*
 * Full detail of a product package: owning service organization, price and billing period, display
 * flags, linked products, linked companies and promotions.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 产品套餐包详情
 */
@Data
public class ProductPackageDto {

    private Long recordId;

    private Long serviceOrgRecordId;

    private String serviceOrgName;

    private String name;

    private String code;

    private Integer visible;

    private String url;

    private BigDecimal packagePrice;

    private String billingPeriod;

    private Integer vas;

    private Integer isElecInvoice;

    private Integer descriptionVisible;

    private Date createTime;

    /**
     * 是否有组合搭配包
     */
    private Boolean hasLinkPackage;

    private String tipContent;

    private Long linkPackageId;

    /**
     * Products in the package, each with a fixed price.
     */
    private List<ProductPackageLinkDto> packageLinkDtos;

    /**
     * Companies linked to this package, with their tax numbers and link dates.
     */
    private List<CompanyPackageLinkVo> companyPackageLinks;

    /**
     * Promotions, each with a type code, text and its own visibility flag.
     */
    private List<PromotionInfo> promotionInfoList;

    /**
     * 套餐包运营活动
     */
    @Data
    public static class PromotionInfo {

        private Integer descriptionVisible;

        private String promotionDesc;

        private Integer promotionType;
    }
}
