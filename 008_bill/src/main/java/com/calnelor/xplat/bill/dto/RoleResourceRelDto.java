package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class RoleResourceRelDto {


    private Long recordId;

    private Long roleId;

    private Long resourceId;
}
