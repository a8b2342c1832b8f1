/*
 * Exposes the billing module's product catalogue as REST endpoints under /bill/product/v1. The
 * endpoints list and page products, read product details, create, edit and delete products, and
 * switch the listing state of products and pricing plans. They also upload attachments and start
 * an immediate purchase. Most handlers bind query, path or body values, pass them to the injected
 * IBillProductService in one call, and wrap the result through BillResponseService, so answers
 * share the Resp envelope. The controller keeps no state beyond the two injected beans and the
 * logger, so endpoints may be called in any order.
 */
package com.calnelor.xplat.bill.controller;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.dto.FileDto;
import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.calnelor.xplat.bill.model.BaseBillProductModel;
import com.calnelor.xplat.bill.model.BillProductModel;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillProductService;
import com.calnelor.xplat.bill.vo.BillShoppingCartVo;
import com.calnelor.xplat.bill.vo.ProductDetailVo;
import com.calnelor.xplat.bill.vo.ProductOperationVo;
import com.calnelor.xplat.bill.vo.ProductQueryVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/bill/product/v1")
@Api(tags = "产品管理")
public class ProductController {

    /**
     * Used only by the upload handler, to record an empty upload and the file description returned
     * by the service.
     */
    private static final Logger logger = LoggerFactory.getLogger(ProductController.class);

    /**
     * Builds both the success and the failure ResponseEntity<Resp> answers, so no handler here
     * constructs a ResponseEntity itself.
     */
    @Autowired
    private BillResponseService billResponseService;

    /**
     * All product reads and writes go through this service; the controller does no persistence of
     * its own.
     */
    @Autowired
    private IBillProductService productService;

    /**
     * Every filter is optional and reaches the service as null when absent, while paging falls
     * back to page 1 with 10 rows. Arguments are passed by position, so their order must match the
     * service signature exactly; several neighbours share the type Long or String, so a swap would
     * still compile.
     */
    @WithoutAuth
    @GetMapping(value = "/queryProductList")
    @ApiOperation(value = "查询产品目录列表(管理后台)", notes = "查询产品目录列表(管理后台)")
    public ResponseEntity<Resp> queryProductList(
            @RequestParam(name = "orgRecordId", required = false) Long orgRecordId,
            @RequestParam(name = "proCode", required = false) String proCode,
            @RequestParam(name = "proName", required = false) String proName,
            @RequestParam(name = "productLineId", required = false) Long productLineId,
            @RequestParam(name = "typeId", required = false) String typeId,
            @RequestParam(name = "subTypeId", required = false) String subTypeId,
            @RequestParam(name = "status", required = false) Integer status,
            @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        Page resp = productService.queryProductList(orgRecordId,proCode,proName,productLineId,typeId,subTypeId,status,page,size);
        return billResponseService.success(resp);
    }

