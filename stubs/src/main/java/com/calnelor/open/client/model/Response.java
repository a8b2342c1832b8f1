package com.calnelor.open.client.model;

import lombok.Data;

/**
 * Stand-in for the open-platform client's models: a reply; code 1 means success.
 */
@Data
public class Response {
    private Integer code;
    private String message;
    private Object result;
}
