/*
 * Implements the billing product catalogue: paged product queries, creating and editing products
 * with their feature, dependent-product, attribute and pricing-plan link rows, soft deletion and
 * status changes, file upload to object storage, and building the "buy now" settlement list with
 * payable amounts. It extends the MyBatis-Plus ServiceImpl, so selectCount, selectList, selectOne,
 * selectById and update run against the BillProduct table, while the injected mappers and services
 * handle link tables, plans, features and cart data. Write methods first run checks such as
 * checkProductEdit, checkUniquePlan or addSettlementVerify, which throw to abort, and only then
 * write rows inside the class-wide transaction. Read methods start from the product row and then
 * fill in features, dependent products and attributes; queryProductInfo does this on three
 * parallel tasks that share one model.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.collect.Maps;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tower.file.client.model.Policy;
import com.calnelor.tower.storage.StorageFactory;
import com.calnelor.tower.storage.model.UploadFileRequest;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.CouponProductPlanDto;
import com.calnelor.xplat.bill.dto.FileDto;
import com.calnelor.xplat.bill.dto.IsRecurringDto;
import com.calnelor.xplat.bill.dto.ProductAttributeDto;
import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.calnelor.xplat.bill.dto.ProductPlanDto;
import com.calnelor.xplat.bill.dto.ShoppingCartDto;
import com.calnelor.xplat.bill.entity.BillDependentProduct;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.entity.BillProductAttributeLink;
import com.calnelor.xplat.bill.entity.BillProductFeatureLink;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.BillProductPackageLink;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.BillShoppingCart;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.enums.AmountTypeEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.enums.IsAddOnEnum;
import com.calnelor.xplat.bill.enums.PayTypeEnum;
import com.calnelor.xplat.bill.enums.ProductDeleteStatusEnum;
import com.calnelor.xplat.bill.enums.RelationFlagEnum;
import com.calnelor.xplat.bill.enums.TrialFlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.BusinessException;
import com.calnelor.xplat.bill.model.BaseBillProductModel;
import com.calnelor.xplat.bill.model.BillProductDetailModel;
import com.calnelor.xplat.bill.model.BillProductFeatureModel;
import com.calnelor.xplat.bill.model.BillProductModel;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.repository.BillDependentProductMapper;
import com.calnelor.xplat.bill.repository.BillProductAttributeLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductAttributeMapper;
import com.calnelor.xplat.bill.repository.BillProductFeatureLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.BillShoppingCartMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.service.api.IBillDependentProductService;
import com.calnelor.xplat.bill.service.api.IBillProductFeatureService;
import com.calnelor.xplat.bill.service.api.IBillProductPlanService;
import com.calnelor.xplat.bill.service.api.IBillProductService;
import com.calnelor.xplat.bill.service.api.IOrderPackageDetailService;
import com.calnelor.xplat.bill.service.common.UcenterTokenHelper;
import com.calnelor.xplat.bill.util.CommonUtil;
import com.calnelor.xplat.bill.vo.BillProductFeatureVo;
import com.calnelor.xplat.bill.vo.BillProductPlanVo;
import com.calnelor.xplat.bill.vo.BillShoppingCartVo;
import com.calnelor.xplat.bill.vo.ProductAttribute;
import com.calnelor.xplat.bill.vo.ProductDetailVo;
import com.calnelor.xplat.bill.vo.ProductOperationVo;
import com.calnelor.xplat.bill.vo.ProductQueryVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Transactional(rollbackFor=Exception.class)
@Service
public class BillProductServiceImpl extends ServiceImpl<BillProductMapper, BillProduct> implements IBillProductService {

    private static final Logger logger = LoggerFactory.getLogger(BillProductServiceImpl.class);

    /**
     * Holds a system property key, not a separator; queryAttrNameById passes it to
     * System.getProperty so each attribute line ends with the platform line separator.
     */
    private static final String SEPARATOR  = "line.separator";
    @Autowired
    private BillProductMapper productMapper;

    @Autowired
    private BillProductAttributeMapper attributeMapper;

    @Autowired
    private BillProductAttributeLinkMapper attributeLinkMapper;
    @Autowired
    private OrderDetailMapper detailMapper;
    @Autowired
    private BillProductFeatureLinkMapper productFeatureLinkMapper;
    @Autowired
    private BillProductLinkMapper productLinkMapper;
    @Autowired
    private IBillProductFeatureService billProductFeatureService;
    @Autowired
    private BillDependentProductMapper dependentProductMapper;
    @Autowired
    private BillProductPlanMapper planMapper;
    @Autowired
    private BillShoppingCartMapper shoppingCartMapper;
    /**
     * This service's own interface, injected as a bean; addSettlement calls queryAttrNameById
     * through it rather than directly.
     */
    @Autowired
    private IBillProductService productService;
    @Autowired
    private IBillDependentProductService dependentProductService;
    @Autowired
    private BillProductPackageLinkMapper billProductPackageLinkMapper;
    @Autowired
    private BillProductPackageMapper billProductPackageMapper;
    @Autowired
    private IBillProductPlanService billProductPlanService;
    @Autowired
    private IOrderPackageDetailService orderPackageDetailService;

    /**
     * Tenant, company and app ids are read from configuration as strings; uploadFile trims
     * tenantId and companyId and parses them with Long.parseLong, so a non-numeric value makes
     * every upload fail with NumberFormatException.
     */
    @Value("${ucenter.tenantId}")
    String tenantId;

    @Value("${ucenter.companyId}")
    String companyId;

    @Value("${ucenter.appId}")
    String appId;

    @Value("${ucenter.baseUrl}")
    private String baseUrl;

    @Autowired
    private UcenterTokenHelper ucenterTokenHelper;
    @Autowired
    private StorageFactory storageFactory;

    /**
     * Paged catalogue search for the admin side. The records come from selectProductInfoList with
     * a row offset, while the total comes from a separate wrapper count over the product table
     * that applies the same optional filters and counts only rows whose is_delete equals
     * FlagEnum.NORMAL.
     */
    @Override
    public Page queryProductList(Long orgRecordId, String proCode, String proName, Long productLineId, String typeId, String subTypeId, Integer status,
            Integer current, Integer size) {

        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        logger.info("[执行查询产品目录列表方法]orgRecordId:{},proCode:{},proName:{},"
                + "productLineId:{},typeId:{},subTypeId:{},status:{},current:{},size:{}",
                orgRecordId,proCode,proName,productLineId,typeId,subTypeId,status,current,size);

        // This wrapper feeds only the total count; each eq or like takes effect only when its
        // condition argument is true, so a null or empty parameter adds no criterion, and the
        // ordering has no effect on a count.
        Wrapper<BillProduct> ew = new EntityWrapper()
                .eq("is_delete",FlagEnum.NORMAL.getCode())
                .eq(!StringUtils.isEmpty(orgRecordId),"org_record_id",orgRecordId)
                .eq(!StringUtils.isEmpty(proCode),"code",proCode)
                .eq(!ObjectUtils.isEmpty(productLineId),"product_line_id",productLineId)
                .eq(!ObjectUtils.isEmpty(typeId),"category",typeId)
                .eq(!ObjectUtils.isEmpty(subTypeId),"category_subdivision",subTypeId)
                .eq(!ObjectUtils.isEmpty(status),"status",status)
                .like(!StringUtils.isEmpty(proName),"name",proName)
                .orderBy("create_time",false);

        // Turns the one-based page number into a row offset: page 3 with size 10 gives offset 20.
        // The page object keeps the original page number because it was set before this
        // reassignment.
        current = (current-1)*size;
        List<BillProductModel> billProductModels=productMapper.selectProductInfoList(current,size,orgRecordId,proCode,proName,productLineId,
                typeId,subTypeId,status,null);
        int count=this.selectCount(ew);
        page.setRecords(billProductModels);
        page.setTotal(count);
        logger.info("[返回分页数据] data:{}", JSON.toJSONString(page));
        return page;
    }



    /**
     * Same paging as queryProductList but with more filters (feature name, industry, bill type,
     * measure code, update-time range) packed into one ProductQueryVo. Both the rows and the total
     * come from query-based mapper calls on that same object, so they see identical filters.
     */
    @Override
    public Page queryAllProductList(Long orgRecordId,
                                    String proCode, String proName,
                                    Long productLineId, String typeId,
                                    String subTypeId, Integer status,
                                    String featureName, String industry,
                                    String billType, String measureCode,
                                    Date updateTimeStart, Date updateTimeEnd,
                                    Integer current, Integer size) {

        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        logger.info("[执行查询产品目录列表方法]orgRecordId:{},proCode:{},proName:{},"
                        + "productLineId:{},typeId:{},subTypeId:{},status:{},current:{},size:{}",
                orgRecordId,proCode,proName,productLineId,typeId,subTypeId,status,current,size);
        // Offset conversion happens after page.setCurrent, so the returned page still reports the
        // one-based number: page 1 with size 20 becomes offset 0.
        current = (current-1)*size;
        ProductQueryVo vo = new ProductQueryVo();
        vo.setCurrent(current);
        vo.setSize(size);
        vo.setOrgId(orgRecordId);
        vo.setProCode(proCode);
        vo.setProName(proName);
        vo.setProductLineId(productLineId);
        vo.setTypeId(typeId);
        vo.setSubTypeId(subTypeId);
        vo.setStatus(status);
        vo.setFeatureName(featureName);
        vo.setIndustry(industry);
        vo.setBillType(billType);
        vo.setMeasureCode(measureCode);
        vo.setUpdateTimeStart(updateTimeStart);
        vo.setUpdateTimeEnd(updateTimeEnd);

        List<BillProductModel> billProductModels = productMapper.selectAllProductInfoListByQuery(vo);
        int count = productMapper.selectAllProductInfoCountByQuery(vo);
        page.setRecords(billProductModels);
        page.setTotal(count);
        logger.info("[返回分页数据] data:{}", JSON.toJSONString(page));
        return page;
    }

    /**
     * Variant that takes a ready-made query object. It overwrites vo.current with the row offset,
     * so the caller's object comes back changed and must not be reused as a page request: current
     * 2, size 15 becomes 15, and passing it again would compute (15-1)*15 = 210.
     */
    @Override
    public Page queryAllProductList(ProductQueryVo vo) {

        Page page = new Page();
        page.setCurrent(vo.getCurrent());
        page.setSize(vo.getSize());
        logger.info("[执行查询产品目录列表方法ProductQueryVo]:{}", JSON.toJSONString(vo));
        vo.setCurrent(( vo.getCurrent()-1)*vo.getSize());

        List<BillProductModel> billProductModels = productMapper.selectAllProductInfoListByQuery(vo);
        int count = productMapper.selectAllProductInfoCountByQuery(vo);
        page.setRecords(billProductModels);
        page.setTotal(count);
        logger.info("[返回分页数据] data:{}", JSON.toJSONString(page));
        return page;
    }

    @Override
    @Transactional
    public BillProductModel addProduct(ProductOperationVo productAddVo) {
        logger.info("add product param is :{}", JSON.toJSON(productAddVo));
        // The submitted code gets "_" plus a short generated id appended before the duplicate
        // check, so the stored code differs from what the caller sent and both the check below and
        // checkUniquePlan use the suffixed value.
        productAddVo.setCode(productAddVo.getCode() + "_" + CommonUtil.generateShortUuid());
        Integer count = productMapper.queryByCode(productAddVo.getCode());
        // An existing product with the same suffixed code aborts creation before anything is
        // inserted.
        if (count > 0) {
            throw new BillServiceException(CustomizeExceptionEnum.PRODUCT_CODE_EXIST.getCode(),
                    CustomizeExceptionEnum.PRODUCT_CODE_EXIST.getMessage());
        }
        // The current user's name is recorded as creator of the product and updater of each
        // feature link, so UserInfoHolder must hold a user for this thread.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        BillProduct product = new BillProduct();
        BeanUtils.copyProperties(productAddVo, product);
        // The organisation id is fixed at 1 regardless of the request; searchBasicProduct and the
        // settlement code filter on the same value.
        product.setOrgRecordId(1L);
        product.setCreateBy(authorizedUser.getUsername());
        productMapper.insert(product);
        // Each entry of functionList is a feature record id; one link row is written per entry
        // with no duplicate check, so a repeated id produces repeated link rows.
        if (!CollectionUtils.isEmpty(productAddVo.getFunctionList())) {
            productAddVo.getFunctionList().forEach(featureRecordId -> {
                BillProductFeatureLink featureLink = new BillProductFeatureLink();
                featureLink.setFeatureRecordId(featureRecordId);
                featureLink.setProductRecordId(product.getRecordId());
                featureLink.setUpdateBy(authorizedUser.getUsername());
                productFeatureLinkMapper.insert(featureLink);
            });
        }

        // Each id in productList becomes a row stating that the new product depends on that
        // product.
        if (!CollectionUtils.isEmpty(productAddVo.getProductList())) {
            productAddVo.getProductList().forEach(productRecordId -> {
                BillDependentProduct billDependentProduct = new BillDependentProduct();
                billDependentProduct.setDependentProductRecordId(productRecordId);
                billDependentProduct.setProductRecordId(product.getRecordId());
                dependentProductMapper.insert(billDependentProduct);
            });
        }

        // Attribute codes and value codes are both resolved through attributeMapper.queryIdByCode,
        // and one link row is written per value, all sharing the attribute id: attribute "A" with
        // values ["x","y"] yields two rows with the same attribute id and different sub-attribute
        // ids.
        if (!CollectionUtils.isEmpty(productAddVo.getAttributeList())) {
            productAddVo.getAttributeList().forEach(attributeInfo -> {
                Long attributeId = attributeMapper.queryIdByCode(attributeInfo.getAttributeCode());
                List<String> attributeValues = attributeInfo.getAttributeValue();
                attributeValues.stream().forEach(code -> {
                    Long attributeValueId = attributeMapper.queryIdByCode(code);
                    BillProductAttributeLink attributeLink = new BillProductAttributeLink();
                    attributeLink.setProductRecordId(product.getRecordId());
                    attributeLink.setProductLineRecordId(productAddVo.getProductLineId());
                    attributeLink.setAttributeRecordId(attributeId);
                    attributeLink.setSubAttributeRecordId(attributeValueId);
                    attributeLinkMapper.insert(attributeLink);
                });
            });
        }

        // The returned model is copied right after the product insert, so it carries the generated
        // record id and suffixed code but none of the links or plans added afterwards.
        BillProductModel billProductModel = new BillProductModel();
        BeanUtils.copyProperties(product, billProductModel);

        // A feature given by code is reused when findFeatureByCode finds it; otherwise a new
        // feature is created through updateFeature under organisation 1 and the product's line.
        // Either way its record id is then linked to the product.
        if (!CollectionUtils.isEmpty(productAddVo.getBillFeatureVoList())) {
            productAddVo.getBillFeatureVoList().forEach(billFeatureVo -> {
                BillProductFeatureModel feature = billProductFeatureService.findFeatureByCode(billFeatureVo.getCode());
                if (feature == null) {
                    long orgId = 1L;
                    BillProductFeatureVo billProductFeature = new BillProductFeatureVo();
                    BeanUtils.copyProperties(billFeatureVo, billProductFeature);
                    billProductFeature.setOrgRecordId(orgId);
                    billProductFeature.setProductLineRecordId(product.getProductLineId());
                    feature = billProductFeatureService.updateFeature(billProductFeature);
                }
                BillProductFeatureLink featureLink = new BillProductFeatureLink();
                featureLink.setFeatureRecordId(feature.getRecordId());
                featureLink.setProductRecordId(product.getRecordId());
                featureLink.setUpdateBy(authorizedUser.getUsername());
                productFeatureLinkMapper.insert(featureLink);
            });
        }

        // Only plans without a record id are checked for uniqueness, since the others already
        // exist; every plan, new or not, is then pointed at the new product before the batch save.
        if (!CollectionUtils.isEmpty(productAddVo.getBillProductPlanVoList())) {
            for (BillProductPlanVo productPlanVo : productAddVo.getBillProductPlanVoList()) {
                if (productPlanVo.getRecordId() == null) {
                    checkUniquePlan(productAddVo, productPlanVo);
                }
                productPlanVo.setProductRecordId(product.getRecordId());
            }
        }
        billProductPlanService.addProductPlanAll(productAddVo.getBillProductPlanVoList());
        return billProductModel;
    }

    /**
     * Rejects a new plan when queryUniquePlan finds any plan with the same product code, industry,
     * measure code, usage limit, bill type and billing period; the message appends the first
     * match's code, e.g. ",planCode:P001". A null or empty result passes.
     */
    private void checkUniquePlan(ProductOperationVo productAddVo, BillProductPlanVo productPlanVo) {
        List<BillProductPlanModel> productPlanModels = billProductPlanService.queryUniquePlan(productAddVo.getCode(),
                productAddVo.getIndustry(), productPlanVo.getMeasureCode(), productPlanVo.getUsageLimit(),
                productPlanVo.getBillType(), productPlanVo.getBillingPeriod());
        if (productPlanModels != null && productPlanModels.size() > 0) {
            throw new BillServiceException(CustomizeExceptionEnum.PLAN_CHECK_EXCEPTION.getCode(),
                    CustomizeExceptionEnum.PLAN_CHECK_EXCEPTION.getMessage() + ",planCode:" + productPlanModels.get(0).getCode());
        }
    }
    /**
     * 校验产品编辑
     *
     * @param productId
     *            产品id
     */
    private void checkProductEdit(Long productId) {
        // Loads every package the product is linked to; a product in no package passes without
        // further queries.
        Wrapper<BillProductPackageLink> lw = new EntityWrapper<BillProductPackageLink>()
                .eq("product_record_id", productId);
        List<BillProductPackageLink> packageLinks = billProductPackageLinkMapper.selectList(lw);
        if (!CollectionUtils.isEmpty(packageLinks)) {
            packageLinks.stream().forEach(p -> {
                BillProductPackage productPackage = billProductPackageMapper.selectById(p.getPackageRecordId());
                // A package whose status equals CommonConstant.ZERO blocks the edit, and so does a
                // package that already has order package details; the first offending package
                // throws and the remaining ones are not examined.
                if (productPackage.getStatus().equals(CommonConstant.ZERO)) {
                    throw new BillServiceException(CustomizeExceptionEnum.PRODUCT_PACKAGE_EXCEPTION.getCode(),
                            CustomizeExceptionEnum.PRODUCT_PACKAGE_EXCEPTION.getMessage());
                }
                List<OrderPackageDetailModel> detailModelList = orderPackageDetailService
                        .findByPackageId(productPackage.getRecordId());
                if (!CollectionUtils.isEmpty(detailModelList)) {
                    throw new BillServiceException(CustomizeExceptionEnum.PRODUCT_PACKAGE_DETAIL_EXCEPTION.getCode(),
                            CustomizeExceptionEnum.PRODUCT_PACKAGE_DETAIL_EXCEPTION.getMessage());
                }
            });
        }
    }

    /**
     * Runs checkProductEdit before any write, so a product in a blocked package is left untouched.
     * It then updates the product row and, unless the request marks it deleted, reconciles feature
     * and dependent-product links against the request, rewrites attribute links and saves plans.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void editProduct(ProductOperationVo productOperationVo) {
        logger.info("edit product param is :{}", JSON.toJSON(productOperationVo));
        checkProductEdit(productOperationVo.getRecordId());
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        BillProduct product = new BillProduct();
        BeanUtils.copyProperties(productOperationVo, product);
        productMapper.updateById(product);

        // A deletion request only updates the product row, which carries the isDelete flag, and
        // returns, leaving links and plans in place. isDelete must be non-null here because it is
        // unboxed.
        if (ProductDeleteStatusEnum.DELETED.getCode().intValue() == productOperationVo.getIsDelete().intValue()) {
            return;
        }
        // Feature links are reconciled by diff: requested ids not stored are inserted, stored ids
        // missing from the request are deleted. Stored {1,2} and requested {2,3} inserts 3 and
        // deletes 1, leaving 2 untouched. Unlike addProduct, functionList is required here.
        Wrapper<BillProductFeatureLink> ew = new EntityWrapper<BillProductFeatureLink>()
                .eq("product_record_id", product.getRecordId());
        List<BillProductFeatureLink> originallinkList = productFeatureLinkMapper.selectList(ew);
        // Insertion pass compares only against the links loaded before it started, so a request
        // listing an unstored id twice, such as {3,3}, inserts two rows for it.
        productOperationVo.getFunctionList().forEach(featureRecordId -> {
            boolean equleFlag = false;
            for (BillProductFeatureLink productFeatureLink : originallinkList) {
                if (featureRecordId.longValue() == productFeatureLink.getFeatureRecordId().longValue()) {
                    equleFlag = true;
                }
            }
            if (!equleFlag) {
                BillProductFeatureLink featureLink = new BillProductFeatureLink();
                featureLink.setFeatureRecordId(featureRecordId);
                featureLink.setProductRecordId(product.getRecordId());
                featureLink.setUpdateBy(authorizedUser.getUsername());
                productFeatureLinkMapper.insert(featureLink);
            }
        });
        // Removal pass: each stored link whose feature id is absent from the request is deleted by
        // feature id and product id together.
        originallinkList.forEach(productFeatureLink -> {
            boolean equleFlag = false;
            for (Long recordId : productOperationVo.getFunctionList()) {
                if (productFeatureLink.getFeatureRecordId().longValue() == recordId.longValue()) {
                    equleFlag = true;
                }
            }
            if (!equleFlag) {
                Wrapper<BillProductFeatureLink> ew1 = new EntityWrapper<BillProductFeatureLink>()
                        .eq("feature_record_id", productFeatureLink.getFeatureRecordId())
                        .eq("product_record_id", product.getRecordId());
                productFeatureLinkMapper.delete(ew1);
            }
        });

        // Same diff for dependent products, with one difference: a null productList leaves stored
        // dependencies alone, while an empty list inserts nothing and then deletes every stored
        // dependency, because the removal pass still runs and finds no match.
        Wrapper<BillDependentProduct> wrapper = new EntityWrapper<BillDependentProduct>()
                .eq("product_record_id", product.getRecordId());
        List<BillDependentProduct> originalProductlinkList = dependentProductMapper.selectList(wrapper);
        if (!CollectionUtils.isEmpty(productOperationVo.getProductList())) {
            productOperationVo.getProductList().forEach(parentProductRecordId -> {
                boolean equleFlag = false;
                for (BillDependentProduct productLink : originalProductlinkList) {
                    if (parentProductRecordId.longValue() == productLink.getDependentProductRecordId().longValue()) {
                        equleFlag = true;
                    }
                }
                if (!equleFlag) {
                    BillDependentProduct billDependentProduct = new BillDependentProduct();
                    billDependentProduct.setDependentProductRecordId(parentProductRecordId);
                    billDependentProduct.setProductRecordId(product.getRecordId());
                    dependentProductMapper.insert(billDependentProduct);
                }
            });
        }
        if (productOperationVo.getProductList() != null) {
            originalProductlinkList.forEach(billProductLink -> {
                boolean equleFlag = false;
                for (Long recordId : productOperationVo.getProductList()) {
                    if (billProductLink.getDependentProductRecordId().longValue() == recordId.longValue()) {
                        equleFlag = true;
                    }
                }
                if (!equleFlag) {
                    Wrapper<BillDependentProduct> ew1 = new EntityWrapper<BillDependentProduct>()
                            .eq("dependent_product_record_id", billProductLink.getDependentProductRecordId())
                            .eq("product_record_id", product.getRecordId());
                    dependentProductMapper.delete(ew1);
                }
            });
        }
        List<ProductAttribute> attributeList = productOperationVo.getAttributeList();
        // updateProductLink is called on the product before the attribute rows are inserted and
        // runs even when attributeList is null; the inserts then add one row per attribute value,
        // as in addProduct.
        attributeLinkMapper.updateProductLink(product.getRecordId());
        if (attributeList != null) {
            attributeList.forEach(attributeInfo -> {
                Long attributeRecordId = attributeMapper.queryIdByCode(attributeInfo.getAttributeCode());
                List<String> attributeValue = attributeInfo.getAttributeValue();
                attributeValue.forEach(item -> {
                    Long subAttributeRecordId = attributeMapper.queryIdByCode(item);
                    BillProductAttributeLink attributeLink = new BillProductAttributeLink();
                    attributeLink.setProductLineRecordId(productOperationVo.getProductLineId());
                    attributeLink.setSubAttributeRecordId(subAttributeRecordId);
                    attributeLink.setProductRecordId(product.getRecordId());
                    attributeLink.setAttributeRecordId(attributeRecordId);
                    Integer size = attributeLinkMapper.insert(attributeLink);
                    logger.info("[更新产品属性关联完成,插入数据行数]size:{}", size);
                });
            });
        }
        // Plans are saved only when a list is sent; unlike addProduct, their productRecordId is
        // not set here, so the plan objects must already carry it.
        if (productOperationVo.getBillProductPlanVoList() != null) {
            billProductPlanService.addProductPlanAll(productOperationVo.getBillProductPlanVoList());
        }
    }

    /**
     * Builds a detail model from the product row plus its feature list, all its pricing plans and
     * the products returned by getParentProduct, each copied into a BillProductModel. The object
     * returned is a BillProductDetailModel even though the declared type is BillProductModel.
     */
    @Override
    public BillProductModel getProductDetail(Long productRecordId) {
        BillProductDetailModel model = new BillProductDetailModel();
        BillProduct billProduct = productMapper.selectById(productRecordId);
        BeanUtils.copyProperties(billProduct, model);
        List<BillProductFeatureModel> productFeatureList = billProductFeatureService.getProductFeatureList(productRecordId);
        model.setFunctionList(productFeatureList);
        List<BillProductPlanModel> list = billProductPlanService.queryAllProductPlan(productRecordId);
        model.setBillProductPlanList(list);
        List<BillProduct> billProducts = productMapper.getParentProduct(productRecordId);
        List<BillProductModel> billProductModelList = new ArrayList<>();
        billProducts.forEach(product -> {
            BillProductModel productModel = new BillProductModel();
            BeanUtils.copyProperties(product, productModel);
            billProductModelList.add(productModel);
        });
        model.setProductList(billProductModelList);
        return model;
    }

    /**
     * Lists products of one product line that pass fixed filters: is_delete 0, status 0,
     * organisation 1 and is_add_on 1, highest record id first. Each row is copied into a
     * BillProductModel; no match gives an empty list.
     */
    @Override
    public List<BillProductModel> searchBasicProduct(Long productLineRecordId) {
        List<BillProductModel> billProductModels = new ArrayList<>();
        UserInfoHolder.get();
        Wrapper<BillProduct> ew = new EntityWrapper<BillProduct>()
                .eq("product_line_id",productLineRecordId)
                .eq("is_delete", 0)
                .eq("status",0)
                .eq("org_record_id",1L)
                .eq("is_add_on",1)
                .orderBy("record_id",false);
        List<BillProduct> products = productMapper.selectList(ew);
        products.forEach(product -> {
            BillProductModel billProductModel = new BillProductModel();
            BeanUtils.copyProperties(product, billProductModel);
            billProductModels.add(billProductModel);
        });
        return billProductModels;
    }

    /**
     * Fetches one product through selectProductInfoList with offset 0, size 1 and only the record
     * id filter set, then fills features, dependent products and attributes in parallel. A missing
     * product yields an empty model instead of an error.
     */
    @Override
    public BillProductModel queryProductInfo(Long recordId) {
        logger.info("[执行查询产品详情方法] recordId:{}", recordId);
        int current = 0;
        int size = 1;
        List<BillProductModel> billProductModels=productMapper.selectProductInfoList(current,size,null,null,
                null,null,null,null,null,recordId);
        if (CollectionUtils.isEmpty(billProductModels)) {
            logger.error("[根据产品id未查询到对应产品信息]recordId:{}", recordId);
            return new BillProductModel();
        }
        BillProductModel billProductModel = billProductModels.get(0);
        // The three tasks run on CompletableFuture's default executor and each sets different
        // fields of the same model, so they do not overwrite each other; join blocks until all
        // have finished.
        CompletableFuture<Void> c1 = CompletableFuture.runAsync(() -> {
            queryProductFeatures(billProductModel);

        });
        CompletableFuture<Void> c2 = CompletableFuture.runAsync(() -> {
            queryDependentProducts(billProductModel);
        });
        CompletableFuture<Void> c3 = CompletableFuture.runAsync(() -> {
            queryProductAttrs(billProductModel);

        });
        try {
            // A failure in any task surfaces as CompletionException and is rethrown as
            // QUERY_PRODUCT_INFO_EXCEPTION, so a partly filled model is not returned.
            CompletableFuture.allOf(c1, c2, c3).join();
        } catch (CompletionException ex) {
            logger.error("[查询对应产品详情异常]ex:{}", ex);
            throw new BillServiceException(CustomizeExceptionEnum.QUERY_PRODUCT_INFO_EXCEPTION
                    .getCode(),
                    CustomizeExceptionEnum.QUERY_PRODUCT_INFO_EXCEPTION.getMessage());
        }
        return billProductModel;
    }

    /**
     * Builds a map from attribute key to its value list by querying the keys and then making one
     * value query per key; keys ["k1","k2"] cost three mapper calls. The map is set only when
     * non-empty, so a product without attributes keeps whatever attributeCodeMap the model already
     * had.
     */
    private void queryProductAttrs(BillProductModel billProductModel) {
        logger.info("[查询产品属性项值]billProductModel:{}", JSON.toJSONString(billProductModel));
        attributeLinkMapper.queryProductAttrs(billProductModel.getRecordId());
        Map<String, List<String>> map = new HashMap<>(16);
        List<String> attributeKeys = attributeLinkMapper.queryProductAttrKeys(billProductModel.getRecordId());
        attributeKeys.stream().forEach(item -> {
            List<String> values = attributeLinkMapper.queryProductAttrValues(billProductModel.getRecordId(),item);
            map.put(item,values);
        });
        if (!CollectionUtils.isEmpty(map)) {
            billProductModel.setAttributeCodeMap(map);
        }
    }

    /**
     * Replaces the model's product list with the details of the products this one depends on.
     */
    private void queryDependentProducts(BillProductModel billProductModel) {
        logger.info("[查询依赖产品集合]billProductModel:{}", JSON.toJSONString(billProductModel));
        List<BillProductModel> productList = dependentProductMapper.queryDependentProductsInfo(
                billProductModel.getRecordId());
        billProductModel.setProductList(productList);
    }

    /**
     * Replaces the model's function list with the details of the features linked to the product.
     */
    private void queryProductFeatures(BillProductModel billProductModel) {
        logger.info("[查询产品功能包]billProductModel:{}", JSON.toJSONString(billProductModel));
        Long productRecordId = billProductModel.getRecordId();
        List<BillProductFeatureModel> functionList = productFeatureLinkMapper.queryProductFeatureInfos(productRecordId);
        billProductModel.setFunctionList(functionList);
    }



    /**
     * Client-side catalogue query. Products from selectProducts are filtered by attribute matches,
     * then one page is cut from the filtered list and each product on it gets its combined
     * attribute names. The organisation filter passed to selectProducts comes only from the order
     * detail's service organisation when orderDetailRecordId is given, and is null otherwise.
     */
    @Override
    public Page queryProducts(Long orgRecordId, String code, String name, String typeId, String subTypeId,
                              String attribute, String attributeKeyCode, List<String> attributeValueCode,
                              String productLineCode, Integer relationFlag, Long orderDetailRecordId,
                              Integer current, Integer size) {
        logger.info("[执行查询产品目录列表(客户端)]orgRecordId:{},code:{},name:{},typeId:{},subTypeId:{},attribute:{},"
                        + "attributeKeyCode:{},attributeValueCode:{},productLineCode:{},relationFlag:{},current:{},size:{}",
                orgRecordId,code,name,typeId,subTypeId,attribute,attributeKeyCode,attributeValueCode,productLineCode,
                relationFlag,current,size);
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        Map<String,List<String>> mapData=new HashMap<>(16);
        // The attribute string is parsed into key to value codes by parseToMap; a malformed string
        // aborts with IllegalArgumentException.
        if(!StringUtils.isEmpty(attribute)){
            mapData=parseToMap(attribute);
        }
        orgRecordId=null;
        if(!ObjectUtils.isEmpty(orderDetailRecordId)){
            // An order detail id that matches no row leaves the organisation filter null.
            OrderDetail orderDetail = detailMapper.selectById(orderDetailRecordId);
            orgRecordId=orderDetail!=null?orderDetail.getServiceOrgRecordId():null;
        }

        Map<String,List<String>> map=Maps.newHashMap(mapData);
        List<BillProductModel> list=productMapper.selectProducts(orgRecordId,name,typeId,subTypeId,productLineCode,
                current,size);
        List<BillProductModel> data;
        // With no attribute string every product is kept. With RelationFlagEnum.OR a product stays
        // when at least one key has a matching value; otherwise every key must match. With keys
        // color and size, OR keeps a product matching only color and AND drops it. A null or
        // unknown relationFlag uses the AND rule.
        if(StringUtils.isEmpty(attribute)){
            data=list;
        }else if(RelationFlagEnum.OR.getCode().equals(relationFlag)){
            // parallelStream runs one queryMatchCount per key per product across several threads.
            // If the attribute string parses to an empty map, OR keeps nothing and AND keeps
            // everything.
            data = list.parallelStream().filter(item -> {
                for (String key : map.keySet()) {
                    Integer count = attributeMapper.queryMatchCount(key, map.get(key), item.getRecordId());
                    if (count > 0) {
                        return true;
                    }
                }
                return false;
            }).collect(Collectors.toList());
        }else{
            data = list.parallelStream().filter(item -> {
                for (String key : map.keySet()) {
                    Integer count = attributeMapper.queryMatchCount(key, map.get(key), item.getRecordId());
                    if (count <= 0) {
                        return false;
                    }
                }
                return true;
            }).collect(Collectors.toList());
        }
        // Cuts one page from the filtered list: page 2 of size 10 skips 10 items and keeps at most
        // 10. The total set below is the size of the whole filtered list, not of this page.
        List<BillProductModel> result = data.stream().skip((current - 1) * size).limit(size).collect(Collectors.toList());
        // Attribute names are looked up only for the products on the returned page.
        result.stream().forEach(item -> {
            item.setSubAttributeNames(queryAttrNameById(item.getRecordId()));
        });
        page.setRecords(result);
        page.setTotal(data.size());

        return page;
    }



    /**
     * Parses "key1:v1,v2$$key2:v3" into {key1:[v1,v2], key2:[v3]}, trimming spaces and dropping
     * empty parts. A repeated key keeps its last values. A group without ":" or with nothing after
     * it fails on data.get(1), and any such failure is logged and turned into
     * IllegalArgumentException with the PARAM_VERIFY_EXCEPTION message.
     */
    private static Map<String, List<String>> parseToMap(String attribute) {
        Map<String, List<String>> map = new HashMap<>(16);
        try {
            List<String> list = Splitter.on("$$").trimResults().omitEmptyStrings().splitToList(attribute);
            list.stream().forEach(item -> {
                List<String> data = Splitter.on(":").trimResults().omitEmptyStrings().splitToList(item);
                String key = data.get(0);
                String valueString = data.get(1);
                List<String> valueList = Splitter.on(",").trimResults().omitEmptyStrings().splitToList(valueString);
                map.put(key, valueList);
            });
        } catch (Exception e) {
            logger.error("[解析json异常]", e);
            Preconditions.checkArgument(false, CustomizeExceptionEnum.PARAM_VERIFY_EXCEPTION.getMessage());
        }

        return map;
    }

    /**
     * Builds a display string with one line per attribute name and its sub-attribute names joined
     * by commas: rows (Color,Red), (Color,Blue), (Size,L) give "Color:Red,Blue" and "Size:L", each
     * followed by the line separator. Rows without a sub-attribute id or with an id of 0 or less
     * are skipped, and if none remain the result is null.
     */
    @Override
    public String queryAttrNameById(Long productRecordId) {
        logger.info("[根据产品id查询对应组合属性名]productRecordId:{}", productRecordId);

        List<ProductAttributeDto> productAttributeDtos = attributeMapper.selectProductAttribute(productRecordId);

        // Collectors.toMap joins the values of a repeated attribute name with commas and throws on
        // a null sub-attribute name. Line order follows the HashMap, not the query order.
        Map<String, String> map = productAttributeDtos.stream()
                .filter(item -> !ObjectUtils.isEmpty(item) && !ObjectUtils.isEmpty(item.getSubAttributeRecordId()))
                .filter(item -> item.getSubAttributeRecordId() > 0L)
                .collect(Collectors.toMap(ProductAttributeDto::getAttributeName,
                        ProductAttributeDto::getSubAttributeName, (v1, v2) -> v1 + "," + v2));
        if (ObjectUtils.isEmpty(map)) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        map.forEach((k, v) ->  stringBuffer.append(k).append(":").append(v).append(System.getProperty(SEPARATOR)));
        return stringBuffer.toString();
    }


    @Override
    public void queryProductUsageInfo(Integer productRecordId, Date startTime, Date endTime, Integer page, Integer size) {

    }

    /**
     * Returns every non-deleted product as a model; an empty result throws
     * GET_PRODUCT_LIST_EXCEPTION rather than returning an empty list.
     */
    @Override
    public List<BillProductModel> getProductList() {
        logger.info("[获取产品清单]");
        Wrapper<BillProduct> ew = new EntityWrapper<BillProduct>();
        ew = ew.eq("is_delete", 0);
        List<BillProduct> list = this.selectList(ew);
        if (!CollectionUtils.isEmpty(list)) {
            List<BillProductModel> billProductModels = new ArrayList<>();
            list.forEach(billProduct -> {
                BillProductModel billProductModel = new BillProductModel();
                BeanUtils.copyProperties(billProduct, billProductModel);
                billProductModels.add(billProductModel);
            });
            return billProductModels;
        }
        throw new BillServiceException(CustomizeExceptionEnum.GET_PRODUCT_LIST_EXCEPTION.getCode(),
                CustomizeExceptionEnum.GET_PRODUCT_LIST_EXCEPTION.getMessage());
    }



    @Override
    public BaseBillProductModel queryBaseProductInfo(Long recordId) {
        logger.info("[执行根据产品id查询产品基本信息]recordId:{}", recordId);
        BaseBillProductModel model = productMapper.queryBaseProductInfo(recordId);
        return model;
    }


    /**
     * True when no product has exactly this code. addProduct appends a suffix to submitted codes,
     * so a code that passes here is still stored in suffixed form.
     */
    @Override
    public Boolean verifyProductCode(String code) {
        logger.info("[执行校验产品编码重复接口]code:{}", code);

        Integer count = productMapper.queryByCode(code);

        return count <=0;
    }

    /**
     * Uploads a file to storage and returns its id, its public URL and the file's base name.
     */
    @Override
    public FileDto uploadFile(MultipartFile file) {

        // Strips the last extension from the original name: "report.v2.pdf" gives "report.v2",
        // "readme" stays "readme", and a missing or empty name gives "".
        String fileName = StringUtils.isEmpty(file.getOriginalFilename())?"":
                (file.getOriginalFilename().lastIndexOf(".") < 0 ? file.getOriginalFilename()
                        : file.getOriginalFilename().substring(0,file.getOriginalFilename().lastIndexOf(".")));
        FileDto fileDto = new FileDto();
        fileDto.setFileName(fileName);
        // The request uses the configured app id, tenant id and company id (as the user id),
        // public policy, overwrite on and path "/tmp/"; the public URL is then fetched for the
        // same company and tenant using the returned file id.
        UploadFileRequest uploadFileRequest = new UploadFileRequest();
        uploadFileRequest.setAppId(this.appId);
        uploadFileRequest.setExpires(0);
        uploadFileRequest.setFile(file);
        uploadFileRequest.setPolicy(Policy.PUBLIC_POLICY);
        uploadFileRequest.setTenantId(Long.parseLong(this.tenantId.trim()));
        uploadFileRequest.setUserId(Long.parseLong(this.companyId.trim()));
        uploadFileRequest.setOverwrite(true);
        uploadFileRequest.setFilePath("/tmp/");
        uploadFileRequest.setWaterMarkRequest(null);
        Long fileId = storageFactory.uploadFile(uploadFileRequest);
        String url = storageFactory.getPublicFileUrl(Long.parseLong(this.companyId.trim()),
                Long.parseLong(this.tenantId.trim()), fileId);
        fileDto.setFileId(fileId);
        fileDto.setUrl(url);
        logger.info("upload File result is :{}", JSON.toJSON(fileDto));
        return fileDto;
    }
    /**
     * Product-plan picker for coupons: rows matching the name are read with a row offset (page 1,
     * size 10 gives offset 0), and the total comes from a separate count with the same name
     * filter.
     */
    @Override
    public Page selectListProductPlan(Integer current, Integer size, String name) {
        logger.info("[执行优惠券选取商品列表接口]current:{},size:{},name:{}", current,size,name);
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        current=(current-1)*size;
        List<CouponProductPlanDto> list = productMapper.selectListProductPlan(current, size, name);
        int count=productMapper.selectListProductPlanCount(name);
        page.setRecords(list);
        page.setTotal(count);
        return page;
    }



    /**
     * Turns a comma-separated id string into a label: attributeName "Color" and ids "3, 5" whose
     * names are Red and Blue give "Color:Red,Blue". Spaces and empty entries are dropped before
     * the lookup, and a null id string makes Splitter throw.
     */
    @Override
    public BillProductModel adjustProductAttr(BillProductModel billProductModel) {
        String subAttributeRecordIds = billProductModel.getSubAttributeRecordIds();
        Splitter split = Splitter.on(',').trimResults().omitEmptyStrings();
        List<String> listId = split.splitToList(subAttributeRecordIds);
        List<String> attrNames = productMapper.queryAttributeName(listId);
        String attrNameStrs = Joiner.on(",").join(attrNames);
        billProductModel.setSubAttributeNames(billProductModel.getAttributeName()+":"+attrNameStrs);
        return billProductModel;
    }

    /**
     * Inserts a new product when the request has no record id and updates the existing one
     * otherwise. The returned model reflects the entity after the insert, including the generated
     * id, or after the update.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BillProductModel updateProduct(ProductDetailVo productDetailVo) {
        logger.info("[执行新增/更新产品方法] productDetailVo:{}", productDetailVo);

        BillProduct BillProduct = new BillProduct();
        BillProductModel billProductModel = new BillProductModel();
        BeanUtils.copyProperties(productDetailVo, BillProduct);

        if (ObjectUtils.isEmpty(productDetailVo.getRecordId())) {
            BillProduct = addProductDetail(BillProduct);
        } else {
            BillProduct = updateProductDetail(BillProduct);
        }
        BeanUtils.copyProperties(BillProduct, billProductModel);
        return billProductModel;
    }

    private Boolean verifyParam(ProductDetailVo productDetailVo) {

        if (StringUtils.isEmpty(productDetailVo.getIndustry())) {
            logger.info("[产品行业代码为空]productDetailVo:{}", productDetailVo);
            return false;
        }
        return true;
    }


    /**
     * Soft-deletes by code: every row with this code gets is_delete set to FlagEnum.DISABLE, and
     * nothing is removed. The result is false when no row has the code.
     */
    @Override
    public boolean deleteProduct(String proCode) {
        logger.info("[进入删除产品方法] proCode:{}", proCode);
        Wrapper<BillProduct> ew = new EntityWrapper<BillProduct>()
                .eq("code", proCode);

        BillProduct billProduct = new BillProduct();
        billProduct.setIsDelete(FlagEnum.DISABLE.getCode());
        boolean boo = update(billProduct, ew);
        logger.info("[删除产品完成] result:{}", boo);
        return  boo;
    }

    /**
     * Updates one product by record id and throws BusinessException when it does not exist. When
     * the new status is 1 and differs from the stored status, the change is refused if the product
     * belongs to any package; this looks only at package links, while checkProductEdit also checks
     * package status and orders.
     */
    private BillProduct updateProductDetail(BillProduct billProduct) {
        BillProduct existsBillProduct = selectById(billProduct.getRecordId());
        if (existsBillProduct == null) {
            throw new BusinessException("未查询到指定产品!");
        } else {
            if (billProduct.getStatus() == 1 && !billProduct.getStatus().equals(existsBillProduct.getStatus())) {
                Integer productPackageCount = billProductPackageLinkMapper
                        .selectCount(new EntityWrapper<BillProductPackageLink>()
                                .eq("product_record_id", billProduct.getRecordId()));
                if (productPackageCount > 0) {
                    throw new BusinessException("产品已关联套餐包,无法下架!");
                }
            }
            Wrapper<BillProduct> wrapper = new EntityWrapper<BillProduct>()
                    .eq("record_id", billProduct.getRecordId());
            boolean boo = update(billProduct, wrapper);
            logger.info("[更新产品完成]boo:{},BillProduct:{}", boo, billProduct);
            return  billProduct;
        }
    }

    /**
     * Inserts the product; the insert fills the record id on the same object, which is then
     * returned.
     */
    private BillProduct addProductDetail(BillProduct billProduct) {
        productMapper.insert(billProduct);

        logger.info("[新增产品完成]BillProduct:{}", billProduct);
        return billProduct;
    }

    /**
     * Builds the buy-now settlement list. The first entry mirrors the request with the current
     * account and organisation 1. When type equals CommonConstant.ONE, a second entry for the
     * related plan is added with its payable amount. Every entry is then enriched with its add-on
     * flag, attribute names, dependent products, recurring flag, related product and plan details.
     */
    @Override
    public List addSettlement(BillShoppingCartVo billShoppingCartVo) {
        List<ShoppingCartDto> settlementList = new ArrayList<>();
        logger.info("[执行立即购买组装数据接口]addSettlementVo:{}", billShoppingCartVo);
        Boolean result = verifyBillShoppingCart(billShoppingCartVo);
        Preconditions.checkArgument(result, CustomizeExceptionEnum.SHOPPING_CART_PARAM_ERROR.getMessage());

        // Entries belong to the current account id; the organisation is fixed at 1, the same value
        // verifyTrial uses when checking the cart.
        IAuthorizedUser auth = UserInfoHolder.get();
        long userId = auth.getAccountId();
        long orgId= 1L;

        BillProductPlan billProductPlan = planMapper.selectById(billShoppingCartVo.getPlanRecordId());
        // Spring's StringUtils.isEmpty on an object is true for null, so this only checks that the
        // plan exists. A trial plan already in this account's cart under organisation 1 fails with
        // SHOPPING_CART_ADD_TRIAL_FAIL.
        if (!StringUtils.isEmpty(billProductPlan)) {
            if (TrialFlagEnum.TRIAL.getCode().equals(billProductPlan.getTrialFlag())) {
                Boolean boo = addSettlementVerify(billShoppingCartVo.getPlanRecordId());
                if (!boo) {
                    logger.warn("[该用户当前组织下已添加该试用期产品]");
                    throw new BillServiceException(CustomizeExceptionEnum.SHOPPING_CART_ADD_TRIAL_FAIL.getCode(),
                            CustomizeExceptionEnum.SHOPPING_CART_ADD_TRIAL_FAIL.getMessage());
                }
            }
        }


        BillShoppingCart billShoppingCart = new BillShoppingCart();
        BeanUtils.copyProperties(billShoppingCartVo, billShoppingCart);
        billShoppingCart.setUserId(userId);
        billShoppingCart.setOrgRecordId(orgId);
        ShoppingCartDto shoppingCartDto = new ShoppingCartDto();
        BeanUtils.copyProperties(billShoppingCart, shoppingCartDto);
        shoppingCartDto.setServerOrgRecordId(billShoppingCartVo.getServerOrgRecordId());
        settlementList.add(shoppingCartDto);

        // The related plan depends on the product's add-on code: IsAddOnEnum.TRUE looks up base
        // info and IsAddOnEnum.FALSE looks up add-on info. ObjectUtils.isEmpty is true only when
        // the lookup returned null, which logs a warning and adds no second entry.
        if (CommonConstant.ONE.equals(billShoppingCartVo.getType())) {
            BillProduct billProduct = productMapper.selectById(billShoppingCart.getProductRecordId());
            ProductPlanDto productPlanDto = new ProductPlanDto();

            if (IsAddOnEnum.TRUE.getCode().equals(billProduct.getIsAddOn())) {
                productPlanDto = planMapper.selectBaseInfo(billProduct.getRecordId());
            }
            if (IsAddOnEnum.FALSE.getCode().equals(billProduct.getIsAddOn())) {
                productPlanDto = planMapper.selectAddOnInfo(billProduct.getRecordId());
            }
            if (ObjectUtils.isEmpty(productPlanDto)) {
                logger.warn("[无关联产品,请检查配置产品]productRecordId:{}", billShoppingCartVo.getProductRecordId());
            } else {
                // The request object is reused for the second entry: product, plan, payable amount
                // and type ZERO are written into it and then copied, so afterwards the caller's
                // object describes the related plan rather than the original one.
                BigDecimal payableAmount = calculatePayableAccount(productPlanDto, billShoppingCartVo.getPurchaseDuration(),
                        billShoppingCartVo.getPurchaseQuantity());
                billShoppingCartVo.setProductRecordId(productPlanDto.getProductRecordId());
                billShoppingCartVo.setPlanRecordId(productPlanDto.getProductPlanRecordId());
                billShoppingCartVo.setPayableAmount(payableAmount);
                billShoppingCartVo.setType(CommonConstant.ZERO);
                ShoppingCartDto shoppingCartDto2 = new ShoppingCartDto();
                BeanUtils.copyProperties(billShoppingCartVo, shoppingCartDto2);
                shoppingCartDto2.setOrgRecordId(orgId);
                settlementList.add(shoppingCartDto2);
            }
        }

        // Runs before the enrichment loop because handRelationProductInfo branches on the isAddOn
        // value copied from each entry's product row here.
        settlementList.stream().forEach(item -> {
            EntityWrapper<BillProduct> ew = new EntityWrapper<BillProduct>();
            Wrapper<BillProduct> wrapper = ew.eq("record_id",item.getProductRecordId());
            BillProduct billProduct = selectOne(wrapper);
            logger.info("[billProduct]>>",billProduct);
            item.setIsAddOn(billProduct.getIsAddOn());
        });
        // Per entry, handRelationProductInfo relies on isAddOn set in the previous loop, and
        // handProductPlan uses serverOrgRecordId to find the organisation name.
        settlementList.stream().forEach(item -> {
            item.setAttributeNames(productService.queryAttrNameById(item.getProductRecordId()));
            item.setDependentProductList(dependentProductService.queryDependentProduct(item.getProductRecordId()));
            handShopingCartRecurringFlag(item);
            handRelationProductInfo(item);
            handProductPlan(item);
        });

        logger.info("[执行立即购买接口完成]result:{}", settlementList);
        return settlementList;
    }


    /**
     * Returns null, not an empty list, when no products match.
     */
    @Override
    public List<ProductPackageLinkDto> getProductListByProductLineRecordId(Long productLineRecordId,
                                                                           String billingPeriod) {
        logger.info("[根据产品线id查询套餐包可以关联的产品集合开始：] productLineRecordId:{}", productLineRecordId);
        List<ProductPackageLinkDto> productPackageLinkDtos = productMapper
                .getProductListByProductLineRecordId(productLineRecordId, billingPeriod);
        if (CollectionUtils.isEmpty(productPackageLinkDtos)) {
            return null;
        }
        return productPackageLinkDtos;
    }
    /**
     * Sets status, updater and update time on the loaded product and saves it; an unknown id
     * throws BillServiceException. No package check happens here, unlike updateProductDetail.
     */
    @Override
    public BillProductModel changeStatus(Long productId, Integer status) {

        BillProduct billProduct = productMapper.selectById(productId);
        IAuthorizedUser authorizedUser = UserInfoHolder.get();

        if (billProduct != null) {
            billProduct.setStatus(status);
            billProduct.setUpdateBy(authorizedUser.getUsername());
            billProduct.setUpdateTime(new Date());
            productMapper.updateById(billProduct);
            BillProductModel vo = new BillProductModel();
            BeanUtils.copyProperties(billProduct, vo);
            return vo;
        } else {
            throw new BillServiceException("the product of productId is null.", "productId:" + productId + "对应的产品不存在。");
        }
    }

    /**
     * Sets a plan's isDelete flag. Setting it to 1 first runs checkProductEdit on the plan's
     * product, so a plan under a blocked package cannot be deleted; other values skip the check.
     * An unknown plan id throws.
     */
    @Override
    public BillProductPlanModel changePlanStatus(Long planId,  Integer planIsDelete) {
        BillProductPlanModel model = new BillProductPlanModel();
        BillProductPlan billProductPlan = planMapper.selectById(planId);
        if (billProductPlan != null) {
            if (planIsDelete == 1) {
                checkProductEdit(billProductPlan.getProductRecordId());
            }
            billProductPlan.setIsDelete(planIsDelete);
            planMapper.updateById(billProductPlan);
            BeanUtils.copyProperties(billProductPlan, model);
            return model;
        } else {
            throw new BillServiceException("the plan of planId is null.", "planId:" + planId + "对应的定价不存在。");
        }
    }

    /**
     * Copies display fields from the product, plan and serving organisation onto the DTO using
     * MyBatis-Plus active-record selectById on fresh entity instances. The DTO is changed in
     * place, and addSettlement ignores the return value; a null DTO returns null.
     */
    private ShoppingCartDto handProductPlan(ShoppingCartDto shoppingCartDto) {
        if (!ObjectUtils.isEmpty(shoppingCartDto)) {
            BillProduct billProduct = new BillProduct();
            billProduct = billProduct.selectById(shoppingCartDto.getProductRecordId());
            BillProductPlan billProductPlan = new BillProductPlan();
            billProductPlan = billProductPlan.selectById(shoppingCartDto.getPlanRecordId());
            Organization organization = new Organization();
            organization = organization.selectById(shoppingCartDto.getServerOrgRecordId());
            shoppingCartDto.setOrgName(organization.getOrgName());
            shoppingCartDto.setProductName(billProduct.getName());
            shoppingCartDto.setServiceProtocolUrl(billProduct.getServiceProtocolUrl());
            shoppingCartDto.setTrialFlag(billProductPlan.getTrialFlag());
            shoppingCartDto.setPlanName(billProductPlan.getName());
            shoppingCartDto.setBillingCycleFlag(billProductPlan.getBillingCycleFlag());
            shoppingCartDto.setBillingPeriod(billProductPlan.getBillingPeriod());
            shoppingCartDto.setFixedPrice(billProductPlan.getFixedPrice());
            shoppingCartDto.setPurchaseType(billProductPlan.getPurchaseType());
            shoppingCartDto.setPurchaseAmount(billProductPlan.getPurchaseAmount());
            shoppingCartDto.setStartBillFlag(billProductPlan.getStartBillFlag());
            return shoppingCartDto;
        }
        return null;
    }
    /**
     * Returns verifyTrial's result: true when the plan may be added to the cart.
     */
    @Override
    public Boolean addSettlementVerify(Long planRecordId) {
        //判断是否可以添加
        Boolean aDefault = verifyTrial(planRecordId);
        if (aDefault) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 加入购物车验证产品
     * @param billShoppingCartVo
     * @return
     */
    private Boolean verifyBillShoppingCart(BillShoppingCartVo billShoppingCartVo) {
        return true;
    }
    /**
     * 试用期验证
     *
     * @param planRecordId
     * @return
     */
    private boolean verifyTrial(Long planRecordId) {
        // False when the cart already holds this plan for the current account under organisation
        // 1, true otherwise.
        IAuthorizedUser auth = UserInfoHolder.get();
        long userId = auth.getAccountId();
        long orgId= 1L;
        List<BillShoppingCart> billShoppingCart = shoppingCartMapper.queryShopInfo(planRecordId, userId, orgId);
        if (!CollectionUtils.isEmpty(billShoppingCart)) {
            logger.error("[购物车列表该组织已包含该试用期定价]planRecordId:{}", planRecordId);
            return false;
        }
        return true;
    }

    /**
     * 计算购买金额
     *
     * @param productPlanDto
     * @param purchaseDuration  时长周期
     * @param purchaseQuantity
     * @return 应付金额
     */
    private BigDecimal calculatePayableAccount(ProductPlanDto productPlanDto,
            @NotNull(message = "购买时长周期不能为空") Integer purchaseDuration,
            @NotNull(message = "购买数量不能为空") Integer purchaseQuantity) {
        // Amount by pay type: IN_ARREAR gives zero, IN_ADVANCE_ORDER multiplies the fixed price by
        // duration and quantity, IN_ADVANCE_PERIOD by quantity only, and any other pay type stays
        // zero. Price 10.00, duration 3 and quantity 2 give 60.00 for the order type and 20.00 for
        // the period type. fixedPrice must be non-null for both advance types.
        BigDecimal fixedPrice = productPlanDto.getFixedPrice();
        if (PayTypeEnum.IN_ARREAR.getCode().equals(productPlanDto.getPayType())) {
            return new BigDecimal(CommonConstant.ZERO.intValue());
        }
        BigDecimal data = new BigDecimal(CommonConstant.ZERO.intValue());
        if (PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(productPlanDto.getPayType())) {
            data = fixedPrice.multiply(new BigDecimal(purchaseDuration)).multiply(new BigDecimal(purchaseQuantity));
        }
        if (PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(productPlanDto.getPayType())) {
            data = fixedPrice.multiply(new BigDecimal(purchaseQuantity));
        }
        // For tax-exclusive plans the amount is scaled by (taxRate + ONE_HUNDRED) / ONE_HUNDRED,
        // with a missing rate logged and counted as ZERO. The single-argument divide needs a
        // terminating quotient, and the result is then rounded half-up to CommonConstant.TWO
        // decimal places.
        if (AmountTypeEnum.TAX_EXCLUDE.getCode().equals(productPlanDto.getAmountType())) {
            Integer taxRate = productPlanDto.getTaxRate();
            if (taxRate == null) {
                logger.error("[不含税产品关联税率为空]productRecordId:{}", productPlanDto.getProductRecordId());
                taxRate = CommonConstant.ZERO;
            }
            data = data.multiply(new BigDecimal(taxRate+CommonConstant.ONE_HUNDRED.intValue())).divide(new BigDecimal(CommonConstant.ONE_HUNDRED.intValue()));
        }
        return data.setScale(CommonConstant.TWO.intValue(), BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Attaches the related product chosen by the entry's add-on code, using the same rule as
     * addSettlement; a null plan lookup only logs a warning and leaves the product unset.
     */
    private void handRelationProductInfo(ShoppingCartDto item) {
        ProductPlanDto productPlanDto = new ProductPlanDto();

        if (IsAddOnEnum.TRUE.getCode().equals(item.getIsAddOn())) {
            productPlanDto = planMapper.selectBaseInfo(item.getProductRecordId());
        }
        if (IsAddOnEnum.FALSE.getCode().equals(item.getIsAddOn())) {
            productPlanDto = planMapper.selectAddOnInfo(item.getProductRecordId());
        }

        if (ObjectUtils.isEmpty(productPlanDto)) {
            logger.warn("[无关联产品,忽略]productRecordId:{}", item.getProductRecordId());
        } else {
            BillProduct billProduct = productMapper.selectById(productPlanDto.getProductRecordId());
            BillProductModel billProductModel = new BillProductModel();
            BeanUtils.copyProperties(billProduct,billProductModel);
            item.setProduct(billProductModel);
        }
    }

    /**
     * Sets recurringFlag to ZERO when any plan row for the entry's cart record matches one rule:
     * pay in arrears, period prepay with purchase time above 1, billType ONE, or autoRenew ZERO.
     * Otherwise, including when no rows come back, it sets ONE. A single row with
     * IN_ADVANCE_PERIOD, purchase time 1, bill type ZERO and autoRenew ONE gives ONE.
     */
    private void handShopingCartRecurringFlag(ShoppingCartDto shoppingCartDto){

        List<IsRecurringDto> list = shoppingCartMapper.selectRecurringFlagInfo(shoppingCartDto.getCartRecordId());
        boolean boo = list.parallelStream()
                .anyMatch(item -> {
                    if (PayTypeEnum.IN_ARREAR.getCode().equals(item.getPayType())) {
                        return true;
                    } else if (PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(item.getPayType())
                            && item.getPurchaseTime()>1) {
                        return true;
                    } else if (CommonConstant.ONE.equals(item.getBillType())) {
                        return true;
                    } else if (CommonConstant.ZERO.equals(item.getAutoRenew())) {
                        return true;
                    }
                    return false;
                });
        if (boo) {
            shoppingCartDto.setRecurringFlag(CommonConstant.ZERO);
        } else {
            shoppingCartDto.setRecurringFlag(CommonConstant.ONE);
        }
    }

}
