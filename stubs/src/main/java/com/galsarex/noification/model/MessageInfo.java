package com.galsarex.noification.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the maker's notification service models (galsarex): an in-app message.
 */
@Data
public class MessageInfo {
    private List<Long> receiverIds;
    private Scope scope;
    private String content;
    private String title;
    private Integer type;
}
