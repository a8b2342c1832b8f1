/*
 * Holds regex patterns shared across the Spring integration.
 */
package com.calnelor.xplat.aws.spring.utils;

import java.util.regex.Pattern;

public class Constants {

  /**
   * A run of commas is one separator, so "a,, b" splits to "a" and "b".
   */
  public static final Pattern COMMA_SPLIT_PATTERN = Pattern.compile("\\s*[,]+\\s*");

}
