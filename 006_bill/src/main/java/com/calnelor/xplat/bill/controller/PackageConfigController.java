/*
 * Exposes HTTP endpoints under /bill/package/config to create package configurations, switch them
 * on or off, fetch one or a page of them, and search packages by name. Writes copy a validated
 * PackageConfigFrom body, or path and query values, into a PackageConfig entity for the config
 * service. Reads turn service DTOs into PackageConfigVo through a fastjson round trip. The detail
 * read also loads the linked package to fill its name, and every result is wrapped in
 * BaseResponse.
 */
package com.calnelor.xplat.bill.controller;

import com.alibaba.fastjson.JSON;
import com.calnelor.xplat.bill.dto.PackageConfigDto;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.PackageConfig;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.service.impl.BillProductPackageServiceImpl;
import com.calnelor.xplat.bill.service.impl.PackageConfigServiceImpl;
import com.calnelor.xplat.bill.validate.AllowElement;
import com.calnelor.xplat.bill.vo.BaseResponse;
import com.calnelor.xplat.bill.vo.Page;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import org.hibernate.validator.constraints.Length;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Validated
@RequestMapping("/bill/package/config")
@Api(tags = "套餐包配置接口")
public class PackageConfigController {

    @Autowired
    private PackageConfigServiceImpl packageConfigService;

    @Autowired
    private BillProductPackageServiceImpl packageService;

    @PostMapping
    @ApiOperation("新增配置")
    public BaseResponse<String> addPackageConfig(@Valid @RequestBody PackageConfigFrom packageConfigFrom) {
        // Form and entity names differ: targetPackageId is stored as linkedPackageId and
        // configPackageId as packageId, so renaming either side needs these lines changed.
        PackageConfig packageConfig = new PackageConfig();
        packageConfig.setId(packageConfigFrom.getId());
        packageConfig.setConfigStatus(packageConfigFrom.getConfigStatus());
        // The creation time always comes from the server clock; the form has no field for it.
        packageConfig.setCreateTime(new Date());
        packageConfig.setLinkedPackageId(packageConfigFrom.getTargetPackageId());
        packageConfig.setPackageId(packageConfigFrom.getConfigPackageId());
        packageConfig.setTipContent(packageConfigFrom.getTipContent());
        packageConfigService.add(packageConfig);
        return BaseResponse.Ok();
    }

    @PostMapping("{id}/status")
    @ApiOperation("开启/关闭")
    public BaseResponse<String> updateStatus(@PathVariable Integer id,
                                       @AllowElement(values = {0,1})@RequestParam Integer status) {
        // Only id and status are set on this entity, and every other field stays null.
        PackageConfig entity = new PackageConfig();
        entity.setConfigStatus(status);
        entity.setId(id);
        packageConfigService.updateById(entity);
        return BaseResponse.Ok();

    }

    @GetMapping("/{id}")
    @ApiOperation("查询配置详情")
    public BaseResponse<PackageConfigVo> queryPackageConfigDetail(@PathVariable Long id){
        PackageConfigDto packageConfigDto = packageConfigService.queryById(id);
        // An unknown id gives a ParameterException instead of an empty success body.
        if (packageConfigDto == null) {
            throw new ParameterException("配置不存在!");
        }
        // The target package must still exist, so a config whose linked package was removed fails
        // the whole detail request.
        BillProductPackage billProductPackage = packageService.selectById(packageConfigDto.getTargetPackageId());
        if (billProductPackage == null) {
            throw new ParameterException("关联套餐包不存在!");
        }
        // fastjson serialises the DTO and parses it back by property name. A DTO property named
        // like a PackageConfigVo property, for example targetPackageId, is copied, and any
        // property with no matching name is dropped.
        PackageConfigVo packageConfigVo = JSON.parseObject(JSON.toJSONString(packageConfigDto), PackageConfigVo.class);
        // Only the detail endpoint sets targetPackageName explicitly; the list endpoint relies
        // solely on the JSON copy.
        packageConfigVo.setTargetPackageName(billProductPackage.getName());
        return BaseResponse.Ok(packageConfigVo);

    }


