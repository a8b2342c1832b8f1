package com.calnelor.xplat.stream.spring.utils;

import java.util.regex.Pattern;

public class Constants {
    /**
     * Splits on runs of commas and trims the whitespace around them, so "a , b,,c" gives a, b and
     * c.
     */
    public final static Pattern COMMA_SPLIT_PATTERN = Pattern.compile(
            "\\s*[,]+\\s*");
}
