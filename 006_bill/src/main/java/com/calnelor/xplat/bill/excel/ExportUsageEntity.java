/*
 * Carries one usage record for spreadsheet export; the annotation on each field names its column
 * header and sets an empty string as the cell default.
 */
package com.calnelor.xplat.bill.excel;

import com.excel.poi.annotation.ExportField;
import lombok.Data;

@Data
public class ExportUsageEntity {

    @ExportField(columnName = "流水号", defaultCellValue = "")
    private String serialNumber;

    @ExportField(columnName = "订单编号", defaultCellValue = "")
    private String orderRecordId;

    @ExportField(columnName = "订单明细编号", defaultCellValue = "")
    private String orderDetailRecordId;

    @ExportField(columnName = "用量单位", defaultCellValue = "")
    private String unit;

    /**
     * amount is the only numeric field, an Integer so it may be null.
     */
    @ExportField(columnName = "使用量", defaultCellValue = "")
    private Integer amount;

    @ExportField(columnName = "使用日期", defaultCellValue = "")
    private String createDate;
}
