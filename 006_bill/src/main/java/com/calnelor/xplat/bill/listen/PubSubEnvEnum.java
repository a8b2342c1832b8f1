/*
 * Translates a configured environment code into the environment segment of a topic name.
 */
package com.calnelor.xplat.bill.listen;

/**
 * 消息订阅环境: 配置中的环境代码 -> 消息中心的环境
 */
public enum PubSubEnvEnum {
    DEV("dev", "DEV"),
    TEST("test", "TEST"),
    PROD("prod", "PROD");

    private final String code;
    private final String env;

    PubSubEnvEnum(String code, String env) {
        this.code = code;
        this.env = env;
    }

    public String getEnv() {
        return env;
    }

    /**
     * Matching ignores case, so Prod gives PROD; any other code, null included, throws
     * IllegalArgumentException.
     */
    public static PubSubEnvEnum fromCode(String code) {
        for (PubSubEnvEnum value : values()) {
            if (value.code.equalsIgnoreCase(code)) {
                return value;
            }
        }
        throw new IllegalArgumentException("未知的消息订阅环境: " + code);
    }
}