    /**
     * All filters are optional. Dates must be in yyyy-MM-dd form, and page and size default to 1
     * and 10 before being passed unchanged to the service.
     */
    @GetMapping
    @ApiOperation("查询配置列表")
    public BaseResponse<Page<PackageConfigVo>> queryPackageConfigs(@ApiParam("套餐包名称") @RequestParam(required = false) String packageName,
                                                                   @ApiParam("套餐包code") @RequestParam(required = false) String packageCode,
                                                                   @ApiParam("创建开始时间") @DateTimeFormat(pattern = "yyyy-MM-dd") @RequestParam(required = false) Date startTime,
                                                                   @ApiParam("创建结束时间") @DateTimeFormat(pattern = "yyyy-MM-dd") @RequestParam(required = false) Date endTime,
                                                                   @ApiParam("页码") @RequestParam(defaultValue = "1") int page,
                                                                   @ApiParam("每页数据条数") @RequestParam(defaultValue = "10") int size){
        Page<PackageConfigDto>result = packageConfigService.queryPackageConfigs(packageName,packageCode,startTime,endTime,page,size);
        Page<PackageConfigVo> response = new Page<>();
        // Only the data list goes through the JSON conversion, so the total count has to be copied
        // by hand.
        response.setTotalCount(result.getTotalCount());
        response.setDatas(JSON.parseArray(JSON.toJSONString(result.getDatas()),PackageConfigVo.class));
        return BaseResponse.Ok(response);
    }


    @GetMapping("/packages")
    @ApiOperation("查询配置套餐包")
    public BaseResponse<List<PackageVo>> queryPackage(@RequestParam String packageName) {
        // packageName is required here, and each match is mapped so that its recordId becomes
        // packageId in the response.
        List<ProductPackageDto> productPackageDtos = packageService.queryPackageByName(packageName);
        List<PackageVo> packageVoList = new ArrayList<>();
        productPackageDtos.forEach(productPackageDto->{
            PackageVo packageVo = new PackageVo();
            packageVo.setPackageCode(productPackageDto.getCode());
            packageVo.setPackageId(productPackageDto.getRecordId());
            packageVo.setPackageName(productPackageDto.getName());
            packageVoList.add(packageVo);
        });
        return BaseResponse.Ok(packageVoList);
    }

    /**
     * Slim view of a product package, returned by the package search endpoint for choosing
     * configuration targets.
     */
    @ApiModel
    @Data
    public static class PackageVo{

        @ApiModelProperty("套餐包id")
        private Long packageId;

        @ApiModelProperty("套餐包名称")
        private String packageName;

        @ApiModelProperty("套餐包code")
        private String packageCode;
    }


    /**
     * Extends the request form, so a read response carries every input field plus names and
     * creation time. The inherited validation annotations are not enforced on output.
     */
    @Data
    @ApiModel
    public static class PackageConfigVo extends PackageConfigFrom{

        @ApiModelProperty("配置套餐包名称")
        private String packageName;

        @ApiModelProperty("目标套餐包名称")
        private String targetPackageName;

        @ApiModelProperty("配置套餐包code")
        private String packageCode;

        @ApiModelProperty("创建时间")
        private Date createTime;

    }


    /**
     * Request body for creating a configuration. Every field except id is required, tipContent is
     * capped at 1000 characters, and configStatus must be 0 or 1.
     */
    @Data
    @ApiModel
    public static class PackageConfigFrom {

        /**
         * Optional, and passed to the service as given.
         */
        @ApiModelProperty("配置id，有表示修改")
        private Integer id;

        @ApiModelProperty("配置套餐包id")
        @NotNull(message = "配置套餐包id不能为空")
        private Long configPackageId;

        @ApiModelProperty("目标套餐包id")
        @NotNull(message = "跳转套餐包id不能为空")
        private Long targetPackageId;

        @ApiModelProperty("文案")
        @NotNull(message = "提示文案不能为空")
        @Length(max = 1000)
        private String tipContent;

        @ApiModelProperty("状态，0=关闭，1=开启")
        @NotNull(message = "状态不能为空")
        @AllowElement(values = {0,1})
        private Integer configStatus;
    }

}
