package com.calnelor.tower.file.client.model;

/**
 * Stand-in for the maker's file-storage library (tower storage): who may read a stored file.
 */
public enum Policy {
    PUBLIC_POLICY
}
