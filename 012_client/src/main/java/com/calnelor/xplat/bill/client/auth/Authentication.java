/*
 * Lets an implementation add entries to the passed query-parameter list and header map.
 */
package com.calnelor.xplat.bill.client.auth;

import com.calnelor.xplat.bill.client.Pair;

import java.util.List;
import java.util.Map;

public interface Authentication {
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
