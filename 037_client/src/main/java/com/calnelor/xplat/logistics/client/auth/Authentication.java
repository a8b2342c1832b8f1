package com.calnelor.xplat.logistics.client.auth;

import com.calnelor.xplat.logistics.client.Pair;

import java.util.List;
import java.util.Map;

/**
 * Each scheme adds its credentials by mutating the given query list and header map.
 */
public interface Authentication {
    /**
     * Apply authentication settings to header and query params.
     *
     * @param queryParams List of query parameters
     * @param headerParams Map of header parameters
     */
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
