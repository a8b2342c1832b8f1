/*
 * Describes a company: tax number, name, registered location parts and detailed address, company
 * code, org link, and the manager's ID type, ID number, name and phone.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

/**
 * 公司
 */
@Data
public class CompanyModel {

    private String taxNum;

    private String companyName;

    private String registLocationAddr;

    private String registLocationArea;

    private String registLocationCity;

    private String detailRegisterAddress;

    private String orgName;

    private Long recordId;

    private String companyCode;

    private String managerCardType;

    private String managerIdCard;

    private String managerName;

    private String managerPhone;

    private Long orgRecordId;
}
