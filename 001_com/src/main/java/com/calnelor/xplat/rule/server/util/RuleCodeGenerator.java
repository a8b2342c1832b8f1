/*
 * Makes random codes for rules and tags.
 */
package com.calnelor.xplat.rule.server.util;

import java.util.UUID;

/**
 * 未给编号时生成规则/标签编号
 */
public class RuleCodeGenerator {

    public static String generateCode() {
        // Dropping a UUID's four hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
