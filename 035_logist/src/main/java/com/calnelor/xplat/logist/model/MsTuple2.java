/*
 * Pair of two strings with Lombok accessors, equality and toString.
 */
package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 二元组，如查询范围的起止
 */
@Data
public class MsTuple2 {
    private String item1;
    private String item2;
}
