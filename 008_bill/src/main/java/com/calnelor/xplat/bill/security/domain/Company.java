package com.calnelor.xplat.bill.security.domain;

import io.swagger.annotations.ApiModelProperty;

/**
 * Implements ICompany. Its getTaxNum values feed IAuthorizedUser.getTaxNums.
 */
public class Company implements ICompany {
    @ApiModelProperty("公司id")
    protected long companyId;
    @ApiModelProperty("税号")
    protected String taxNum;
    @ApiModelProperty("组织id")
    protected long orgId;
    @ApiModelProperty("组织代码")
    protected String orgCode;
    @ApiModelProperty("公司名称")
    protected String companyName;

    /**
     * Getter method for property <tt>companyId</tt>.
     *
     * @return property value of companyId
     */
    public long getCompanyId() {
        return companyId;
    }

    /**
     * Setter method for property <tt>companyId</tt>.
     *
     * @param companyId value to be assigned to property companyId
     */
    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     * Setter method for property <tt>taxNum</tt>.
     *
     * @param taxNum value to be assigned to property taxNum
     */
    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    /**
     * Getter method for property <tt>taxNum</tt>.
     *
     * @return property value of taxNum
     */
    public String getTaxNum() {
        return taxNum;
    }

    /**
     * Getter method for property <tt>orgId</tt>.
     *
     * @return property value of orgId
     */
    public long getOrgId() {
        return orgId;
    }

    /**
     * Setter method for property <tt>orgId</tt>.
     *
     * @param orgId value to be assigned to property orgId
     */
    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    /**
     * Setter method for property <tt>orgCode</tt>.
     *
     * @param orgCode value to be assigned to property orgCode
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Getter method for property <tt>orgCode</tt>.
     *
     * @return property value of orgCode
     */
    public String getOrgCode() {
        return orgCode;
    }

    /**
     * Getter method for property <tt>companyName</tt>.
     *
     * @return property value of companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Setter method for property <tt>companyName</tt>.
     *
     * @param companyName value to be assigned to property companyName
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
