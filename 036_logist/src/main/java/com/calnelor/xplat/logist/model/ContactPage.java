/*
 * Lombok-generated bean pairing a list of ContactDetail records with a long total; total is
 * primitive, so it reads 0 when never set.
 */
package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@ApiModel(description = "地址列表")
public class ContactPage implements Serializable {

  @ApiModelProperty("总条数")
  private long total;

  @ApiModelProperty("规则记录")
  private List<ContactDetail> contactDetails;
}
