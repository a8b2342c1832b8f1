/*
 * Holds three string values (appCode, subjectName, subjectType) as a mutable serializable bean on
 * top of DomainBase. They are filled through the setters, the three-argument constructor or by
 * copying another instance, and toString prints them in that order.
 */
package com.calnelor.xplat.domain.jooq.tables.pojos;

import com.calnelor.xplat.domain.DomainBase;

import java.io.Serializable;

public class TMpAuthorizationObj extends DomainBase implements Serializable {

    private static final long serialVersionUID = -504589249L;

    private String appCode;
    private String subjectName;
    private String subjectType;

    public TMpAuthorizationObj() {
    }

    /**
     * Assigns only the three fields declared in this class, taking them from value; a null value
     * throws NullPointerException.
     */
    public TMpAuthorizationObj(TMpAuthorizationObj value) {
        this.appCode = value.appCode;
        this.subjectName = value.subjectName;
        this.subjectType = value.subjectType;
    }

    public TMpAuthorizationObj(String appCode, String subjectName, String subjectType) {
        this.appCode = appCode;
        this.subjectName = subjectName;
        this.subjectType = subjectType;
    }

    public String getAppCode() {
        return this.appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getSubjectName() {
        return this.subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectType() {
        return this.subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    @Override
    public String toString() {
        // Appends the values in declaration order, and a null field prints as "null", so appCode
        // "A" with the rest unset gives "TMpAuthorizationObj (A, null, null)".
        StringBuilder sb = new StringBuilder("TMpAuthorizationObj (");

        sb.append(appCode);
        sb.append(", ").append(subjectName);
        sb.append(", ").append(subjectType);

        sb.append(")");
        return sb.toString();
    }
}
