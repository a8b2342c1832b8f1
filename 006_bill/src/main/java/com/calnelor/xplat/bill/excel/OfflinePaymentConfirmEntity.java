/*
 * Row model for importing and exporting offline bank remittance records: serial number, remitting
 * bank, account, remitter name, amount, date and remittance code. Annotations bind each field to a
 * named column, and callers reach the fields through plain getters and setters. Unlike the bill
 * row, this class declares its accessors by hand instead of using Lombok.
 */
package com.calnelor.xplat.bill.excel;

import com.excel.poi.annotation.ExportField;
import com.excel.poi.annotation.ImportField;

import java.math.BigDecimal;
import java.util.Date;

public class OfflinePaymentConfirmEntity {

    /**
     * The bank serial number is the only field flagged required = true on import; every other
     * import annotation here uses the defaults.
     */
    @ExportField(columnName = "银行流水号", defaultCellValue = "")
    @ImportField(required = true)
    private String bankNumber;
    @ExportField(columnName = "汇款银行", defaultCellValue = "")
    @ImportField
    private String bankName;
    @ExportField(columnName = "汇款账号", defaultCellValue = "")
    @ImportField
    private String bankAccount;
    @ExportField(columnName = "汇款人姓名", defaultCellValue = "")
    @ImportField
    private String remitter;
    /**
     * The amount is the only field whose default cell value is "0.0" rather than an empty string,
     * in keeping with its numeric type.
     */
    @ExportField(columnName = "汇款金额", defaultCellValue = "0.0")
    @ImportField
    private BigDecimal remitAmount;
    /**
     * The same yyyy-MM-dd pattern is used on export and import, and it matches the year-month-day
     * hint in the column header, so a written value can be read back. Any time of day held in the
     * Date is not part of this pattern.
     */
    @ExportField(columnName = "汇款时间（年-月-日）", defaultCellValue = "", dateFormat = "yyyy-MM-dd")
    @ImportField(dateFormat = "yyyy-MM-dd")
    private Date remitDate;

    @ImportField
    @ExportField(columnName = "汇款码", defaultCellValue = "")
    private String remitCode;

    /**
     * The accessors only read and write the fields, with no validation or conversion; the field
     * annotations do all the column mapping.
     */
    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getRemitter() {
        return remitter;
    }

    public void setRemitter(String remitter) {
        this.remitter = remitter;
    }

    public BigDecimal getRemitAmount() {
        return remitAmount;
    }

    public void setRemitAmount(BigDecimal remitAmount) {
        this.remitAmount = remitAmount;
    }

    public Date getRemitDate() {
        return remitDate;
    }

    public void setRemitDate(Date remitDate) {
        this.remitDate = remitDate;
    }

    public String getRemitCode() {
        return remitCode;
    }

    public void setRemitCode(String remitCode) {
        this.remitCode = remitCode;
    }
}
