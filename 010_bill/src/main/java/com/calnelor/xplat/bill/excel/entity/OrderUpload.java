/*
 * Row bean that EasyExcel fills from a buyer's bulk-upload sheet, binding columns 0 to 14 by index
 * rather than by header text, with Lombok generating accessors, equals and hashCode. The
 * javax.validation constraints take effect only when a validator is run on each row. The four
 * dates arrive as raw strings, and the separate Date fields below are left for later conversion.
 */
package com.calnelor.xplat.bill.excel.entity;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 服务购买方批量上传excel的行数据
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode
public class OrderUpload implements Serializable{

    @ExcelProperty(value = "服务够买方租户代码", index = 0)
    private String tenantCode;

    @ExcelProperty(value = "服务购买方公司名称", index = 1)
    @NotNull(message = "服务购买方公司名称必填")
    private String companyName;

    @ExcelProperty(value = "服务购买方公司税号", index = 2)
    @NotNull(message = "服务购买方公司税号必填")
    private String taxNum;
    /**
     * Only presence is enforced here, with no range on the platform code.
     */
    @ExcelProperty(value = "用户使用的应用平台", index = 3)
    @NotNull(message = "用户使用的应用平台必填")
    private Integer lineCode;

    @ExcelProperty(value = "中心租户代码", index = 4)
    private String centralCode;

    @ExcelProperty(value = "套餐服务包编号", index = 5)
    @NotNull(message = "套餐服务包编号必填")
    private String packageCode;
    @ExcelProperty(value = "订购数量", index = 6)
    @Min(value = 1, message = "最小值为1")
    @Max(value = 1000,message = "最大值为1000")
    @NotNull(message = "订购数量必填")
    private Integer quantity;

    @ExcelProperty(value = "订单实付金额", index = 7)
    private BigDecimal orderAmount;

    @ExcelProperty(value = "服务生效时间", index = 8)
    private String serviceStartDateStr;

    @ExcelProperty(value = "服务失效时间", index = 9)
    private String serviceEndDateStr;

    @ExcelProperty(value = "优惠活动批次编号", index = 10)
    private String batchNo;

    @ExcelProperty(value = "合同签署方式", index = 11)
    @NotNull(message = "合同签署方式不填")
    private Integer signed = 0;

    @ExcelProperty(value = "合同编号", index = 12)
    private String contractCode;

    @ExcelProperty(value = "合同生效日期", index = 13)
    private String contractStartDateStr;

    @ExcelProperty(value = "合同失效日期", index = 14)
    private String contractEndDateStr;

    /**
     * These Date fields carry no column index, and this class does no parsing of the *Str columns
     * into them.
     */
    private Date serviceStartDate;

    private Date serviceEndDate;

    private Date contractStartDate;

    private Date contractEndDate;
}
