/*
 * Request body naming which kinds of extra user data to fetch, as boolean flags that default to
 * false, plus an app id that defaults to 0. Unknown JSON properties are ignored when reading.
 * NON_NULL never drops any of these fields because primitives cannot be null, so every flag is
 * always sent.
 */
package com.calnelor.xplat.bill.security.feign.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "null")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsGetUserExtraInfoRequest {

    /**
     * Each flag set to true asks for that kind of data. The getters use the is prefix, so Jackson
     * names the properties orgs, companies and so on.
     */
    boolean orgs;
    boolean companies;
    boolean resources;
    boolean parentCompanies;
    boolean currentOrgs;
    private int appId;



    public boolean isOrgs() {
        return orgs;
    }

    public void setOrgs(boolean orgs) {
        this.orgs = orgs;
    }

    public boolean isCompanies() {
        return companies;
    }

    public void setCompanies(boolean companies) {
        this.companies = companies;
    }

    public boolean isResources() {
        return resources;
    }

    public void setResources(boolean resources) {
        this.resources = resources;
    }

    public boolean isParentCompanies() {
        return parentCompanies;
    }

    public void setParentCompanies(boolean parentCompanies) {
        this.parentCompanies = parentCompanies;
    }

    public boolean isCurrentOrgs() {
        return currentOrgs;
    }

    public void setCurrentOrgs(boolean currentOrgs) {
        this.currentOrgs = currentOrgs;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }
}
