/*
 * Mutable holder for the input to creating a company: organization, company, registration,
 * platform manager and proxy identity, bank and quota fields. Every field is a boxed type, String,
 * Date or BigDecimal, so any of them can be null when not supplied. Lombok generates the
 * accessors, equals/hashCode and toString, and frameworks can create an empty instance and fill it
 * through setters. The only validation rule is the @NotNull on taxNum, and it applies only when a
 * Bean Validation validator checks the object; setters and constructors never enforce it.
 */
package com.calnelor.xplat.bill.vo;

import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CompanyCreateVo {

    public CompanyCreateVo(String orgCode, String managerPhone, String companyName, String taxNum){
        this.orgCode = orgCode;
        this.managerPhone = managerPhone;
        this.companyName = companyName;
        this.taxNum = taxNum;
    }

    /**
     * Has no constructor parameter and no validation, so it is filled only through its generated
     * setter.
     */
    private Long recordId;

    /**
     * 组织唯一id
     */
    private Long orgRecordId;
    /**
     * 组织编码
     */
    private String orgCode;
    /**
     * 组织名称
     */
    private String orgName;
    /**
     * 管理员账号
     */
    private String adminAccount;
    /**
     * 企业属性
     */
    private Integer sellerFlag;
    /**
     * 企业识别码
     */
    private String companyCode;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 企业行业分类/大客户编码
     */
    private Integer customerType;
    /**
     * 纳税人编号
     */
    @NotNull
    private String taxNum;
    /**
     * 归属地区
     */
    private String locationArea;
    /**
     * 归属城市
     */
    private String locationCity;
    /**
     * 企业住所
     */
    private String locationAddr;
    /**
     * 营业期限开始时间
     */
    private Date businessStartTime;
    /**
     * 营业期限结束日期
     */
    private Date businessEndTime;
    /**
     * 营业期限时长
     */
    private Integer businessTimeLong;
    /**
     * 经营范围
     */
    private String businessScope;
    /**
     * 公司logo
     */
    private String companyLogo;
    /**
     * 营业执照
     */
    private String businessLicense;
    /**
     * 平台管理员创建情况
     */
    private Integer platManagerStatus;
    /**
     *  平台管理员地址
     */
    private String managerLocation;
    /**
     * 平台管理员姓名
     */
    private String managerName;
    /**
     *平台管理员证件类型
     */
    private String managerCardType;
    /**
     *平台管理员证件号码
     */
    private String managerIdCard;
    /**
     * 平台管理员电话
     */
    private String managerPhone;
    /**
     * 平台管理员证件有效开始时间
     */
    private Date managerIdCardStartTime;
    /**
     * 平台管理员证件有效结束时间
     */
    private Date managerIdCardEndTime;
    /**
     * 平台管理员证件有效期时长
     */
    private Integer managerIdCardTimeLong;
    /**
     * 平台管理员证件正面照片
     */
    private String managerIdCardFrontPhoto;
    /**
     * 平台管理员证件反面照片
     */
    private String managerIdCardBackPhoto;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     *分支行名称
     */
    private String bankBranchName;
    /**
     * 银行账号
     */
    private String bankNo;
    /**
     *银行归属地区
     */
    private String bankArea;
    /**
     * 银行归属城市
     */
    private String bankCity;
    /**
     * 消金额度
     */
    private BigDecimal cquota;
    /**
     * 开票额度
     */
    private BigDecimal squota;
    /**
     * 员工消金额度
     */
    private BigDecimal ceQuota;
    /**
     * 员工开票额度
     */
    private BigDecimal juQuota;
    /**
     * 注册地址-归属地区
     */
    private String registLocationArea;
    /**
     * 注册地址-归属城市
     */
    private String registLocationCity;
    /**
     * 注册地址-详细地址
     */
    private String registLocationAddr;
    /**
     *  纳税资质
     */
    private Integer taxpayerQualificationType;
    /**
     * 纳税资质图片
     */
    private String taxpayerQualification;
    /**
     * 承办人姓名
     */
    private String proxyManagerName;
    /**
     * 承办人证件类型
     */
    private Integer proxyManagerCardType;
    /**
     * 承办人证件号码
     */
    private String proxyManagerIdCard;
    /**
     * 承办人手机号
     */
    private String proxyManagerPhone;
    /**
     * 承办人证件有效期开始时间
     */
    private Date proxyManagerIdCardStartTime;
    /**
     * 承办人证件有效期结束时间
     */
    private Date proxyManagerIdCardEndTime;
    /**
     * 承办人证件有效期时长
     */
    private Integer proxyManagerIdCardTimeLong;
    /**
     * 承办人证件正面照片
     */
    private String proxyManagerIdCardFrontPhoto;
    /**
     * 承办人证件反面照片
     */
    private String proxyManagerIdCardBackPhoto;

}
