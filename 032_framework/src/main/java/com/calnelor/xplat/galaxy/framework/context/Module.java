package com.calnelor.xplat.galaxy.framework.context;

/**
 * 模块标记接口
 */
public interface Module {

}
