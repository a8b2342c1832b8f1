/*
 * Lombok-backed data holder that pairs a configured package detail with a target package detail,
 * along with tip text, status, package name, code and creation time.
 */
package com.calnelor.xplat.bill.dto;

import java.util.Date;

import lombok.Data;

@Data
public class PackageConfigDto {
	/**
	 * 	id   
	 */
	private Integer id;
	/**
	 * 	配置套餐明细ID   
	 */
	private Long configPackageId;
	/**
	 * 	指向套餐明细ID   
	 */
	private Long targetPackageId;
	/**
	 * 	提示标语内容   
	 */
	private String tipContent;
	/**
	 * 	配置状态   
	 */
	private Integer configStatus;
	/**
	 * 套餐名称
	 */
	private String packageName;
	/**
	 * 套餐编码
	 */
	private String packageCode;
	/**
	 * 创建时间
	 */
	private Date createTime;
	
	

}
