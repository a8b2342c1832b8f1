/*
 * Key and value pair, used as an organization tag by IOrg.getTags.
 */
package com.calnelor.xplat.bill.security.domain;

public interface ITag {

    String getKey();

    String getValue();
}
