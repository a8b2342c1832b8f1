/*
 * Implements package (套餐包) management for the billing service: creating and editing packages with
 * their product links and computed price, listing, deleting, shelving and unshelving, and finding
 * the packages a buyer may see by tax number and central codes. A package's price is summed from
 * the fixed prices of the plans its links reference, and its product links are written through
 * productPackageLinkMapper after the package row. Packages whose apply range is ONLY_TAX_NUM carry
 * company tax numbers in CompanyPackageLink rows, filled from an Excel sheet either while saving
 * or from an upload processed on a background thread. The write methods take create and update
 * names from the user in UserInfoHolder, so they need a logged-in user in context.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.api.client.util.Lists;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.BGYType;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.dto.CompanyPackageLinkVo;
import com.calnelor.xplat.bill.dto.PackageConfigDto;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.calnelor.xplat.bill.dto.TenantDto;
import com.calnelor.xplat.bill.dto.TenantExtensionDto;
import com.calnelor.xplat.bill.entity.BgyTaxNum;
import com.calnelor.xplat.bill.entity.BillProductLine;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.BillProductPackageLink;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.CompanyPackageLink;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.excel.entity.TaxNumRecord;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.repository.BgyTaxNumMapper;
import com.calnelor.xplat.bill.repository.BillProductAttributeMapper;
import com.calnelor.xplat.bill.repository.BillProductLineAttributeLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductLineMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.CompanyPackageLinkMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.repository.ShoppingCartMapper;
import com.calnelor.xplat.bill.service.api.IBillProductPackageService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.service.common.OssHelper;
import com.calnelor.xplat.bill.service.common.SendMessageService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.vo.BillProductPackageLinkVo;
import com.calnelor.xplat.bill.vo.BillProductPackageVo;
import com.calnelor.xplat.bill.vo.ProductPackageVo;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.RowBounds;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 套餐包 服务实现类
 *
 */
@Service
public class BillProductPackageServiceImpl extends ServiceImpl<BillProductPackageMapper, BillProductPackage> implements IBillProductPackageService {

    private static final Logger logger = LoggerFactory.getLogger(BillProductPackageServiceImpl.class);

    /**
     * Apply-range value for a package visible only to fixed tax numbers; addProductPackage and
     * importTaxNum compare a package's applyRange with it to decide whether tax numbers may be
     * attached.
     */
    private static final Integer ONLY_TAX_NUM = 4; // 仅固定税号可见

    @Autowired
    private BillProductPackageMapper productPackageMapper;
    /**
     * Holds the package-to-product link rows; addProductPackage and deletePackage delete them by
     * package_record_id, and both detail queries read them.
     */
    @Autowired
    private BillProductPackageLinkMapper productPackageLinkMapper;
    @Autowired
    private OrganizationMapper organizationMapper;
    /**
     * Batch-inserts the link rows built in addProductPackage.
     */
    @Autowired
    private BillProductPackageLinkServiceImpl billProductPackageLinkService;
    @Autowired
    private IUserCenterService userCenterService;
    @Autowired
    private BillProductAttributeMapper attributeMapper;
    @Autowired
    private BillProductLineAttributeLinkMapper lineAttributeLinkMapper;
    @Autowired
    private BillProductPlanMapper productPlanMapper;
    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;
    @Autowired
    private ShoppingCartMapper shoppingCartMapper;
    /**
     * Stores the package-to-tax-number links, with the company name kept in ext1.
     */
    @Autowired
    private CompanyPackageLinkMapper companyPackageLinkMapper;
    @Autowired
    private BillProductLineMapper productLineMapper;
    /**
     * Inserts a tax number table row for a tax number first seen with bgyTenantCode in
     * queryPackage.
     */
    @Autowired
    private BgyTaxNumServiceImpl bgyTaxNumService;
    /**
     * Reads the stored tax number sheet for parseTaxNumFile and uploads the import error workbook.
     */
    @Autowired
    private OssHelper ossHelper;
    /**
     * Delivers the tax number import report to the requesting user.
     */
    @Autowired
    private SendMessageService sendMessageService;
    /**
     * Pool on which importTaxNum runs the import, so the upload request returns before rows are
     * written and the report is sent.
     */
    @Autowired
    private ExecutorService exportThreadPool;

    /**
     * Application id passed to sendMessageService with each import report; defaults to 80 when the
     * property is absent. The appId parameter of queryPackageList shadows this field.
     */
    @Value("${ucenter.appId:80}")
    private long appId;
    /**
     * Tenant code that queryPackage treats specially: it is stripped from the central-code filter
     * and, when present in the request, triggers the tag-based lookup in queryBgyPackages.
     * Defaults to BGY.
     */
    @Value("${xforce.bgyTenantCode:BGY}")
    private String bgyTenantCode;

    /**
     * Supplies promotion info for the user-facing detail and for queryPackageList.
     */
    @Autowired
    private BillPromotionServiceImpl promotionService;

    /**
     * Supplies the combination-package configuration read in getPackageDetailById.
     */
    @Autowired
    private PackageConfigServiceImpl packageConfigService;

    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Reads the tax number table directly for the existence check and the tag lookup used by
     * queryPackage.
     */
    @Autowired
    private BgyTaxNumMapper bgyTaxNumMapper;

