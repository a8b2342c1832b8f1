/*
 * Holds one company application as a plain mutable bean covering identifiers, registration,
 * business, manager, proxy manager, bank, quota, status and account data, with no logic beyond
 * Lombok's generated members.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok adds getters and setters for every field, equals and hashCode over all fields, toString,
 * and a no-argument constructor since no field is final.
 */
@Data
public class CompanyApplyModel {

    /**
     * No field has an initializer, so each one, boxed numbers included, is null until set.
     */
    private Long recordId;

    private Long orgRecordId;

    private Long companyRecordId;

    private String companyLogo;

    private Integer customerType;

    private String companyName;

    private String taxNum;

    private String registLocationArea;

    private String registLocationCity;

    private String registLocationAddr;

    private String locationCity;

    private String locationArea;

    private String locationAddr;

    /**
     * Lombok accessors pass Date references through, so mutating a returned Date changes this
     * model.
     */
    private Date businessStartTime;

    private Date businessEndTime;

    private Integer businessTimeLong;

    private String businessScope;

    private String businessLicense;

    private Integer platManagerStatus;

    private String managerLocation;

    private String managerName;

    private String managerCardType;

    private String managerIdCard;

    private Date managerIdCardStartTime;

    private Date managerIdCardEndTime;

    private Integer managerIdCardTimeLong;

    private String managerPhone;

    private String managerIdCardFrontPhoto;

    private String managerIdCardBackPhoto;

    private String bankName;

    private String bankBranchName;

    private String bankArea;

    private String bankCity;

    private String bankNo;

    private Integer taxpayerQualificationType;

    private String taxpayerQualification;

    /**
     * Generated equals uses BigDecimal.equals here, so 1.0 and 1.00 count as different amounts.
     */
    private BigDecimal cquota;

    private BigDecimal squota;

    private BigDecimal ceQuota;

    private BigDecimal juQuota;

    private Integer status;

    private Date statusTime;

    private String proxyManagerName;

    private Integer proxyManagerCardType;

    private String proxyManagerIdCard;

    private String proxyManagerPhone;

    private Date proxyManagerIdCardStartTime;

    private Date proxyManagerIdCardEndTime;

    private Integer proxyManagerIdCardTimeLong;

    private String proxyManagerIdCardFrontPhoto;

    private String proxyManagerIdCardBackPhoto;

    private String accountNum;

    private String password;
}
