/*
 * Defines the x-xep-context name as one public string constant.
 */
package com.calnelor.xplat.epcp.sdk.context;

public class InnerConstant {
    public static final String X_XEP_CONTEXT = "x-xep-context";
}
