/*
 * Resource tree node whose childList holds further ResourceDto nodes, so resources nest to any
 * depth; Lombok generates its accessors.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.List;

@Data
public class ResourceDto {
    Long recordId;
    String resourceCode;
    String resourceName;
    String resourceIcon;
    List<ResourceDto> childList;
}
