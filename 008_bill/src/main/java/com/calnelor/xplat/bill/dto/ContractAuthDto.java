package com.calnelor.xplat.bill.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 电子合同认证回调信息
 * 
 */

@ToString
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ContractAuthDto implements Serializable {

	/*
	 * 客户标识
	 */
	@ApiModelProperty(value = "手机号", dataType = "String", name = "mobile", example = "13000000000")
	private String mobile;

	/**
	 * 认证状态
	 */
	@ApiModelProperty(value = "认证状态", dataType = "String", name = "authStatus", example = "企业认证状态 1:未认证 2:认证中 3:认证成功 4:认证失败")
	private Integer authStatus;

	/**
	 * 认证失败原因
	 */
	@ApiModelProperty(value = "认证失败原因", dataType = "String", name = "failReason", example = "认证失败原因")
	private String failReason;
}
