/*
 * Lombok @Data bean for one resource node; childList nests nodes of the same type, building a tree
 * also linked by parentId.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.List;

@Data
public class SimpleResourceDto {
    Long recordId;
    String resourceCode;
    String resourceName;
    String resourceIcon;
    Integer resourcePlatform;
    Integer resourceSeq;
    Integer resourceType;
    Long parentId;
    List<SimpleResourceDto> childList;
}
