/*
 * Provides string helpers: deCamelize puts an underscore before each uppercase letter that does
 * not start a line, and toOptional maps null or empty text to Optional.empty().
 */
package com.calnelor.xplat.common.utils;

import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class StringHelper {

    private static final String regex = "(?<!^)[A-Z]";

    private static final String subst = "_$0";

    private static final Pattern pattern = Pattern.compile(regex, Pattern.MULTILINE);

    public static String  deCamelize(String word) {
        // "userName" becomes "user_Name", and letter case is kept. Because of MULTILINE, an
        // uppercase letter at the start of any line is also skipped.
        return pattern.matcher(word).replaceAll(subst);
    }

    public static Optional<String> toOptional(String source) {
        return StringUtils.isEmpty(source) ? Optional.empty() : Optional.of(source);
    }

}
