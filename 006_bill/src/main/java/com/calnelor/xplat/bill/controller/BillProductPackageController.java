/*
 * Exposes HTTP endpoints for product packages: tax-number template download and upload, package
 * creation or update, listing and detail queries, tax-number links, status and tag changes, and
 * pre-order views for immediate purchase. Most handlers check their request parameters, delegate
 * to the package service and wrap the result through the shared response service. The two purchase
 * handlers do more work themselves. They read the current user's companies from UserInfoHolder,
 * pick the buying company, register it through the company service when its tax number is unknown,
 * and then pass a GoodsPojo to the shopping-cart service to build the view. Handlers share only
 * the injected services and keep no per-request data in fields.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.Org;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.common.OssHelper;
import com.calnelor.xplat.bill.service.impl.BillProductPackageServiceImpl;
import com.calnelor.xplat.bill.service.impl.ShoppingCartServiceImpl;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BaseResponse;
import com.calnelor.xplat.bill.vo.BillProductPackageVo;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;
import com.calnelor.xplat.bill.vo.PreOrderViewVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.poi.util.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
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

/**
 * <p>
 * 产品套餐包 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/bill/billProductPackage")
@Api(tags = "产品套餐包管理")
@Validated
public class BillProductPackageController {
    private static final Logger log = LoggerFactory.getLogger(BillProductPackageController.class);

    /**
     * Turns service results into ResponseEntity<Resp> success or fail bodies; used by every
     * handler except the template download and buyNow.
     */
    @Autowired
    BillResponseService billResponseService;

    /**
     * Injected as the concrete implementation, so handlers can call methods such as updateById
     * alongside the package-specific queries.
     */
    @Autowired
    BillProductPackageServiceImpl productPackageService;

    /**
     * Builds the pre-order view from a GoodsPojo for both purchase endpoints.
     */
    @Autowired
    private ShoppingCartServiceImpl shoppingCartService;

    /**
     * Used only by the purchase endpoints, to look up a company by tax number and to register it
     * when that lookup returns null.
     */
    @Autowired
    private ICompanyService companyService;

    @Autowired
    private OssHelper ossHelper;

    /**
     * 下载固定税号导入模板
     */
    @WithoutAuth
    @GetMapping("/downloadTaxNumTemplate")
    @ApiOperation(value = "下载税号导入模板(运营端)", notes = "新增套餐包")
    public void downloadTaxNumFile(HttpServletResponse response) throws IOException {
        // The template is read from the classpath under file/, so it must be packaged with the
        // application; a missing resource fails when its stream is opened below.
        Resource classPathResource = new ClassPathResource("file/" + "税号导入模板.xlsx");
        // The filename is URL-encoded as UTF-8 so the non-ASCII template name survives in the
        // header; URLEncoder also turns any spaces into '+'.
        response.addHeader("Content-Disposition",
                "attachment;filename=" + URLEncoder.encode(classPathResource.getFilename(), "UTF-8"));
        // 设置类型
        response.setContentType("application/octet-stream");
        // 读取文件
        try (InputStream is = classPathResource.getInputStream();
                OutputStream os = response.getOutputStream()) {
            // Try-with-resources closes both the classpath stream and the servlet output stream,
            // even when the copy throws.
            IOUtils.copy(is, os);
        }
    }

    /**
     * 上传固定税号文件
     *
     * @param file 固定导入税号文件
     */
    @PostMapping("/uploadTaxNumFile")
    @ApiOperation(value = "上传固定税号文件(运营端)", notes = "新增套餐包")
    public ResponseEntity<Resp> uploadTaxNums(MultipartFile file) throws IOException {
        // The stored key is a random UUID plus the original extension taken from the last dot,
        // e.g. "list.v2.xlsx" gives "<uuid>.xlsx" and a name with no dot gives the bare UUID, so
        // uploads with the same name never overwrite each other.
        String fileName = file.getOriginalFilename();
        // 获取.符号最后一次出现的位置
        String objKey = UUID.randomUUID().toString() + (fileName.lastIndexOf(".") >= 0 ? fileName.substring(fileName.lastIndexOf(".")) : "");
        ossHelper.upload2Oss(objKey, file.getInputStream());
        // The generated key is the only handle the caller gets to the uploaded object, so it is
        // returned as the success payload.
        return billResponseService.success(objKey);
    }

    /**
     * 新增修改产品套餐
     *
     * @param billProductPackageVo
     */
    @PostMapping("/addProductPackage")
    @ApiOperation(value = "新增修改套餐包(运营端)", notes = "新增套餐包")
    public ResponseEntity<Resp> addProductPackage(@RequestBody @Valid BillProductPackageVo billProductPackageVo,
            BindingResult result) {
        // Bean-validation errors end the request here, before any date logic runs, so the dates
        // below can be read from a valid object.
        if (result.hasErrors()) {
            String message = BillShoppingCartController.getErrors(result);
            return billResponseService.fail(message);
        }

        // 校验生效时间和失效时间均不能早于当前日期 否则直接报错
        LocalDate today = LocalDate.now();
        // Both dates are reduced to LocalDate, so the time of day is ignored and a start time
        // earlier today still passes because isBefore is strict.
        LocalDate startDate = DateUtil.dateToLocalDate(billProductPackageVo.getStartTime());
        LocalDate endDate = DateUtil.dateToLocalDate(billProductPackageVo.getEndTime());
        // Checks run start, end, then order, and only the first failure is reported; e.g. start
        // yesterday with end before start returns only the start-date message.
        if (startDate.isBefore(today)) {
            return billResponseService.fail("生效时间不能早于当前日期");
        }
        if (endDate.isBefore(today)) {
            return billResponseService.fail("失效时间不能早于当前日期");
        }
        // An end equal to the start passes, allowing a package valid for a single day.
        if (endDate.isBefore(startDate)) {
            return billResponseService.fail("失效时间不能早于生效时间");
        }
        // The service receives the whole VO and decides between insert and update; its Boolean
        // result is returned unchanged.
        Boolean resp = productPackageService.addProductPackage(billProductPackageVo);
        return billResponseService.success(resp);
    }

    /**
     * 查询产品套餐包列表（运营端）
     *
     * @param name 名称
     * @param status 状态
     */
    @WithoutAuth
    @GetMapping("/queryPackageList")
    @ApiOperation(value = "查询套餐包列表(运营端)", notes = "查询套餐包列表(运营端)")
    public ResponseEntity<Resp> queryPackageList(@RequestParam(name = "name", required = false) String name,
            @RequestParam(name = "status", required = false) Integer status,
            @RequestParam(name = "page", required = false, defaultValue = "1") Integer current,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        // page and size default to 1 and 10 and are passed on as the current page number and page
        // size.
        Page resp = productPackageService.queryPackageList(name, status, current, size);
        return billResponseService.success(resp);
    }

    /**
     * 查询产品套餐包列表 (用户端)
     */
    @GetMapping("/getPackageList")
    @ApiOperation(value = "查询套餐包列表(用户端)", notes = "查询套餐包列表(用户端)")
    public ResponseEntity<Resp> getPackageList(@ApiParam("产品线编码") @RequestParam(name = "attributeCode", required = false) String attributeCode,
            @ApiParam("中心租户code") @RequestParam(name = "centralCodes", required = false) String centralCodes,
            @ApiParam(value = "税号", required = true) @RequestParam(name = "taxNum") String taxNum) {
        // Passes no package code and true as the last flag, while buyNowByPackageCode calls the
        // same query with a code and false.
        List<ProductPackageDto> list = productPackageService.queryPackageBy(null, taxNum, attributeCode, centralCodes,
                true);
        return billResponseService.success(list);
    }

    /**
     * 删除套餐包
     *
     * @param recordId 套餐包id
     */
    @DeleteMapping("/deletePackage")
    @ApiOperation(value = "删除套餐包(运营端)", notes = "删除套餐包(运营端)")
    public ResponseEntity<Resp> deletePackage(@RequestParam(name = "recordId", required = true) Long recordId) {
        // The Boolean from the service is returned as the payload, so a false result still arrives
        // inside a success response.
        Boolean resp = productPackageService.deletePackage(recordId);
        return billResponseService.success(resp);
    }

    /**
     * 查询指定产品套餐包详情
     *
     * @param recordId 套餐包id
     */
    @WithoutAuth
    @GetMapping("/getPackageDetailById")
    @ApiOperation(value = "查询指定产品套餐包详情(用户端)", notes = "查询产品套餐包详情(用户端)")
    public ResponseEntity<Resp> getPackageDetailById(@RequestParam(name = "recordId", required = true) Long recordId) {
        ProductPackageDto packageDto = productPackageService.getPackageDetailById(recordId);
        return billResponseService.success(packageDto);
    }

    /**
     * 查询指定产品套餐包详情
     *
     * @param recordId 套餐包id
     */
    @WithoutAuth
    @GetMapping("/queryPackageDetailById")
    @ApiOperation(value = "查询指定产品套餐包详情(运营端)", notes = "查询产品套餐包详情(运营端)")
    public ResponseEntity<Resp> queryPackageDetailById(@RequestParam(name = "recordId", required = true) Long recordId) {
        ProductPackageDto packageDto = productPackageService.queryPackageDetailById(recordId);
        return billResponseService.success(packageDto);
    }

    /**
     * 查询仅固定税号可见套餐包关联税号列表
     */
    @WithoutAuth
    @GetMapping("/queryPackageLinkCompany")
    @ApiOperation(value = "查询仅固定税号可见套餐包关联税号列表", notes = "查询产品套餐包详情(运营端)")
    public ResponseEntity<Resp> queryPackageLinkCompany(@ApiParam(value = "套餐包id",
            required = true) @RequestParam Long packageId,
            @ApiParam(value = "公司名称", required = false) @RequestParam(required = false) String companyName,
            @ApiParam(value = "公司税号", required = false) @RequestParam(required = false) String taxNum,
            @RequestParam(name = "page", required = false, defaultValue = "1") Integer current,
            @RequestParam(name = "size", required = false, defaultValue = "10") Integer size) {
        // Filters by package id, with optional company name and tax number, paged the same way as
        // queryPackageList.
        Page resp = productPackageService.queryPackageLinkCompany(packageId, companyName, taxNum, current, size);
        return billResponseService.success(resp);
    }

    /**
     * 仅固定税号可见套餐包导入税号
     */
    @PostMapping("/importTaxNum")
    @ApiOperation(value = "仅固定税号可见套餐包导入税号", notes = "查询产品套餐包详情(运营端)")
    public ResponseEntity<Resp> importTaxNum(@RequestParam Long packageId, MultipartFile file) {
        // The reply tells the caller to watch for import messages instead of returning per-row
        // results, and it is sent once importTaxNum returns.
        productPackageService.importTaxNum(packageId, file);
        return billResponseService.success("导入处理中,请关注导入消息!");
    }

    /**
     * 仅固定税号可见套餐包删除税号
     */
    @DeleteMapping("/deleteTaxNum")
    @ApiOperation(value = "仅固定税号可见套餐包删除税号", notes = "查询产品套餐包详情(运营端)")
    public ResponseEntity<Resp> deleteTaxNum(@RequestBody List<Long> taxNumRecordIds) {
        // The literal "success" is returned whenever deleteTaxNum returns without throwing,
        // whatever number of ids were removed.
        productPackageService.deleteTaxNum(taxNumRecordIds);
        return billResponseService.success("success");
    }

    /**
     * 立即购买(仅限单品)
     * 
     * @param packageId 套餐包id
     * @param quantity 购买数量
     * @param companyId 购买方公司id
     * @param companyName 购买方公司名称
     */
    @GetMapping("/buyNow")
    @ApiOperation(value = "立即购买",
            notes = "立即购买产品套餐包(用户端)" )
    @NeedExtraInfo(orgs = true, resources = true, companies = true, currentOrgs = true)
    public BaseResponse<PreOrderViewVo> buyNow(@ApiParam("套餐包id") @RequestParam Long packageId,
            @ApiParam("购买数量") @RequestParam(defaultValue = "1") Integer quantity,
            @ApiParam("购买公司id") @RequestParam Long companyId,
            @ApiParam("购买公司名称") @RequestParam String companyName) {
        log.info("/buyNow, packageId={},quantity={},companyId={}, companyName={}", packageId, quantity, companyId,
                companyName);

        CompanyCreateVo companyCreateVo = new CompanyCreateVo();

        // Reads the current user from UserInfoHolder; the companies used below come from this user
        // object.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        log.info("当前authorizedUser:{}", authorizedUser.toString());
        Set<Org> companies = authorizedUser.getCompanies();

        // A null or empty company set is rejected before any lookup, with the same exception used
        // when the requested company is not found.
        if (companies == null || companies.size() < 1) {
            throw new BillServiceException("the current user is invalid.", "当前用户没有可操作的公司");
        }

        // AtomicReference holds the match because the lambda cannot assign a local variable;
        // forEach visits every entry, so if several orgs share the companyId the last one visited
        // wins.
        AtomicReference<Org> orgAtomicReference = new AtomicReference<>();
        companies.forEach(org -> {
            if (org.getCompanyId() != null && org.getCompanyId().equals(companyId)) {
                orgAtomicReference.set(org);
            }
        });

        // 判断companyId是否存在 可操作的公司中
        Org currentCompany = orgAtomicReference.get();
        if (currentCompany == null) {
            throw new BillServiceException("the current user is invalid.", "当前用户没有可操作的公司");
        }

        // Copies the properties that match by name from the Org into the VO, then overrides
        // recordId with the company id and marks sellerFlag as 1.
        BeanUtils.copyProperties(currentCompany, companyCreateVo);

        // 处理下单人为卖家
        companyCreateVo.setRecordId(currentCompany.getCompanyId());
        companyCreateVo.setSellerFlag(1);

        // Registration happens only when no company exists for the copied tax number; an existing
        // record is left unchanged even if other fields differ.
        CompanyModel companyModel = companyService.getCompanyByTaxNum(companyCreateVo.getTaxNum());
        if (companyModel == null) {
            companyService.companyRegister(companyCreateVo);
        }

        // 处理数据结构
        ShoppingCartServiceImpl.GoodsPojo goods = new ShoppingCartServiceImpl.GoodsPojo();
        // The company name comes from the request parameter, not from the matched Org, whereas
        // buyNowByPackageCode uses the Org's own name.
        goods.setPurchaseQuantity(quantity);
        goods.setTaxNum(companyCreateVo.getTaxNum());
        goods.setCompanyId(companyId);
        goods.setPackageId(packageId);
        goods.setCompanyName(companyName);

        // Wraps the view in BaseResponse rather than the shared response service, so this
        // endpoint's response shape differs from the other endpoints.
        return BaseResponse.Ok(shoppingCartService.getPreOrderViewVo(goods)) ;
    }

    /**
     * 协同套餐包code下单
     * 
     * @param packageCode 套餐包code
     * @param quantity 购买数量
     * @param taxNum 购买方税号
     */
    @GetMapping("/buyByPackageCode")
    @ApiOperation(value = "协同套餐包code下单")
    @NeedExtraInfo(orgs = true, resources = true, companies = true, currentOrgs = true)
    public ResponseEntity<Resp> buyNowByPackageCode(@ApiParam(value = "套餐包code",
            required = true) @RequestParam String packageCode,
            @ApiParam(value = "购买公司税号", required = true) @RequestParam String taxNum,
            @ApiParam("购买数量") @RequestParam(required = false, defaultValue = "1") int quantity,
            @ApiParam("产品线编码") @RequestParam(required = false) String attributeCode,
            @ApiParam("购方租户code") @RequestParam(required = false) String centralCodes) {
        log.info("[协同套餐包code下单] packageCode = {}, taxNum={}, attributeCode={}, centralCodes={}", packageCode, taxNum,
                attributeCode, centralCodes);
        // 获取套餐包
        List<ProductPackageDto> packageDtos = productPackageService.queryPackageBy(packageCode, taxNum, attributeCode,
                centralCodes, false);
        // Exactly one package must match the code and filters; zero or several matches both raise
        // the same not-found exception with code "400".
        if (packageDtos.size() != 1) {
            throw new BillServiceException("400", String.format("packageCode = [%s] 不存在", packageCode));
        }
        // 2.获取当前人对应公司
        Set<Org> tokenCompanies = UserInfoHolder.get().getCompanies();
        Org buyerOrg = null;
        // The loop stops at the first company whose tax number equals the request's; taxNum is a
        // required parameter, so the equals call is made on a non-null value.
        for (Org org : tokenCompanies) {

            if (taxNum.equals(org.getTaxNum())) {
                buyerOrg = org;
                break;
            }

        }
        if (buyerOrg == null) {
            throw new BillServiceException("the current user is invalid.", "当前用户没有可操作的公司");
        }

        // 处理公司注册
        CompanyCreateVo companyCreateVo = new CompanyCreateVo();
        // Same registration preparation as buyNow, driven by the company matched on tax number
        // rather than on company id.
        BeanUtils.copyProperties(buyerOrg, companyCreateVo);

        // 处理下单人为卖家
        companyCreateVo.setRecordId(buyerOrg.getCompanyId());
        companyCreateVo.setSellerFlag(1);

        CompanyModel companyModel = companyService.getCompanyByTaxNum(companyCreateVo.getTaxNum());
        if (companyModel == null) {
            companyService.companyRegister(companyCreateVo);
        }

        // 处理数据结构
        ShoppingCartServiceImpl.GoodsPojo goods = new ShoppingCartServiceImpl.GoodsPojo();
        goods.setTaxNum(companyCreateVo.getTaxNum());
        goods.setPurchaseQuantity(quantity);
        goods.setCompanyId(buyerOrg.getCompanyId());
        // The package id is taken from the single matched DTO, so the order is built from the
        // resolved record rather than from the code.
        goods.setPackageId(packageDtos.get(0).getRecordId());
        goods.setCompanyName(buyerOrg.getCompanyName());

        // Unlike buyNow, this result goes through the shared response service.
        return billResponseService.success(shoppingCartService.getPreOrderViewVo(goods));
    }

    /**
     * 套餐包上架下架接口开发(运营端)
     *
     * @param recordId 套餐包主键id
     * @param status 上架下架状态标识
     */
    @PutMapping("/updateStatusByRecordId")
    @ApiOperation(value = "套餐包上架下架接口开发(运营端)",
            notes = "套餐包上架下架接口开发(运营端)" )
    public ResponseEntity<Resp> updateStatusByRecordId(@RequestParam(name = "recordId", required = true) Long recordId,
            @RequestParam(name = "status", required = true) Integer status) {
        // The status value is passed to the service without any range check here.
        Boolean result = productPackageService.updateStatusByRecordId(recordId, status);
        return billResponseService.success(result);
    }

    /**
     * 校验套餐包是否下架(用户端)
     *
     * @param packageRecordIds 套餐包id集合
     */
    @WithoutAuth
    @GetMapping("/verifyPackageStatus")
    @ApiOperation(value = "校验套餐包是否下架(用户端)",
            notes = "校验套餐包是否下架(用户端)" )
    public ResponseEntity<Resp> verifyPackageStatus(@RequestParam(name = "packageRecordIds", required = true) List<Long> packageRecordIds) {
        // Returns one string per result produced by the service for the given package ids.
        List<String> results = productPackageService.verifyPackageStatus(packageRecordIds);
        return billResponseService.success(results);
    }

    /**
     * Stores the raw comma-separated tag string in the package's ext4 column.
     */
    @PutMapping("/{id}/tags")
    @ApiOperation(value = "更改套餐包的标签",
            notes = "更改套餐包的标签" )
    public ResponseEntity<Resp> updatePackageTags(@PathVariable(name = "id", required = true) Long id,
            @RequestParam(name = "tags", required = true) String tags) {

        // The split check rejects strings made only of commas: "," or ",,," split to zero elements
        // because trailing empty strings are dropped, while "a,,b" gives three elements and is
        // accepted.
        if (!StringUtils.hasText(tags) || tags.split(",").length < 1) {
            throw new IllegalArgumentException();
        }

        // A fresh entity carrying only the id and ext4 is passed to updateById, so none of the
        // package's other fields are set on it.
        BillProductPackage billProductPackage = new BillProductPackage();
        billProductPackage.setRecordId(id);
        billProductPackage.setExt4(tags);
        // 更新
        Boolean result = productPackageService.updateById(billProductPackage);
        return billResponseService.success(result);
    }
}
