package com.calnelor.xplat.bill.security.domain;

/**
 * 用户类型.
 *
 */
public enum UserType {

    /**
     * value holds the type code as a string ("1", "2", "3"), not the ordinal, so reordering
     * constants does not change it.
     */
    USER("1", TokenKeys.USER_TOKEN_KEY, TokenKeys.USER_NAME_KEY, TokenKeys.USER_INFO_NAME),
    STAFF("2", TokenKeys.STAFF_TOKEN_KEY, TokenKeys.STAFF_NAME_KEY, TokenKeys.STAFF_INFO_NAME),
    /**
     * APPID has only a token key. usernameKey() and userinfoKey() return null for it, so callers
     * must handle null.
     */
    APPID("3", TokenKeys.APP_TOKEN_KEY, null, null);

    /** 用户类型value */
    private String value;
    /** 用户类型tokenKey */
    private String tokenKey;
    /** 用户类型usernameKey */
    private String usernameKey;
    /** 用户类型userinfoKey */
    private String userinfoKey;

    /**
     * Fields are set once here and have no setters, so each constant's keys are fixed.
     */
    UserType(String value, String tokenKey, String usernameKey, String userinfoKey) {
        this.value = value;
        this.tokenKey = tokenKey;
        this.usernameKey = usernameKey;
        this.userinfoKey = userinfoKey;
    }

    /**
     * Getter method for property <tt>value</tt>.
     *
     * @return property value of value
     */
    public String value() {
        return this.value;
    }

    /**
     * Getter method for property <tt>tokenKey</tt>.
     *
     * @return property value of tokenKey
     */
    public String tokenKey() {
        return tokenKey;
    }

    /**
     * Getter method for property <tt>usernameKey</tt>.
     *
     * @return property value of usernameKey
     */
    public String usernameKey() {
        return usernameKey;
    }

    /**
     * Getter method for property <tt>userinfoKey</tt>.
     *
     * @return property value of userinfoKey
     */
    public String userinfoKey() {
        return userinfoKey;
    }
}
