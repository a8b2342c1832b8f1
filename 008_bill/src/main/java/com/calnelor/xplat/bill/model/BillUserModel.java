package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

@Data
public class BillUserModel {

    private List<String> organizationModels;

    private String token;

    private List<String> roleModels;

    private String userAccount;

    private Long recordId;
}
