package com.galsarex.noification.model;

/**
 * Stand-in for the maker's notification service models (galsarex): to whom a message goes.
 */
public enum Scope {
    SINGLE
}
