/*
 * Returns one page of package results as a total count plus the package rows, each nested as a
 * PackageVo.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@ApiModel
@Data
public class ProductPackagePageVo {

    /**
     * Total count is reported alongside the page rows, so a client can work out the number of
     * pages.
     */
    @ApiModelProperty("总条数")
    private Integer totalCount;

    @ApiModelProperty("套餐包数据")
    private List<PackageVo> packages;

    @Data
    @ApiModel
    public static class PackageVo {

        @ApiModelProperty("套餐包id")
        private Long packageId;

        @ApiModelProperty("套餐包名称")
        private String packageName;

        @ApiModelProperty("套餐包编码")
        private String packageCode;

        /**
         * The package amount is held as an exact BigDecimal.
         */
        @ApiModelProperty("套餐包金额")
        private BigDecimal amount;

        @ApiModelProperty("中心租户名称")
        private String centerTenantName;
    }
}
