/*
 * Carries one product package to API clients: its identity, display flags, price, billing period,
 * linked products, promotions and an available coupon. Lombok @Data generates accessors, equals,
 * hashCode and toString over every field, and the Swagger annotations label each field in the
 * generated API docs. Linked products use the nested LinkProductVo. Promotions reuse the nested
 * PromotionInfo type from ProductPackageDto, so both classes share that shape.
 */
package com.calnelor.xplat.bill.vo;

import com.calnelor.xplat.bill.dto.ProductPackageDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
@ApiModel
public class ProductPackageVo {

    @ApiModelProperty(value = "套餐包主键")
    private Long recordId;
    @ApiModelProperty(value = "服务商id")
    private Long serviceOrgRecordId;
    @ApiModelProperty(value = "套餐包名称")
    private String name;
    @ApiModelProperty(value = "套餐包code")
    private String code;
    /**
     * Like the other Integer flags in this class, this can be null as well as 0 or 1.
     */
    @ApiModelProperty(value = "套餐包是否显示 0 =不显示 1= 显示")
    private Integer visible;
    @ApiModelProperty(value = "套餐包图片url")
    private String url;
    @ApiModelProperty(value = "套餐包价格")
    private BigDecimal packagePrice;
    /**
     * Held as a plain String, so this class accepts any value and only the listed period codes
     * carry meaning.
     */
    @ApiModelProperty(value = "计费周期, "
            + "DAILY=天,"
            + "WEEKLY=7天,"
            + "BIWEEKLY=14天,"
            + "THIRTY_DAYS=30天,"
            + "SIXTY_DAYS=60天,"
            + "NINETY_DAYS=90天,"
            + "MONTHLY=月,"
            + "BIMESTRIAL=两个月,"
            + "QUARTERLY=季度,"
            + "TRIANNUAL=四个月,"
            + "BIANNUAL=半年,"
            + "ANNUAL=年,"
            + "BIENNIAL=两年")
    private String billingPeriod;
    @ApiModelProperty(value = "是否包含增值服务，0 不包含  1 包含")
    private Integer vas;
    @ApiModelProperty(value = "是否包含电票，0-不包含  1-包含")
    private Integer isElecInvoice;
    @ApiModelProperty(value = "套餐包关联产品信息")
    private List<LinkProductVo> products;
    @ApiModelProperty(value = "套餐包运营活动")
    private List<ProductPackageDto.PromotionInfo> promotionInfos;
    @ApiModelProperty(value = "可用优惠卷")
    private CouponVo coupon;
    @ApiModelProperty(value = "是否展示产品服务说明,0=不可见，1=可见")
    private Integer descriptionVisible;

    /**
     * Static nested type, so it needs no enclosing ProductPackageVo; its fixedPrice is per product
     * and separate from packagePrice.
     */
    @Data
    @ApiModel
    public static class LinkProductVo {

        @ApiModelProperty(value = "产品名称")
        private String productName;
        @ApiModelProperty(value = "产品code")
        private String productCode;
        @ApiModelProperty(value = "产品价格")
        private BigDecimal fixedPrice;
        @ApiModelProperty(value = "产品服务说明")
        private String description;

    }
}
