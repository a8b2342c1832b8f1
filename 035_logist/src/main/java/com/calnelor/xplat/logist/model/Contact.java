/*
 * Describes one contact, either recipient (type 0) or sender (type 1), with company, name, phone,
 * province, city, district, street address, postcode, fax and a default flag. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, and Jackson maps the annotated
 * fields by their @JsonProperty names. The constraint annotations take effect only when Bean
 * Validation runs on the object: name, phone, province, city, district and address must be
 * non-blank, and most string fields carry a maximum length.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import lombok.Data;

import org.hibernate.validator.constraints.Range;

/**
 * 联系人
 */
@ApiModel(description = "联系人")
@Data
public class Contact implements Serializable {

    @JsonProperty("contactType")
    @ApiModelProperty(value = "联系人类型（0-收件人,1-寄件人）", example = "0", required = false)
    @Range(min = 0, max = 1, message = "联系人类型非法")
    private Integer contactType;

    @JsonProperty("companyName")
    @ApiModelProperty(value = "公司名称", example = "示例科技有限公司", required = false)
    @Size(max = 100)
    private String companyName;

    /**
     * 联系人
     */
    @JsonProperty("contactName")
    @ApiModelProperty(value = "联系人", example = "张三", required = true)
    @NotBlank(message = "联系人姓名不能为空")
    @Size(max = 100)
    private String contactName;

    /**
     * 联系电话
     */
    @JsonProperty("contactTel")
    @ApiModelProperty(value = "联系电话", example = "13000000000", required = true)
    @NotBlank(message = "联系电话不能为空")
    @Size(max = 100)
    private String contactTel;

    /**
     * 省
     */
    @JsonProperty("contactProvince")
    @ApiModelProperty(value = "省份", example = "上海", required = true)
    @NotBlank(message = "省份不能为空")
    @Size(max = 100)
    private String contactProvince;


    /**
     * 市
     */
    @JsonProperty("contactCity")
    @ApiModelProperty(value = "市", example = "上海市", required = true)
    @NotBlank(message = "市不能为空")
    @Size(max = 100)
    private String contactCity;
    /**
     * 区/县
     */
    @JsonProperty("contactDistrict")
    @ApiModelProperty(value = "区", example = "宝山区", required = true)
    @NotBlank(message = "区不能为空")
    @Size(max = 100)
    private String contactDistrict;
    /**
     * 详细地址
     */
    @JsonProperty("contactAddress")
    @ApiModelProperty(value = "详细地址", example = "示例路100号1号楼", required = true)
    @NotBlank(message = "地址不能为空")
    @Size(max = 255)
    private String contactAddress;
    /**
     * 邮政编码
     */
    @JsonProperty("postCode")
    @ApiModelProperty(value = "邮政编码", example = "200000", required = false)
    @Size(max = 10)
    private String postCode;
    /**
     * 传真
     */
    private String faxNo;
    /**
     * 是否默认（1-默认）
     */
    @JsonProperty("isDefault")
    @ApiModelProperty(value = "是否默认(1 默认)")
    private Integer isDefault;
}
