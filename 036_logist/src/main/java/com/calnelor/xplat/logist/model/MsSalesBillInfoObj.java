/*
 * Only an id string, with getters, setters and equality from Lombok.
 */
package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 销售单信息
 */
@Data
public class MsSalesBillInfoObj {
    private String id;
}