    /**
     * Both update-time bounds are bound with the yyyy-MM-dd pattern, so a value in any other shape
     * fails binding and the request is rejected before this method runs.
     */
    @WithoutAuth
    @GetMapping(value = "/list")
    @ApiOperation(value = "查询产品目录列表(管理后台)", notes = "查询产品目录列表(管理后台)")
    public ResponseEntity<Resp> queryAllProductList(
            @RequestParam(name = "orgRecordId", required = false) Long orgRecordId,
            @RequestParam(name = "proCode", required = false) String proCode,
            @RequestParam(name = "proName", required = false) String proName,
            @RequestParam(name = "productLineId", required = false) Long productLineId,
            @RequestParam(name = "typeId", required = false) String typeId,
            @RequestParam(name = "subTypeId", required = false) String subTypeId,
            @RequestParam(name = "planIsDelete", required = false) Integer planIsDelete,
            @RequestParam(name = "featureName", required = false) String featureName,
            @RequestParam(name = "industry", required = false) String industry,
            @RequestParam(name = "billType", required = false) String billType,
            @RequestParam(name = "billingPeriod", required = false) String billingPeriod,
            @RequestParam(name = "measureCode", required = false) String measureCode,
            @RequestParam(name = "updateTimeStart", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date updateTimeStart,
            @RequestParam(name = "updateTimeEnd", required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date updateTimeEnd,
            @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {

        ProductQueryVo vo=new ProductQueryVo();
        // The request's page number is stored as current, the field this query object uses for the
        // page index.
        vo.setCurrent(page);
        vo.setSize(size);
        vo.setOrgId(orgRecordId);
        vo.setProCode(proCode);
        vo.setProName(proName);
        vo.setProductLineId(productLineId);
        vo.setTypeId(typeId);
        vo.setSubTypeId(subTypeId);
        // The planIsDelete request value travels in the query object's status field, so whatever
        // the service does with status applies to this parameter.
        vo.setStatus(planIsDelete);
        vo.setFeatureName(featureName);
        vo.setIndustry(industry);
        vo.setBillType(billType);
        vo.setMeasureCode(measureCode);
        vo.setBillingPeriod(billingPeriod);
        vo.setUpdateTimeStart(updateTimeStart);
        vo.setUpdateTimeEnd(updateTimeEnd);
        Page resp = productService.queryAllProductList(vo);
        return billResponseService.success(resp);
    }

    /**
     * Sets a product's listing state. The product id comes from the path and the state from a
     * required query parameter, and the answer carries the product model as the service returns it
     * after the change.
     */
    @PutMapping(value = "/{productId}/status")
    @ApiOperation(value = "更改产品的上下架状态(管理后台)", notes = "更改产品的上下架状态(管理后台)")
    public ResponseEntity<Resp> changeStatus(@PathVariable(name = "productId") Long productId,
                                             @RequestParam(name = "status") Integer status) {
        BillProductModel billProductModel = productService.changeStatus(productId, status);
        return billResponseService.success(billProductModel);

    }

    /**
     * Follows the same pattern as changeStatus but is keyed by plan id, with the state sent as
     * planIsDelete. Because that parameter is required, a request without it is rejected by
     * Spring.
     */
    @PutMapping(value = "/plan/{planId}/status")
    @ApiOperation(value = "更改定价的上下架状态(管理后台)", notes = "更改定价的上下架状态(管理后台)")
    public ResponseEntity<Resp> changePlanStatus(@PathVariable(name = "planId") Long planId,
                                                 @RequestParam(name = "planIsDelete") Integer planIsDelete) {
        BillProductPlanModel model = productService.changePlanStatus(planId, planIsDelete);
        return billResponseService.success(model);

    }

    /**
     * Returns the full BillProductModel for recordId, while queryBaseProductInfo below returns a
     * BaseBillProductModel for the same key.
     */
    @GetMapping(value = "/queryProductInfo")
    @ApiOperation(value = "根据产品id查询产品详情", notes = "根据产品id查询产品详情")
    public ResponseEntity<Resp> queryProductInfo(@RequestParam(name = "recordId") Long recordId) {
        BillProductModel billProductModel = productService.queryProductInfo(recordId);
        return billResponseService.success(billProductModel);
    }

    @GetMapping(value = "/queryBaseProductInfo")
    @ApiOperation(value = "根据产品id查询产品基本信息", notes = "根据产品id查询产品基本信息")
    public ResponseEntity<Resp> queryBaseProductInfo(@RequestParam(name = "recordId") Long recordId) {
        BaseBillProductModel model = productService.queryBaseProductInfo(recordId);
        return billResponseService.success(model);
    }

    /**
     * 更新产品
     */
    @PostMapping("/updateProduct")
    @ApiOperation(value = "更新产品", notes = "更新产品")
    public ResponseEntity<Resp> updateProduct(@RequestBody ProductDetailVo productDetailVo) {
        BillProductModel resp = productService.updateProduct(productDetailVo);
        return billResponseService.success(resp);
    }

    /**
     * 删除产品
     */
    @DeleteMapping("/deleteProduct")
    @ApiOperation(value = "删除产品", notes = "删除产品")
    public ResponseEntity<Resp> deleteProduct(@RequestParam(value = "proCode") String proCode) {
        // Deletion is keyed by product code, not record id. The service's boolean is sent as the
        // payload, so a false result still arrives inside the success envelope.
        boolean boo = productService.deleteProduct(proCode);
        return billResponseService.success(boo);
    }

    /**
     * relationFlag defaults to 2 when absent. attributeValueCode binds as a list from repeated
     * parameters or from one comma-separated value, following Spring's conversion of List request
     * parameters.
     */
    @WithoutAuth
    @GetMapping(value = "/queryProducts")
    @ApiOperation(value = "查询产品目录列表(客户端)", notes = "查询产品目录列表(客户端)")
    public ResponseEntity<Resp> queryProducts(
            @RequestParam(name = "orgRecordId", required = false) Long orgRecordId,
            @RequestParam(name = "proCode", required = false) String proCode,
            @RequestParam(name = "proName", required = false) String proName,
            @RequestParam(name = "typeId", required = false) String typeId,
            @RequestParam(name = "subTypeId", required = false) String subTypeId,
            @RequestParam(name = "attribute", required = false) String attribute,
            @RequestParam(name = "attributeKeyCode", required = false) String attributeKeyCode,
            @RequestParam(name = "attributeValueCode", required = false) List<String> attributeValueCode,
            @RequestParam(name = "productLineCode", required = false) String productLineCode,
            @RequestParam(name = "relationFlag", required = false, defaultValue = "2") Integer relationFlag,
            @RequestParam(name = "orderDetailRecordId", required = false) Long orderDetailRecordId,
            @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        Page resp = productService.queryProducts(orgRecordId, proCode, proName, typeId, subTypeId, attribute, attributeKeyCode, attributeValueCode, productLineCode, relationFlag, orderDetailRecordId, page, size);
        return billResponseService.success(resp);
    }

    @GetMapping(value = "/queryProductUsageInfo")
    @ApiOperation(value = "查询产品使用用量明细", notes = "查询产品使用用量明细")
    public ResponseEntity<Resp> queryProductUsageInfo(
            @RequestParam(name = "productRecordId") Integer productRecordId,
            @RequestParam(name = "startTime", required = false) Date startTime,
            @RequestParam(name = "endTime", required = false) Date endTime,
            @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        productService.queryProductUsageInfo(productRecordId, startTime, endTime, page, size);
        return null;
    }

    /**
     * Takes no filters or paging and returns the whole list the service produces.
     */
    @WithoutAuth
    @GetMapping(value = "/getProductList")
    @ApiOperation(value = "查询产品清单(客户端)", notes = "查询产品清单(客户端)")
    public ResponseEntity<Resp> getProductList() {
        List<BillProductModel> resp = productService.getProductList();
        return billResponseService.success(resp);
    }

    @GetMapping(value = "/verifyProductCode")
    @ApiOperation(value = "校验产品编码重复", notes = "校验产品编码重复")
    public ResponseEntity<Resp> verifyProductCode(@RequestParam String code ){
        Boolean boo = productService.verifyProductCode(code);
        return billResponseService.success(boo);
    }


    /**
     * The service result is wrapped directly; the same ProductOperationVo body type also drives
     * editProduct below.
     */
    @PostMapping("/addProduct")
    @ApiOperation(value = "新增产品（管理后台）", notes = "新增产品（管理后台）")
    public ResponseEntity<Resp> addProduct(@RequestBody ProductOperationVo productAddVo) {
        return billResponseService.success(productService.addProduct(productAddVo));
    }

    /**
     * Handles both editing and deleting through one body type. The service call's result is not
     * used, so the payload is the fixed string success whenever the call returns without throwing.
     */
    @PutMapping("/editProduct")
    @ApiOperation(value = "编辑/删除产品（管理后台）", notes = "编辑/删除产品（管理后台）")
    public ResponseEntity<Resp> editProduct(@RequestBody ProductOperationVo productOperationVo) {
        productService.editProduct(productOperationVo);
        return billResponseService.success("success");
    }

    @GetMapping("/searchBasicProduct")
    @ApiOperation(value = "查询基础产品", notes = "查询基础产品")
    public ResponseEntity<Resp> searchBasicProduct(
            @RequestParam(name = "productLineRecordId") Long productLineRecordId) {
        return billResponseService.success(productService.searchBasicProduct(productLineRecordId));
    }

    @GetMapping("/getProductDetail")
    @ApiOperation(value = "查询产品明细（后台）", notes = "查询产品明细（后台）")
    public ResponseEntity<Resp> getProductDetail(
            @RequestParam(name = "productRecordId") Long productRecordId) {
        return billResponseService.success(productService.getProductDetail(productRecordId));
    }

    /**
     * Pages pricing plans for coupon selection; name is an optional filter passed to the service
     * together with page and size.
     */
    @GetMapping("/selectListProductPlan")
    @ApiOperation(value = "优惠券选取商品列表", notes = "优惠券选取商品列表")
    public ResponseEntity<Resp> selectListProductPlan(
            @RequestParam(name = "page", required = false, defaultValue = "1") Integer page,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size,
            @RequestParam(value = "name", required = false) String name) {
        Page result = productService.selectListProductPlan(page, size, name);
        return billResponseService.success(result);
    }

    /**
     * Accepts only multipart requests whose content-type header is multipart/form-data, and the
     * file part is bound by the argument name, file.
     */
    @PostMapping(value = "/upload", consumes = "multipart/*", headers = "content-type=multipart/form-data")
    @ApiOperation(value = "上传文件", response = FileDto.class)
    public ResponseEntity<Resp> uploadCommonAttachments(@ApiParam(value = "附件", required = true) MultipartFile file) {
        // A request without the file part leaves file null, so it is refused here before the
        // service is called.
        if (file == null) {
            logger.warn("上传文件为空");
            return billResponseService.fail("文件为空");
        }
        FileDto fileDTO = productService.uploadFile(file);
        logger.info("文件上传后信息:" + JSON.toJSONString(fileDTO));
        // A null FileDto from the service is reported as an upload failure rather than as an empty
        // success.
        if (null != fileDTO) {
            return billResponseService.success(fileDTO);
        }
        return billResponseService.fail("文件上传异常");
    }

    @WithoutAuth
    @PostMapping(value = "/addSettlement")
    @ApiOperation(value = "立即购买(客户端)", notes = "立即购买(客户端)")
    public ResponseEntity<Resp> addSettlement(@Valid @RequestBody BillShoppingCartVo billShoppingCartVo,  BindingResult result) {
        if (result.hasErrors()) {
            // The error text is built with the static getErrors helper on
            // BillShoppingCartController.
            String message = BillShoppingCartController.getErrors(result);
            return billResponseService.fail(message);
        }
        // Only a cart that passed validation reaches the service, and its list result is returned
        // unchanged.
        List resp = productService.addSettlement(billShoppingCartVo);
        return billResponseService.success(resp);
    }

    /**
     * Both productLineRecordId and billingPeriod are required, and the service's
     * ProductPackageLinkDto list is returned as the payload.
     */
    @WithoutAuth
    @GetMapping(value = "/getProductListByProductLineRecordId")
    @ApiOperation(value = "根据产品线id查询出套餐包可关联的产品列表(运营端)", notes = "根据产品线id查询出套餐包可关联的产品列表(运营端)")
    public ResponseEntity<Resp> getProductListByProductLineRecordId(
            @RequestParam(name = "productLineRecordId") Long productLineRecordId,
            @RequestParam(name = "billingPeriod") String billingPeriod) {
        List<ProductPackageLinkDto> resp = productService.getProductListByProductLineRecordId(productLineRecordId,billingPeriod);
        return billResponseService.success(resp);
    }

}
