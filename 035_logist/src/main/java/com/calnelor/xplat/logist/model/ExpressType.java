package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 快递公司的快递类型
 */
@Data
public class ExpressType {
    /** 类型编码 */
    private String code;
    /** 类型名称 */
    private String name;
}