    /**
     * Creates a package when the view object's record id is null or zero and otherwise updates it,
     * then replaces its product links, all in one transaction rolled back on any exception thrown
     * out of the method. Steps: reject a duplicate code, normalise endTime, resolve the tenant
     * from the sale or central code, sum plan prices, flag VAS, write the package, optionally
     * import tax numbers, then write the links. Returns the batch-insert result, false when the
     * package write touched no rows, and throws when no links were given.
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean addProductPackage(BillProductPackageVo billProductPackageVo) {
        logger.info("[执行新增或者修改套餐包接口] billProductPackageVo:{}", JSON.toJSONString(billProductPackageVo));
        //获取登入用户
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String username = authorizedUser.getUsername();

        // 校验套餐包编码不能重复
        verifyBillProductPackageVo(billProductPackageVo);

        // 处理产品有效期日期
        billProductPackageVo.setEndTime(DateUtil.getEndOfDay(billProductPackageVo.getEndTime()));

        // Branch for a restricted apply range with a sale or central code given: the tenant must
        // exist, and its name, its active extension values and its id are copied onto the view
        // object. Range ONE reads the sale code and stores saleId; any other non-zero range uses
        // the central code and centralId.
        if (!billProductPackageVo.getApplyRange().equals(CommonConstant.ZERO) &&
                (!StringUtils.isEmpty(billProductPackageVo.getCentralCode()) || !StringUtils.isEmpty(billProductPackageVo.getSaleCode()))) {
            //根据租户码获取租户ID和名字,适用范围不是全部,需要根据租户code取居形象租户id和租户名字
            String tenantCode = billProductPackageVo.getApplyRange().equals(CommonConstant.ONE) ? billProductPackageVo.getSaleCode() : billProductPackageVo.getCentralCode();
            TenantDto tenant = userCenterService.findTenantByCode(tenantCode);
            if (ObjectUtils.isEmpty(tenant)) {
                throw new BillServiceException(CustomizeExceptionEnum.TENANT_NULL.getCode(), CustomizeExceptionEnum.TENANT_NULL.getMessage());
            }
            billProductPackageVo.setTenantName(tenant.getTenantName());
            //如果集团有标签扩展数据
            if (!CollectionUtils.isEmpty(tenant.getExtensions())) {
                // Joins the extension values whose status is 1: active values A and B build "A,B,"
                // and the trailing comma is removed, giving "A,B". With no active value the tag
                // becomes an empty string.
                StringBuilder industryTag = new StringBuilder();
                for (TenantExtensionDto tenantExtensionDto : tenant.getExtensions()) {
                    if (tenantExtensionDto.getStatus() == 1) {
                        industryTag.append(tenantExtensionDto.getExtensionValue()).append(",");
                    }
                }
                if (industryTag.length() > 0) {
                    industryTag.deleteCharAt(industryTag.length() - 1);
                }
                billProductPackageVo.setIndustryTag(industryTag.toString());
            }
            //设置储存字段
            if (billProductPackageVo.getApplyRange().equals(CommonConstant.ONE)) {
                billProductPackageVo.setSaleId(tenant.getTenantId());
            } else {
                billProductPackageVo.setCentralId(tenant.getTenantId());
            }
        } else {
            // Here a missing tenant is not an error: the id and name are filled only when the
            // lookup finds one.
            String tenantCode = billProductPackageVo.getApplyRange().equals(CommonConstant.ONE) ? billProductPackageVo.getSaleCode() : billProductPackageVo.getCentralCode();
            TenantDto tenant = userCenterService.findTenantByCode(tenantCode);
            if (!ObjectUtils.isEmpty(tenant)) {
                billProductPackageVo.setCentralId(tenant.getTenantId());
                billProductPackageVo.setTenantName(tenant.getTenantName());
            }
        }


        //保存套餐包实体类
        BillProductPackage billProductPackage = new BillProductPackage();
        // Copies the view's fields, including the record id, so the updateById further down
        // targets the existing row.
        BeanUtils.copyProperties(billProductPackageVo, billProductPackage);
        //产品包定价
        BigDecimal packagePrice = BigDecimal.ZERO;
        if (!CollectionUtils.isEmpty(billProductPackageVo.getBillProductPackageLinkVos())) {
            for (BillProductPackageLinkVo billProductPackageLinkVo : billProductPackageVo.getBillProductPackageLinkVos()) {
                BillProductPlan productPlan = productPlanMapper.selectById(billProductPackageLinkVo.getPlanRecordId());
                packagePrice = packagePrice.add(productPlan.getFixedPrice());
            }
        }
        billProductPackage.setPackagePrice(packagePrice);

        //保存套餐包中产品实体类
        Integer count = CommonConstant.ZERO;
        List<BillProductPackageLinkVo> linkVos = billProductPackageVo.getBillProductPackageLinkVos();
        // Built before the package row is written because the mapping also sets vas to ONE on the
        // package when any linked product counts as a value-added service (selectCountVas above
        // zero), and that flag must be on the entity when it is inserted or updated.
        List<BillProductPackageLink> packageLinks = linkVos == null ? new ArrayList<BillProductPackageLink>() : linkVos.stream().map((item) ->
        {
            BillProductPackageLink link = new BillProductPackageLink();
            item.setPackageRecordId(billProductPackage.getRecordId());
            //判断产品服务规划中的产品是否是增值服务
            Integer number = productPackageMapper.selectCountVas(item.getProductRecordId());
            if (number > CommonConstant.ZERO) {
                item.setVas(CommonConstant.ONE);
                billProductPackage.setVas(CommonConstant.ONE);
            }
            BeanUtils.copyProperties(item, link);
            return link;
        }).collect(Collectors.toList());

        // A null or zero record id means create; the same test appears in
        // verifyBillProductPackageVo and again below to choose between inserting links and
        // replacing them.
        if (billProductPackageVo.getRecordId() == Long.valueOf(CommonConstant.ZERO) || ObjectUtils.isEmpty(billProductPackageVo.getRecordId())) {
            //新增套餐
            billProductPackage.setCreateBy(username);
            billProductPackage.setUpdateBy(username);
            // The affected row count decides further down whether the links are written.
            count = productPackageMapper.insert(billProductPackage);
            logger.info("[执行新增完成,影响行数]count:{}", count);

        } else {
            //查询订单表是否存在数据
            Wrapper<OrderPackageDetail> ew = new EntityWrapper().eq("package_record_id", billProductPackageVo.getRecordId());
            List<OrderPackageDetail> orderPackageDetails = orderPackageDetailMapper.selectList(ew);
            if (!CollectionUtils.isEmpty(orderPackageDetails)) {
                throw new BillServiceException(CustomizeExceptionEnum.PACKAGE_ORDER_NOT_NULL.getCode(), CustomizeExceptionEnum.PACKAGE_ORDER_NOT_NULL.getMessage());
            }

            //修改之前判断套餐是否已经上架了，上架了不能操作
            BillProductPackage productPackage = productPackageMapper.selectById(billProductPackageVo.getRecordId());
            if (productPackage.getStatus().equals(CommonConstant.ZERO)) {
                throw new BillServiceException(CustomizeExceptionEnum.PACKAGE_IS_PUT.getCode(), CustomizeExceptionEnum.PACKAGE_IS_PUT.getMessage());
            }
            //修改套餐包
            billProductPackage.setUpdateBy(username);
            billProductPackage.setUpdateTime(new Date());
            count = productPackageMapper.updateById(billProductPackage);
            logger.info("[执行修改完成,影响行数]count:{}", count);
        }

        // Tax numbers are attached only for the fixed-tax-number range with a file URL given. The
        // import runs synchronously inside this transaction, unlike importTaxNum, so an exception
        // rethrown by importTaxNums rolls back the package write too.
        if (ONLY_TAX_NUM == billProductPackage.getApplyRange()
                && StringUtils.isNotBlank(billProductPackageVo.getTaxNumUrl())) {
            // 仅固定税号可见, 为套餐关联上税号
            List<TaxNumRecord> taxNumRecordList = parseTaxNumFile(billProductPackageVo.getTaxNumUrl());
            importTaxNums(billProductPackage.getRecordId(), taxNumRecordList,
                    authorizedUser.getId(), authorizedUser.getTenantId());
        }

        // A zero row count returns false without touching links; once rows are written, an empty
        // link list throws and the transaction rolls the package write back.
        if (count > CommonConstant.ZERO) {
            if (!CollectionUtils.isEmpty(linkVos)) {
                //新增产品包中关联的产品
                List<BillProductPackageLink> links = packageLinks.stream().map((item) ->
                {
                    BillProductPackageLink link = new BillProductPackageLink();
                    // Sets the package id again now that the insert or update has run, so each
                    // link points at the written package row.
                    item.setPackageRecordId(billProductPackage.getRecordId());
                    BeanUtils.copyProperties(item, link);
                    link.setCreateBy(username);
                    link.setUpdateBy(username);
                    return link;
                }).collect(Collectors.toList());

                if (billProductPackageVo.getRecordId() == Long.valueOf(CommonConstant.ZERO) || ObjectUtils.isEmpty(billProductPackageVo.getRecordId())) {
                    //新增
                    boolean b = billProductPackageLinkService.insertBatch(links);
                    return b;
                } else {
                    //修改:需要处理修改时，将没有的产品删除处理
                    //修改
                    BillProductPackageLink billProductPackageLink = new BillProductPackageLink();
                    billProductPackageLink.setIsDelete(FlagEnum.DISABLE.getCode());
                    billProductPackageLink.setUpdateTime(new Date());
                    billProductPackageLink.setUpdateBy(username);
                    //根据套餐包id删除套餐包对应的产品链接
                    Wrapper<BillProductPackageLink> uw = new EntityWrapper().eq("package_record_id", billProductPackage.getRecordId());
                    productPackageLinkMapper.delete(uw);
                    boolean bb = billProductPackageLinkService.insertBatch(links);
                    return bb;
                }

            } else {
                throw new BillServiceException(CustomizeExceptionEnum.PACKAGE_PRODUCT_NOT_NULL.getCode(), CustomizeExceptionEnum.PACKAGE_PRODUCT_NOT_NULL.getMessage());
            }
        } else {
            return false;
        }
    }

    /**
     * Validates each parsed row and stages a CompanyPackageLink for it, returning one message per
     * row lacking a company name or tax number; rows are numbered by position in the list, so the
     * third record gives "第 3行". Before staging, any stored link with the same package and tax
     * number is deleted, so re-importing a stored tax number replaces it. Valid links go out in
     * one batchInsert, skipped when none are valid.
     */
    private List<String> insertTaxNum(Long recordId, List<TaxNumRecord> taxNumRecordList) {
        List<String> errorMsg = new ArrayList<>();
        List<CompanyPackageLink> companyPackageLinks = new ArrayList<>(taxNumRecordList.size());
        int count = 1;
        for (TaxNumRecord taxNumRecord : taxNumRecordList) {
            boolean error = false;
            if (StringUtils.isBlank(taxNumRecord.getCompanyName()) || StringUtils.isBlank(taxNumRecord.getTaxNum())) {
                errorMsg.add("第 " + count + "行, 公司名称或者税号不能为空!");
                error = true;
            }

            if (!error) {
                companyPackageLinkMapper.delete(new EntityWrapper()
                        .eq("package_record_id", recordId).and()
                        .eq("tax_num", taxNumRecord.getTaxNum()));
                CompanyPackageLink companyPackageLink = new CompanyPackageLink();
                companyPackageLink.setTaxNum(taxNumRecord.getTaxNum());
                companyPackageLink.setPackageRecordId(recordId);
                companyPackageLink.setExt1(taxNumRecord.getCompanyName());
                companyPackageLinks.add(companyPackageLink);
            }
            count++;
        }

        if (!companyPackageLinks.isEmpty()) {
            companyPackageLinkMapper.batchInsert(companyPackageLinks);
        }

        return errorMsg;
    }

