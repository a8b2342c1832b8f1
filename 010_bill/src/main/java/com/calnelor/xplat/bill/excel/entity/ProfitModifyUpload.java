/*
 * Two-column row bean pairing an order id with a new profit share, read by column index.
 */
package com.calnelor.xplat.bill.excel.entity;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode
public class ProfitModifyUpload implements Serializable {

    @ExcelProperty(value = "订单编号", index = 0)
    @Min(value = 1, message = "最小值为1")
    private Long orderId;

    @ExcelProperty(value = "修改后分润比例", index = 1)
    @Min(value = 0, message = "最小值为0")
    @Max(value = 100, message = "最大值为100")
    private Integer profitPercentage;

}
