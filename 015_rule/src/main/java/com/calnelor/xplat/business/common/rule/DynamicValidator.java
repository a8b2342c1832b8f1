/*
 * Empty marker annotation that declares no members or retention policy.
 */
package com.calnelor.xplat.business.common.rule;

public @interface DynamicValidator {

}
