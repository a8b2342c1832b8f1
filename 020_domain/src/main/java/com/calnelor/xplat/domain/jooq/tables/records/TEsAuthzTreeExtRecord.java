/*
 * Maps one row of T_ES_AUTHZ_TREE_EXT as a jOOQ updatable record with 35 columns, held at indexes
 * 0 to 34 in the order the accessors appear. Every column is a String except regFunds at index 10,
 * which is a BigDecimal. Unlike the other record classes it implements no typed RecordN interface,
 * so its columns are reached only through these named accessors or the inherited generic get and
 * set. Its primary key is a single string field.
 */
package com.calnelor.xplat.domain.jooq.tables.records;

import com.calnelor.xplat.domain.jooq.tables.TEsAuthzTreeExt;

import java.math.BigDecimal;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

public class TEsAuthzTreeExtRecord extends UpdatableRecordImpl<TEsAuthzTreeExtRecord> {

    private static final long serialVersionUID = 1989203509L;

    /**
     * Each setter writes a fixed index with no validation or trimming, and each getter casts
     * whatever is stored there; a value of another type put at that index through the generic set
     * makes the getter throw ClassCastException.
     */
    public void setMemberName(String value) {
        set(0, value);
    }

    /**
     * Returns null on a fresh record until index 0 has been set or loaded.
     */
    public String getMemberName() {
        return (String) get(0);
    }

    public void setMemberDisplayName(String value) {
        set(1, value);
    }

    public String getMemberDisplayName() {
        return (String) get(1);
    }

    public void setMemberEngName(String value) {
        set(2, value);
    }

    public String getMemberEngName() {
        return (String) get(2);
    }

    public void setMemberShortName(String value) {
        set(3, value);
    }

    public String getMemberShortName() {
        return (String) get(3);
    }

    public void setStatus(String value) {
        set(4, value);
    }

    public String getStatus() {
        return (String) get(4);
    }

    /**
     * Index 5 sits between status at 4 and townId at 6; these indexes must track the table's
     * column order exactly.
     */
    public void setPrivinceId(String value) {
        set(5, value);
    }

    public String getPrivinceId() {
        return (String) get(5);
    }

    public void setTownId(String value) {
        set(6, value);
    }

    public String getTownId() {
        return (String) get(6);
    }

    public void setAreaCode(String value) {
        set(7, value);
    }

    public String getAreaCode() {
        return (String) get(7);
    }

    public void setTaxNum(String value) {
        set(8, value);
    }

    public String getTaxNum() {
        return (String) get(8);
    }

    public void setCurrency(String value) {
        set(9, value);
    }

    public String getCurrency() {
        return (String) get(9);
    }

    /**
     * This is the only non-string column: amounts go in as BigDecimal, so no floating-point
     * conversion happens inside this record.
     */
    public void setRegFunds(BigDecimal value) {
        set(10, value);
    }

    public BigDecimal getRegFunds() {
        return (BigDecimal) get(10);
    }

    public void setRegAdd(String value) {
        set(11, value);
    }

    public String getRegAdd() {
        return (String) get(11);
    }

    /**
     * fromDate and toDate, at indexes 12 and 13, are plain strings, so this record neither parses
     * them nor checks their format or their order.
     */
    public void setFromDate(String value) {
        set(12, value);
    }

    public String getFromDate() {
        return (String) get(12);
    }

    public void setToDate(String value) {
        set(13, value);
    }

    public String getToDate() {
        return (String) get(13);
    }

    public void setBankName(String value) {
        set(14, value);
    }

    public String getBankName() {
        return (String) get(14);
    }

    public void setBankAccountNum(String value) {
        set(15, value);
    }

    public String getBankAccountNum() {
        return (String) get(15);
    }

    public void setCorporation(String value) {
        set(16, value);
    }

    public String getCorporation() {
        return (String) get(16);
    }

    public void setCorporaterep(String value) {
        set(17, value);
    }

    public String getCorporaterep() {
        return (String) get(17);
    }

    public void setBoss(String value) {
        set(18, value);
    }

    public String getBoss() {
        return (String) get(18);
    }

    public void setContactPerson(String value) {
        set(19, value);
    }

    public String getContactPerson() {
        return (String) get(19);
    }

    public void setContactMobile(String value) {
        set(20, value);
    }

    public String getContactMobile() {
        return (String) get(20);
    }

    public void setCompanyAdd(String value) {
        set(21, value);
    }

    public String getCompanyAdd() {
        return (String) get(21);
    }

