/*
 * Holds only an id string, with Lombok accessors, equality and toString.
 */
package com.calnelor.xplat.logist.model;


import lombok.Data;

/**
 * 附件信息
 */
@Data
public class MsAttachmentInfoObj {
    private String id;
}
