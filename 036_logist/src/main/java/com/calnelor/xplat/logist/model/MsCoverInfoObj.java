/*
 * Carries just an id string, with Lombok-generated accessors and equality.
 */
package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 封面信息
 */
@Data
public class MsCoverInfoObj {
    private String id;
}