    public void setCompanyPhone(String value) {
        set(22, value);
    }

    public String getCompanyPhone() {
        return (String) get(22);
    }

    public void setFaxNum(String value) {
        set(23, value);
    }

    public String getFaxNum() {
        return (String) get(23);
    }

    public void setPostCode(String value) {
        set(24, value);
    }

    public String getPostCode() {
        return (String) get(24);
    }

    public void setEmail(String value) {
        set(25, value);
    }

    public String getEmail() {
        return (String) get(25);
    }

    public void setWebUrl(String value) {
        set(26, value);
    }

    public String getWebUrl() {
        return (String) get(26);
    }

    public void setTradeRemark(String value) {
        set(27, value);
    }

    public String getTradeRemark() {
        return (String) get(27);
    }

    public void setRemark(String value) {
        set(28, value);
    }

    public String getRemark() {
        return (String) get(28);
    }

    /**
     * Indexes 29 to 32 (recCreator, recCreateTime, recReviseTime, recRevisor) are ordinary strings
     * that this record never fills by itself; they change only when a caller sets them.
     */
    public void setRecCreator(String value) {
        set(29, value);
    }

    public String getRecCreator() {
        return (String) get(29);
    }

    public void setRecCreateTime(String value) {
        set(30, value);
    }

    public String getRecCreateTime() {
        return (String) get(30);
    }

    public void setRecReviseTime(String value) {
        set(31, value);
    }

    public String getRecReviseTime() {
        return (String) get(31);
    }

    public void setRecRevisor(String value) {
        set(32, value);
    }

    public String getRecRevisor() {
        return (String) get(32);
    }

    /**
     * versionNo is stored as a String, so any comparison or increment has to happen outside this
     * record.
     */
    public void setVersionNo(String value) {
        set(33, value);
    }

    public String getVersionNo() {
        return (String) get(33);
    }

    /**
     * Index 34 is the last column, and the 35-argument constructor ends with this same slot.
     */
    public void setMemberType(String value) {
        set(34, value);
    }

    public String getMemberType() {
        return (String) get(34);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<String> key() {
        // Returns the primary key as a one-field record; the cast holds only while the table's key
        // consists of a single string column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached TEsAuthzTreeExtRecord
     */
    public TEsAuthzTreeExtRecord() {
        // A detached record is bound to the table definition but has no Configuration, so it must
        // be attached before store, update or delete can run.
        super(TEsAuthzTreeExt.T_ES_AUTHZ_TREE_EXT);
    }

    /**
     * Create a detached, initialised TEsAuthzTreeExtRecord
     */
    public TEsAuthzTreeExtRecord(String memberName, String memberDisplayName, String memberEngName, String memberShortName, String status, String privinceId, String townId, String areaCode, String taxNum, String currency, BigDecimal regFunds, String regAdd, String fromDate, String toDate, String bankName, String bankAccountNum, String corporation, String corporaterep, String boss, String contactPerson, String contactMobile, String companyAdd, String companyPhone, String faxNum, String postCode, String email, String webUrl, String tradeRemark, String remark, String recCreator, String recCreateTime, String recReviseTime, String recRevisor, String versionNo, String memberType) {
        // The 35 parameters map by position to indexes 0 to 34, and all but regFunds share the
        // String type. Swapping two of them therefore compiles silently and stores each value in
        // the other's column; for example, passing townId before privinceId puts the town value at
        // index 5.
        super(TEsAuthzTreeExt.T_ES_AUTHZ_TREE_EXT);

        set(0, memberName);
        set(1, memberDisplayName);
        set(2, memberEngName);
        set(3, memberShortName);
        set(4, status);
        set(5, privinceId);
        set(6, townId);
        set(7, areaCode);
        set(8, taxNum);
        set(9, currency);
        set(10, regFunds);
        set(11, regAdd);
        set(12, fromDate);
        set(13, toDate);
        set(14, bankName);
        set(15, bankAccountNum);
        set(16, corporation);
        set(17, corporaterep);
        set(18, boss);
        set(19, contactPerson);
        set(20, contactMobile);
        set(21, companyAdd);
        set(22, companyPhone);
        set(23, faxNum);
        set(24, postCode);
        set(25, email);
        set(26, webUrl);
        set(27, tradeRemark);
        set(28, remark);
        set(29, recCreator);
        set(30, recCreateTime);
        set(31, recReviseTime);
        set(32, recRevisor);
        set(33, versionNo);
        set(34, memberType);
    }
}
