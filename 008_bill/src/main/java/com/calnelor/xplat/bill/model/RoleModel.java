package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class RoleModel {

    private String resourceSet;
}
