/*
 * Input for closing a contract; Bean Validation rejects it when the contract number, tax number or
 * buyer code is null or empty.
 */
package com.calnelor.xplat.bill.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.ToString;

/**
 * 合同关闭入参dto
 */

@ToString
@Data
public class ContractCloseDto implements Serializable {
	private static final long serialVersionUID = -8120187671958601214L;

	@NotEmpty(message = "合同号码不能为空")
	@ApiModelProperty("合同号码")
	private String contractNo;

	@NotEmpty(message = "税号不能为空")
	@ApiModelProperty("税号")
	private String taxNum;

	@NotEmpty(message = "购方代码不能为空")
	@ApiModelProperty("购方代码")
	private String purchaseCode;

	/**
	 * The termination date has no constraint, so it may arrive null or empty.
	 */
	@ApiModelProperty("终止日期")
	private String terminationDate;
}
