package com.calnelor.api.common.response;

import lombok.Data;

/**
 * Stand-in for the maker's common API reply (api common): a reply carrying a result.
 */
@Data
public class ResponseEntity<T> {
    private T result;
}
