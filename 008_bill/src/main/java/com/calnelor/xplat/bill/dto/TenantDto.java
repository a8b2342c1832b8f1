/*
 * Carries tenant data for JSON output through Lombok accessors, with the ID written as a string
 * and the two times formatted as "yyyy-MM-dd HH:mm:ss" in GMT+8. Three derived methods read the
 * extensions list. getTenantIndustryTags keeps the entries keyed "industry_info". getTenantTags
 * turns their distinct values into names through IndustryTagEnum and joins them with commas. isDC
 * checks those entries for the DC code.
 */
package com.calnelor.xplat.bill.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.calnelor.xplat.bill.enums.IndustryTagEnum;

import io.tordenor.core.jackson.view.View;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class TenantDto implements Serializable {
    @JsonView(View.class)
    @ApiModelProperty(value = "租户ID")
    @JsonSerialize(using= ToStringSerializer.class)
    protected Long tenantId;

    @JsonView(View.class)
    @ApiModelProperty(value = "租户名称")
    protected String tenantName;

    @JsonView(View.class)
    @ApiModelProperty(value = "租户代码")
    protected String tenantCode;

    @JsonView(View.class)
    @ApiModelProperty(value = "租户描述")
    protected String tenantDesc;

    @JsonView(View.class)
    @ApiModelProperty(value = "入驻来源")
    protected String settledOrigin;

    @JsonView(View.class)
    protected String operateReason;

    @JsonView(View.class)
    @ApiModelProperty(value = "状态", notes = "1：启用 0：禁用")
    protected Integer status;

    @JsonView(View.class)
    @ApiModelProperty(value = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date createTime;

    @ApiModelProperty(value = "创建人id")
    protected String createrId;

    @ApiModelProperty(value = "创建人名称")
    protected String createrName;

    @ApiModelProperty(value = "更新人id")
    protected String updaterId;

    @ApiModelProperty(value = "更新人名称")
    protected String updaterName;

    @JsonView(View.class)
    @ApiModelProperty(value = "更新时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date updateTime;

    @JsonView(View.class)
    protected Integer companyCount;

    /**
     * 扩展信息
     */
    @JsonView(View.class)
    @ApiModelProperty(value = "租户扩展")
    private List<TenantExtensionDto> extensions;

    /**
     * @return 租户行业标签扩展
     */
    public List<TenantExtensionDto> getTenantIndustryTags() {
        // A null or empty list yields null rather than an empty list, and getTenantTags relies on
        // that null check.
        if (extensions == null || extensions.size() < 1) {
            return null;
        }

        // The key match ignores case, so "INDUSTRY_INFO" also counts; an entry with a null key
        // throws NullPointerException here.
        List<TenantExtensionDto> industryInfo = extensions.stream()
                .filter(ext -> ext.extensionKey.equalsIgnoreCase("industry_info"))
                .collect(Collectors.toList());

        return industryInfo;
    }

    /**
     * @return 标签名称列表
     */
    public String getTenantTags() {
        // With no extensions the result is an empty string, not null.
        if (this.getTenantIndustryTags() == null) {
            return "";
        }
        // Duplicate codes are dropped, so two entries both holding the same code give one name in
        // the joined result.
        List<String> tagCodes = this.getTenantIndustryTags().stream()
                .map(TenantExtensionDto::getExtensionValue)
                .distinct()
                .collect(Collectors.toList());

        List<String> names = IndustryTagEnum.getNamesByCods(tagCodes);

        return String.join(",", names);
    }

    /**
     * @return 是否有DC行业标签
     */
    public boolean isDC() {
        if (extensions == null || extensions.size() < 1) {
            return false;
        }

        return extensions.stream()
                .anyMatch(ext -> ext.getExtensionKey().equalsIgnoreCase("industry_info") &&
                        ext.getExtensionValue().contains(IndustryTagEnum.DC.getCode()));
    }
}
