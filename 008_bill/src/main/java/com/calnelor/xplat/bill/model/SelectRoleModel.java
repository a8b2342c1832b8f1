package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class SelectRoleModel {

    private String roleCode;

    private String roleName;
}
