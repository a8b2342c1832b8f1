package com.galsarex.noification.model;

import lombok.Data;

/**
 * Stand-in for the maker's notification service models (galsarex): a reply carrying a result.
 */
@Data
public class BaseResponse<T> {
    private T result;
}
