/*
 * Converts camel case to underscore form and turns empty strings into an empty Optional.
 */
package com.calnelor.xplat.epcp.sdk.common.utils;

import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class StringHelper {

    /**
     * Puts an underscore before each uppercase letter not at the start and keeps the case, so
     * userName becomes user_Name.
     */
    private final static String regex = "(?<!^)[A-Z]";
    private final static String subst = "_$0";
    private static final Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);

    public static String deCamelize(String word) {
        return pattern.matcher(word).replaceAll(subst);
    }

    public static Optional<String> toOptional(String source) {
        return StringUtils.isEmpty(source)? Optional.empty() : Optional.of(source);
    }
}
