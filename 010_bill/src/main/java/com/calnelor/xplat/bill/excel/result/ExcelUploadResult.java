/*
 * Carries the outcome of an Excel upload as a success flag and a description. Lombok supplies the
 * accessors and both constructors.
 */
package com.calnelor.xplat.bill.excel.result;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: [excel上传结果: 是否成功及说明]
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExcelUploadResult {
    private Boolean result;
    private String desc;
}