    /**
     * Reads the first sheet of the Excel file stored at taxNumUrl into TaxNumRecord rows, using
     * that class as the header mapping, and closes the stream afterwards, ignoring a failure to
     * close.
     */
    private List<TaxNumRecord> parseTaxNumFile(String taxNumUrl) {
        InputStream is = ossHelper.readFileFromOss(taxNumUrl);
        try {
            return EasyExcel.read(is).head(TaxNumRecord.class).sheet().doReadSync();
        } finally {
            try {
                is.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Pages the operator's package list: rows come from selectPackageList with an offset computed
     * from the 1-based page number, e.g. current 3 and size 10 give offset 20, while the total
     * comes from a separate count over non-deleted packages filtered by status and name. The page
     * keeps the caller's page number because it is set before current is overwritten with the
     * offset.
     */
    public Page queryPackageList(String name, Integer status, Integer current, Integer size) {
        logger.info("[执行查询套餐包列表接口(运营端)]name:{},status:{},current:{},size:{},", name, status, current, size);
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        //过滤掉已经删除的
        Wrapper<BillProductPackage> ew = new EntityWrapper()
                .eq("is_delete", FlagEnum.NORMAL.getCode())
                .eq(!ObjectUtils.isEmpty(status), "status", status)
                .like(!StringUtils.isEmpty(name), "name", name).orderBy("create_time", false);
        //修改分页offset
        current = (current - 1) * size;
        List<ProductPackageDto> packageDtos = productPackageMapper.selectPackageList(current, size, name, status);
        int count = selectCount(ew);
        page.setRecords(packageDtos);
        page.setTotal(count);
        logger.info("[返回分页数据] data: {}", JSON.toJSONString(page));
        return page;
    }

    /**
     * Refuses to delete a package referenced by any order detail, then deletes the package row by
     * id and its link rows. Returns true only when both deletes touch rows, so a package with no
     * links reports false even though its row is removed.
     */
    public Boolean deletePackage(Long recordId) {
        logger.info("[执行删除套餐包] recordId:{}", recordId);
        //查询订单表是否存在数据
        Wrapper<OrderPackageDetail> ew = new EntityWrapper().eq("package_record_id", recordId);
        List<OrderPackageDetail> orderPackageDetails = orderPackageDetailMapper.selectList(ew);
        if (!CollectionUtils.isEmpty(orderPackageDetails)) {
            throw new BillServiceException(CustomizeExceptionEnum.PACKAGE_ORDER_NOT_NULL.getCode(), CustomizeExceptionEnum.PACKAGE_ORDER_NOT_NULL.getMessage());
        }
        //获取登入用户
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String username = authorizedUser.getUsername();
        BillProductPackage productPackage = new BillProductPackage();
        productPackage.setRecordId(recordId);
        productPackage.setIsDelete(FlagEnum.DISABLE.getCode());
        productPackage.setUpdateTime(new Date());
        productPackage.setUpdateBy(username);
        Integer integer = productPackageMapper.deleteById(recordId);
        if (integer > 0) {
            //当套餐包删除了，将关联的产品也删除
            //修改
            BillProductPackageLink billProductPackageLink = new BillProductPackageLink();
            billProductPackageLink.setIsDelete(FlagEnum.DISABLE.getCode());
            billProductPackageLink.setUpdateTime(new Date());
            billProductPackageLink.setUpdateBy(username);
            Wrapper<BillProductPackageLink> uw = new EntityWrapper().eq("package_record_id", recordId);
            Integer update = productPackageLinkMapper.delete(uw);
            if (update > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds the user-facing detail from separate queries keyed by recordId: package fields, the
     * combination-package tip and target id when a package config exists, product links with plan
     * details, the linked company tax numbers and the promotions.
     */
    public ProductPackageDto getPackageDetailById(Long recordId) {
        logger.info("[查询指定产品套餐包详情接口(用户端)] recordId: {}", recordId);
        ProductPackageDto packageDto = new ProductPackageDto();
        //查询套餐包
        BillProductPackage productPackage = productPackageMapper.selectById(recordId);
        BeanUtils.copyProperties(productPackage, packageDto);

        //查询套餐配置信息
        PackageConfigDto packageConfigDto = packageConfigService.queryByConfigPackageId(recordId);
        if (packageConfigDto != null) {
            //有组合搭配包，增加组合搭配信息字段
            packageDto.setHasLinkPackage(true);
            packageDto.setTipContent(packageConfigDto.getTipContent());
            packageDto.setLinkPackageId(packageConfigDto.getTargetPackageId());
        }

        //查询产品关联表以及查询产品、定价详情
        List<ProductPackageLinkDto> packageLinkDtos = productPackageLinkMapper.selectPackageDetailById(recordId);
        packageDto.setPackageLinkDtos(packageLinkDtos);
        List<CompanyPackageLinkVo> companyPackageLinks = companyPackageLinkMapper.queryByPackageId(recordId);
        packageDto.setCompanyPackageLinks(companyPackageLinks);

        //查询优惠活动
        List<ProductPackageDto.PromotionInfo> promotionInfoList = promotionService.queryByPackageId(recordId);
        packageDto.setPromotionInfoList(promotionInfoList);
        logger.info("[返回数据信息] packageDto: {}", packageDto);
        return packageDto;
    }

    /**
     * Builds the operator-facing detail: package fields, the service organisation name looked up
     * by serviceOrgRecordId, and the product link list from queryPackageDetailById; no config or
     * promotion data is added here.
     */
    public ProductPackageDto queryPackageDetailById(Long recordId) {
        logger.info("[查询指定产品套餐包详情接口(运营端)] recordId: {}", recordId);
        //查询套餐包
        ProductPackageDto packageDto = new ProductPackageDto();
        BillProductPackage productPackage = productPackageMapper.selectById(recordId);
        BeanUtils.copyProperties(productPackage, packageDto);
        //查询服务组织
        Organization organization = organizationMapper.selectById(packageDto.getServiceOrgRecordId());
        packageDto.setServiceOrgName(organization.getOrgName());
        //查询套餐包产品列表根据 套餐包id
        List<ProductPackageLinkDto> packageLinkDtos = productPackageLinkMapper.queryPackageDetailById(recordId);
        packageDto.setPackageLinkDtos(packageLinkDtos);

        logger.info("[返回数据信息] packageDto: {}", packageDto);
        return packageDto;
    }

    /**
     * Sets status ZERO (on shelf) or another value (off shelf), refusing to shelve a package with
     * no plan bound. When shelving a package whose endTime has passed, startTime becomes now and
     * endTime becomes the end of the same day one year ahead; otherwise only status and update
     * fields change. Returns whether the update touched a row.
     */
    public Boolean updateStatusByRecordId(Long recordId, Integer status) {
        //获取登入用户
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String username = authorizedUser.getUsername();
        final String type = status.equals(CommonConstant.ZERO) ? "上架" : "下架";
        logger.info("[套餐包上架下架状态修改开始，当前需求是更改为]>> type:{}, recordId:{}", type, recordId);
        //套餐包上架,需要查询套餐包关联的定价是否存在，不存在不可上架
        if ("上架".equals(type) && !hasPlan(recordId)) {
            throw new BillServiceException("400", "套餐关联的定价不存在!");
        }
        Date date = new Date();
        Integer count = CommonConstant.ZERO;
        BillProductPackage productPackage = new BillProductPackage();
        productPackage.setRecordId(recordId);
        productPackage.setStatus(status);
        productPackage.setUpdateBy(username);
        productPackage.setUpdateTime(date);
        //获取前套餐包的失效时间
        BillProductPackage aPackage = productPackageMapper.selectById(recordId);
        aPackage.updateById();
        Date endTime = aPackage.getEndTime();
        //当前时间比失效时间晚且是上架时,需要更改生效和失效时间
        if (date.after(endTime) && status.equals(CommonConstant.ZERO)) {

            logger.info("[当前时间已经超过套餐包有效期，在此强制上架，并更改生效时间为当前，失效时间延期365天] aPackage:{}", JSON.toJSONString(aPackage));
            productPackage.setStartTime(date);
            productPackage.setEndTime(DateUtil.getEndOfDay(DateTime.now().plusYears(CommonConstant.ONE).toDate()));
            productPackage.setStatus(status);
            count = productPackageMapper.updateById(productPackage);
        } else {

            count = productPackageMapper.updateById(productPackage);
        }
        return count > CommonConstant.ZERO;
    }

    /**
     * 判断有没有绑定定价
     * @param packageRecordId
     * @return
     */
    private boolean hasPlan(Long packageRecordId) {
        // Any plan counted for the package means it is bound to a price.
        return productPlanMapper.countPlanByPackageRecordId(packageRecordId) > 0;
    }

    /**
     * Returns the names of the given packages whose status is ONE, i.e. off shelf, for checking a
     * buyer's selection; an empty result means all are on sale, and an empty input gives an empty
     * list.
     */
    public List<String> verifyPackageStatus(List<Long> packageRecordIds) {

        logger.info("[校验选购的套餐包中是否有下架的套餐包]packageRecordIds：{}", JSON.toJSONString(packageRecordIds));
        List<String> result = new ArrayList<>();
        for (Long packageRecordId : packageRecordIds) {

            BillProductPackage productPackage = productPackageMapper.selectById(packageRecordId);
            if (productPackage.getStatus().equals(CommonConstant.ONE)) {
                result.add(productPackage.getName());
            }
        }
        return result;
    }

    /**
     * Pages the tax numbers linked to a package, filtering by company name substring in ext1 and
     * by exact tax number when those are given. current is 1-based: current 2 with size 20 skips
     * 20 rows through RowBounds. Each row becomes a CompanyPackageLinkVo with ext1 surfacing as
     * companyName.
     */
    public Page queryPackageLinkCompany(Long packageId, String companyName, String taxNum,
                                        Integer current, Integer size) {
        Wrapper<CompanyPackageLink> condition = new EntityWrapper();
        condition.eq("package_record_id", packageId)
                .like(StringUtils.isNotBlank(companyName), "ext1", companyName)
                .eq(StringUtils.isNotBlank(taxNum), "tax_num", taxNum);
        Integer count = companyPackageLinkMapper.selectCount(condition);

        RowBounds rowBounds = new RowBounds((current - 1) * size, size);
        List<CompanyPackageLink> companyPackageLinkList = companyPackageLinkMapper.selectPage(rowBounds, condition);

        List<CompanyPackageLinkVo> companyPackageLinkVoList = new ArrayList<>(companyPackageLinkList.size());
        for (CompanyPackageLink companyPackageLink : companyPackageLinkList) {
            CompanyPackageLinkVo companyPackageLinkVo = new CompanyPackageLinkVo();
            companyPackageLinkVo.setCompanyName(companyPackageLink.getExt1());
            companyPackageLinkVo.setTaxNum(companyPackageLink.getTaxNum());
            companyPackageLinkVo.setCreateTime(companyPackageLink.getCreateTime());
            companyPackageLinkVo.setRecordId(companyPackageLink.getRecordId());
            companyPackageLinkVoList.add(companyPackageLinkVo);
        }

        Page page = new Page(current, size);
        page.setTotal(count);
        page.setRecords(companyPackageLinkVoList);

        return page;
    }

    /**
     * Checks that the package exists and uses the fixed-tax-number range, parses the upload on the
     * request thread, then hands the database work to exportThreadPool. The user and tenant ids
     * are captured into locals before submitting so the task reports to the requesting user; the
     * caller returns at once and learns the result from the message importTaxNums sends.
     */
    public void importTaxNum(Long packageId, MultipartFile file) {
        BillProductPackage billProductPackage = productPackageMapper.selectById(packageId);
        if (billProductPackage == null) {
            throw new BillServiceException("404", "套餐包不存在!");
        }

        if (billProductPackage.getApplyRange() != ONLY_TAX_NUM) {
            throw new BillServiceException("400", "套餐不是仅固定税号可见!");
        }

        billProductPackage.getCode();

        List<TaxNumRecord> taxNumRecords;
        try {
            // An IOException while reading the upload becomes a 400 error on the request itself
            // rather than a failure in the background.
            taxNumRecords = EasyExcel.read(file.getInputStream()).head(TaxNumRecord.class).sheet().doReadSync();
        } catch (IOException e) {
            throw new BillServiceException("400", "解析文件失败!");
        }
        long userId = UserInfoHolder.get().getId();
        long receiveTenantId = UserInfoHolder.get().getTenantId();
        exportThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Runs the import in a programmatic transaction so the deletes and the batch
                // insert of insertTaxNum commit or roll back together; the exception importTaxNums
                // rethrows rolls it back.
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    protected void doInTransactionWithoutResult(TransactionStatus transactionStatus) {
                        importTaxNums(packageId, taxNumRecords, userId, receiveTenantId);
                    }
                });
            }
        });
    }

    /**
     * Runs insertTaxNum and reports the outcome as a message: succeeded is parsed rows minus error
     * messages, e.g. 10 rows with 2 invalid give 8 succeeded and 2 failed. With errors present,
     * they are written to a one-column .xls sheet, uploaded through ossHelper and linked in the
     * message. Any exception sends a failure message and is rethrown so the enclosing transaction
     * rolls back.
     */
    private void importTaxNums(Long packageId, List<TaxNumRecord> taxNumRecords, long userId, long receiveTenantId) {
        try {
            List<String> errorMsg = insertTaxNum(packageId, taxNumRecords);

            StringBuilder sb = new StringBuilder("导入税号成功[")
                    .append(taxNumRecords.size() - errorMsg.size()).append("]条, 失败[")
                    .append(errorMsg.size()).append("]条");
            if (!errorMsg.isEmpty()) {
                try (HSSFWorkbook workbook = new HSSFWorkbook()) {
                    HSSFSheet sheet = workbook.createSheet("sheet1");
                    createTitle(workbook, sheet);
                    buildExcelData(sheet, errorMsg);

                    // The temp file gets a random UUID name so concurrent imports do not overwrite
                    // each other's file. It is deleted after the upload attempt, and the returned URL is
                    // embedded as a download link in the message.
                    String key = UUID.randomUUID().toString();
                    String downloadUrl = ossHelper.upload2Oss(key + ".xls", workbook);
                    sb.append(", 失败信息<a href='").append(downloadUrl).append("'>").append("下载</a>");
                } catch (Exception e) {
                    // A failure while building or uploading the error sheet becomes a
                    // BillServiceException, which the outer catch turns into the failure message
                    // and rethrows.
                    throw new BillServiceException("500", "生成导入失败信息文件失败!");
                }
            }

            sendMessageService.sendMsg(userId, appId, receiveTenantId,
                    sb.toString(), "导入套餐包税号");
        } catch (Exception e) {
            logger.error("异步导入税号失败", e);

            sendMessageService.sendMsg(userId, appId, receiveTenantId,
                    "导入税号失败，请稍后重试!", "导入套餐包税号");
            throw e;
        }
    }

    /**
     * Writes one error message per row in column 0, starting at row 1 because createTitle fills
     * row 0; two errors fill rows 1 and 2.
     */
    private void buildExcelData(HSSFSheet sheet, List<String> errorMsg) {
        int rowNum = 1;
        for (String error : errorMsg) {
            HSSFRow row = sheet.createRow(rowNum++);
            row.createCell(0).setCellValue(error);
        }
    }

    /**
     * Writes the bold, centred heading into cell 0 of row 0, above the rows buildExcelData starts
     * at row 1.
     */
    private void createTitle(HSSFWorkbook workbook, HSSFSheet sheet) {
        HSSFRow row = sheet.createRow(0);
        HSSFCellStyle style = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        font.setBold(true); //设置字体加粗

        style.setAlignment(HorizontalAlignment.CENTER);
        style.setFont(font);

        HSSFCell cell = row.createCell(0);
        cell.setCellValue("税号导入错误信息");
        cell.setCellStyle(style);
    }

    /**
     * Deletes CompanyPackageLink rows by their record ids, the ids queryPackageLinkCompany returns
     * in each CompanyPackageLinkVo.
     */
    public void deleteTaxNum(List<Long> taxNumRecordId) {
        companyPackageLinkMapper.deleteBatchIds(taxNumRecordId);
    }

    /**
     * Returns the first package the mapper finds for the code, or null when there is none.
     */
    @Override
    public ProductPackageDto findByPackageCode(String packageCode) {
        List<ProductPackageDto> productPackageDtoList = productPackageMapper.findByPackageCode(packageCode);
        if (productPackageDtoList != null && productPackageDtoList.size() > 0) {
            return productPackageDtoList.get(0);
        }
        return null;
    }

    /**
     * Rejects a code already used by a non-deleted package; on update the package being edited is
     * excluded from the count, so saving it with its own code passes. Create versus update is
     * decided as in addProductPackage, by a null or zero record id.
     */
    private void verifyBillProductPackageVo(BillProductPackageVo billProductPackageVo) {
        String code = billProductPackageVo.getCode();
        Integer count = CommonConstant.ZERO;

        if (billProductPackageVo.getRecordId() == Long.valueOf(CommonConstant.ZERO) || ObjectUtils.isEmpty(billProductPackageVo.getRecordId())) {
            Wrapper<BillProductPackage> wrapper = new EntityWrapper()
                    .eq("code", code)
                    .eq("is_delete", FlagEnum.NORMAL.getCode());
            count = productPackageMapper.selectCount(wrapper);
        } else {//排除当前修改的编码，其他要与本产品编码不能一样
            Wrapper<BillProductPackage> wrapper = new EntityWrapper()
                    .eq("code", code)
                    .ne("record_id", billProductPackageVo.getRecordId())
                    .eq("is_delete", FlagEnum.NORMAL.getCode());
            count = productPackageMapper.selectCount(wrapper);
        }
        if (count > CommonConstant.ZERO) {
            throw new BillServiceException(CustomizeExceptionEnum.PACKAGE_CODE_EXIST.getCode(), CustomizeExceptionEnum.PACKAGE_CODE_EXIST.getMessage());
        }
    }

    /**
     * Returns every package with the given code, deleted ones included, since no is_delete
     * condition is applied.
     */
    public List<BillProductPackage> queryPackageByCode(String packageCode) {
        Wrapper<BillProductPackage> wrapper = new EntityWrapper()
                .eq("code", packageCode);
        List<BillProductPackage> productPackages = productPackageMapper.selectList(wrapper);
        return productPackages;
    }

    /**
     * 根据条件查询应用在已购区间的产品包
     * @param packageCode 产品包编码
     * @param taxNum 纳税人识别号
     * @param attributeCode 属性编码
     * @param centralCodeStr 分销平台集合
     * @param hasVisibleFlag 可见标志
     * @return 产品包列表
     */
    public List<ProductPackageDto> queryPackageBy(String packageCode, String taxNum, String attributeCode,
                                                  String centralCodeStr, boolean hasVisibleFlag) {
        // Resolves the product line from the attribute code; an unknown attribute yields an empty
        // list without querying packages.
        Long productLineRecordId = lineAttributeLinkMapper.queryIdBy(attributeCode);
        if (productLineRecordId == null) {
            return Lists.newArrayList();
        }

        return queryPackage(packageCode, taxNum, centralCodeStr, hasVisibleFlag, productLineRecordId);
    }

    /**
     * Chooses the packages a buyer sees. When the tax number is linked to any package through
     * CompanyPackageLink, only the fixed packages from selectFixedPackagesBy are returned.
     * Otherwise general packages are fetched, and if the request's central codes include
     * bgyTenantCode the tax number is registered as NEW_ADD when absent, its tag-matched packages
     * are appended and the whole list is ordered newest first by createTime. bgyTenantCode is
     * stripped from the central codes passed to each query.
     */
    private List<ProductPackageDto> queryPackage(String packageCode, String taxNum, String centralCodeStr,
                                                 boolean hasVisibleFlag, Long productLineRecordId) {
        // Each link row for the tax number contributes its package id, without removing
        // duplicates.
        List<Long> packageIds = companyPackageLinkMapper.selectList(new EntityWrapper<CompanyPackageLink>().eq("tax_num", taxNum))
                .stream().map(companyPackageLink -> companyPackageLink.getPackageRecordId())
                .collect(Collectors.toList());

        // Central codes arrive comma-separated: "A,BGY" becomes [A, BGY] and, with bgyTenantCode
        // BGY, the filtered list is [A]; a blank string gives an empty list.
        List<String> centralCodesOriginal = StringUtils.isBlank(centralCodeStr) ? Lists.newArrayList() :
                Arrays.asList(centralCodeStr.split(","));
        // 从已购区间的产品包选购判定税号新老用户, 与已购区间的centralCode没关系
        List<String> centralCodes = centralCodesOriginal.stream().filter(s -> !bgyTenantCode.equals(s))
                .collect(Collectors.toList());
        if (!packageIds.isEmpty()) {
            return productPackageMapper.selectFixedPackagesBy(packageIds, productLineRecordId,
                    centralCodes, packageCode, hasVisibleFlag);
        }

        // Reached only when packageIds is empty, so selectPackagesBy receives an empty id list.
        List<ProductPackageDto> result = productPackageMapper.selectPackagesBy(packageIds,
                productLineRecordId, centralCodes, packageCode, hasVisibleFlag);
        if (centralCodesOriginal.contains(bgyTenantCode)) {
            // Registering the tax number first gives queryBgyPackages a row to read; a new tax
            // number gets type NEW_ADD and that same value as its tag.
            if (!isBgyTaxNum(taxNum)) {
                BgyTaxNum bgyTaxNum = new BgyTaxNum();
                bgyTaxNum.setTaxNum(taxNum);
                bgyTaxNum.setType(BGYType.NEW_ADD.getValue());
                bgyTaxNum.setTag(BGYType.NEW_ADD.getValue() + "");
                boolean insertResult = bgyTaxNumService.insert(bgyTaxNum);
                logger.info("示例集团的供应商并且未在税号表里的，视为新增供应商taxNum:{},新增结果:{}",
                        taxNum, insertResult);
            }

            result.addAll(queryBgyPackages(taxNum, centralCodes, productLineRecordId,
                        hasVisibleFlag, bgyTenantCode));
            // The merged list is sorted by createTime descending, so tag-matched and general
            // packages interleave by age.
            result.sort(Comparator.comparing(ProductPackageDto::getCreateTime).reversed());
        }
        return result;
    }

    /**
     * Reads the tax number's row from the tax number table and splits its comma-separated tag,
     * e.g. tag "1,3" gives [1, 3]; selectBgyPackages then returns the packages for bgyTenantCode
     * matching those tags on the product line.
     */
    private List<ProductPackageDto> queryBgyPackages(String taxNum, List<String> centralCodes,
                                                     Long productLineRecordId,
                                                     boolean hasVisibleFlag, String bgyTenantCode) {
        BgyTaxNum condition = new BgyTaxNum();
        condition.setTaxNum(taxNum);
        BgyTaxNum bgyTaxNum = bgyTaxNumMapper.selectOne(condition);
        String tagStr = bgyTaxNum.getTag();
        List<String> tags = Arrays.asList(tagStr.split(","));
        return productPackageMapper.selectBgyPackages(productLineRecordId, centralCodes,
                tags, hasVisibleFlag, bgyTenantCode);
    }

    /**
     * True when at least one tax number table row has this tax number.
     */
    private boolean isBgyTaxNum(String taxNum) {
        Wrapper<BgyTaxNum> condition  = new EntityWrapper();
        condition.eq("tax_num", taxNum);
        return bgyTaxNumMapper.selectCount(condition) > 0;
    }

    /**
     * Lists buyer-visible packages for an application: the product line is the one whose sortNo
     * equals appId, and an unknown appId raises ParameterException. Each package from
     * queryPackage, called with no code filter and the visibility flag true, is converted to
     * ProductPackageVo and given its product links and promotions, costing two extra queries per
     * package.
     */
    public List<ProductPackageVo> queryPackageList(Long appId, String centralCodes, String taxNum) {
        BillProductLine queryLinCondition = new BillProductLine();
        queryLinCondition.setSortNo(appId.intValue());
        BillProductLine billProductLine = productLineMapper.selectOne(queryLinCondition);
        if (billProductLine == null) {
            throw new ParameterException(String.format("appId = [%s] 未找到", appId));
        }
        if (StringUtils.isBlank(centralCodes)) {
            // 为空时使用占位值
            centralCodes = "-1";
        }

        if (StringUtils.isBlank(taxNum)) {
            taxNum = "-1";
        }
        List<ProductPackageDto> productPackageDtos = queryPackage(null, taxNum, centralCodes,
                true, billProductLine.getRecordId());

        List<ProductPackageVo> result = new ArrayList<>();
        for (ProductPackageDto productPackageDto : productPackageDtos) {
            // Converts by serialising to JSON and parsing as the target class, so only properties
            // with matching JSON names carry over; the product links below are converted the same
            // way.
            ProductPackageVo packageVo = JSON.parseObject(JSON.toJSONString(productPackageDto), ProductPackageVo.class);
            // 增加第三方产品关联信息
            List<ProductPackageLinkDto> products = productPackageLinkMapper.selectPackageDetailById(productPackageDto.getRecordId());
            List<ProductPackageVo.LinkProductVo> productList = JSON.parseArray(JSON.toJSONString(products), ProductPackageVo.LinkProductVo.class);
            packageVo.setProducts(productList);
            // 优惠信息
            List<ProductPackageDto.PromotionInfo> promotions = promotionService.queryByPackageId(productPackageDto.getRecordId());
            packageVo.setPromotionInfos(promotions);

            result.add(packageVo);
        }
        return result;
    }

    /**
     * Counts order details for the package and company through
     * orderPackageDetailMapper.countOrder.
     */
    public int countPackageOrderBy(Long packageId, Long companyRecordId) {
        return orderPackageDetailMapper.countOrder(packageId, companyRecordId);
    }

    /**
     * Lookup by package name goes through the order detail mapper's queryBy rather than the
     * package mapper.
     */
    public List<ProductPackageDto> queryPackageByName(String packageName) {
        return orderPackageDetailMapper.queryBy(packageName);
    }
}
