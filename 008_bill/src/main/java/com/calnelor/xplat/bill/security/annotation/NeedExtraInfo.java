/*
 * Method annotation with five boolean flags saying which extra data about the signed-in user a
 * request needs. AuthorizedService in WebMvcInterceptorConfig is described as the user-center
 * source that fills these in.
 */
package com.calnelor.xplat.bill.security.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Each flag defaults to false, so a bare annotation asks for nothing extra.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NeedExtraInfo {
    //是否需要其它公司信息
    public boolean companies() default false;
    //是否需要组织机构
    public boolean orgs() default false;
    //是否需要资源信息
    public boolean resources() default false;
    //是否需要上级公司信息
    public boolean parentCompanies() default false;
    //是否需要当前组织机构信息
    public boolean currentOrgs() default false;
}
