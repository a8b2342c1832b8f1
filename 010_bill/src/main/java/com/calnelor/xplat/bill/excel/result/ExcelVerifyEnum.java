/*
 * Lists the possible outcomes of checking an uploaded Excel file. Each constant pairs a pass flag
 * with a message. Only SUCCESS carries true, and its message holds a %s placeholder for the
 * imported count, so String.format with 25 yields the message for 25 rows. Enum constants are
 * single shared instances, so the setters change the flag or message for every caller in the JVM.
 */
package com.calnelor.xplat.bill.excel.result;

/**
 * @description: [excel文件校验结果枚举]
 */
public enum ExcelVerifyEnum {

    FILE_FORMAT_INCORRECT(false,"文件格式不正确"),

    FILE_PARSE_EXCEPTION(false,"文件解析异常"),

    FILE_EXCEED_LIMIT(false,"文件记录最大不可超过10000"),

    FILE_INCLUDE_EMPTY_RECORD(false,"文件内容包含空记录"),

    CONTAINS_REPEAT_TAX_NUM(false, "包含重复的企业税号"),

    CONTAINS_NOT_EXISTS_TAX_NUM(false,"包含不存在的企业税号"),
    // 当批次的优惠券的剩余数量不足分配到每个公司
    INSUFFICIENT_COUPONS_AVAILABLE(false,"可用优惠券不足"),
    // 当前批次已经出现更新过的税号
    EXIST_ASSIGN_TAX_NUM(false,"当前批次存在已派发的税号"),

    SUCCESS(true,"导入成功%s条");

    private Boolean result;

    private String desc;

    ExcelVerifyEnum(Boolean result, String desc) {
        this.result = result;
        this.desc = desc;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
