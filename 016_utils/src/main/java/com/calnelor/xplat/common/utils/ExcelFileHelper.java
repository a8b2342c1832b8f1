package com.calnelor.xplat.common.utils;

/**
 * Helper Excel文件生成的帮助类
 *
 */
public class ExcelFileHelper {

}
