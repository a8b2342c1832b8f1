/*
 * Holds one company's contact address, contact person and phone, keyed by record ids, with
 * Lombok-generated accessors.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

@Data
public class CompanyAddressInfoModel {
    private Long recordId;

    private Long orgRecordId;

    private Long companyRecordId;

    /**
     * A boxed Integer, so it can be null when unset as well as hold a flag value.
     */
    private Integer currentPaymentFlag;

    private String contactProvince;

    private String contactCity;

    private String contactCounty;

    private String contactDetailAddress;

    private String contactName;

    private String contactTel;
}
