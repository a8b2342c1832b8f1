package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class RoleResourceRelModel {


    private Long recordId;

    private Long roleId;

    private Long resourceId;
}
