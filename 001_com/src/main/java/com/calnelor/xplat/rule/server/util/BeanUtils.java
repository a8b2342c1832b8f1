package com.calnelor.xplat.rule.server.util;

/**
 * 属性复制: copyProperties(source, target) 按同名属性复制
 */
public abstract class BeanUtils extends org.springframework.beans.BeanUtils {
}
