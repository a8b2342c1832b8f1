/*
 * Binds a company to user-center service packages once its invoice is known, but only when the
 * bindService setting is on. For every order carrying the invoice id, it collects the products
 * linked to the order's package items and loads their features. It adds gift feature codes from
 * the order's promotion records. Each feature is then looked up as an enabled service package, and
 * any matches are bound to the order's company under the invoice's tenant. Orders are handled one
 * after another, and an exception thrown for one order stops the remaining ones.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.calnelor.xplat.bill.dto.ServicePackageDto;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.model.BillProductFeatureModel;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.model.PromotionOrderRefModel;
import com.calnelor.xplat.bill.repository.BillProductFeatureMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.PromotionOrderRefMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.ICompanyPackageService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;
import com.calnelor.xplat.bill.vo.CompanyPackageVO;
import com.calnelor.xplat.bill.vo.ServicePackageQueryVo;
import com.calnelor.xplat.bill.vo.ServicePackageVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class CompanyPackageServiceImpl implements ICompanyPackageService {

    private static final Logger log = LoggerFactory.getLogger(CompanyPackageServiceImpl.class);

    @Autowired
    private OrderServiceImpl orderService;
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private BillProductMapper productMapper;
    @Autowired
    private BillProductFeatureMapper productFeatureMapper;
    @Autowired
    private PromotionOrderRefMapper promotionOrderRefMapper;
    @Autowired
    private IUserCenterService userCenterService;
    @Autowired
    private IBillInvoiceService invoiceService;

    /**
     * Defaults to false when the xforce.bindService property is absent, so binding is off unless
     * it is configured.
     */
    @Value("${xforce.bindService:false}")
    private Boolean bindService;

    @Override
    public void bindCompanyService(String invoiceId) {
        log.info("bindCompanyService.autoBindService:{}", bindService);
        // The return comes before any query, so with the flag off not even the invoice is loaded.
        if (!bindService) {
            return ;
        }
        log.info("bindCompanyService.invoiceId:{}", invoiceId);

        // Loaded once for the whole invoice and read only for its tenant id, at the moment a
        // package is about to be bound.
        BillInvoiceModel billInvoiceModel = invoiceService.queryByInvoiceId(invoiceId);
        //根据发票找到订单集合
        List<Order> orders = orderMapper.selectList(new EntityWrapper().eq("invoice_id", invoiceId));

        // Each order is processed on its own: its package items, promotion gifts and bindings
        // never mix with another order's.
        orders.stream().forEach(order -> {
            //根据记录id获取对应服务包详情
            Map<String, Object> orderPackageMap = orderService.queryOrderPackageDetails(order.getRecordId());
            //订单服务包产品
            List<OrderPackageDetailModel> orderItems = (List) orderPackageMap.get("orderItems");
            //产品关联的功能点结合
            List<ProductPackageLinkDto> packageLinkDtos = new ArrayList<>();
            //所有关联的功能
            orderItems.forEach(item -> {
                // Link lists from every item of the order are concatenated, so all of the order's
                // products are resolved in a single feature query.
                packageLinkDtos.addAll(item.getProductPackageLinkDtoList());
            });
            // An order whose items link no products is skipped entirely, and so are its promotion
            // gifts.
            if (packageLinkDtos.size() > 0) {
                // Product ids are passed as collected, without removing duplicates.
                List<Long> productIdList = packageLinkDtos.stream().map(ProductPackageLinkDto::getProductRecordId).collect(Collectors.toList());
                //获取产品对应的功能点集合

                List<BillProductFeatureModel> productFeatures = productMapper.queryProductFeaturesByIds(productIdList);
                //查询活动关联的产品
                List<PromotionOrderRefModel> promotionOrderRefModelList = promotionOrderRefMapper.queryPromotionOrderByOrder(order.getRecordId());
                // Gifts are appended only when at least one real feature exists, because each
                // synthetic gift feature borrows the sortNo of the first real one.
                if (promotionOrderRefModelList != null && productFeatures != null && productFeatures.size() > 0) {
                    //追加活动产品
                    promotionOrderRefModelList.forEach(promotionOrderRefModel -> {
                        if (promotionOrderRefModel != null && StringUtils.hasText(promotionOrderRefModel.getGiftFeatureCode())) {
                            // A gift code of "A,B" yields two synthetic features with codes "A"
                            // and "B". Text such as "A,,B" also yields an empty code in the
                            // middle.
                            List<String> featureCodeList = Arrays.asList(promotionOrderRefModel.getGiftFeatureCode().split(","));
                            if (featureCodeList.size() > 0) {
                                featureCodeList.forEach(featureCode -> {
                                    BillProductFeatureModel featureModel = new BillProductFeatureModel();
                                    featureModel.setCode(featureCode);
                                    // The sortNo later becomes the app id of the package query, so
                                    // each gift is looked up under the first product feature's
                                    // app.
                                    featureModel.setSortNo(productFeatures.get(0).getSortNo());
                                    // Gift features are appended to the same list that the binding
                                    // loop below walks, so they are bound exactly like real
                                    // features.
                                    productFeatures.add(featureModel);
                                });
                            }
                        }
                    });
                }

                if (productFeatures != null && productFeatures.size() > 0) {
                    //绑定公司及服务包
                    productFeatures.forEach(
                            feature -> {
                                ServicePackageQueryVo packageQueryVo = new ServicePackageQueryVo();
                                //1-启用
                                packageQueryVo.setStatus(1);
                                packageQueryVo.setServicePackageCode(feature.getCode());
                                // The feature's sortNo, not a dedicated field, is what identifies
                                // the app in the user-center query.
                                packageQueryVo.setAppId(feature.getSortNo());
                                //获取服务包记录id
                                ServicePackageDto servicePackages = userCenterService.findServicePackages(packageQueryVo);
                                // A response with no content means the feature has no enabled
                                // package and is skipped without error.
                                if (servicePackages != null && servicePackages.getContent().size() > 0) {
                                    List<ServicePackageVo> servicePackageVos = servicePackages.getContent();
                                    // Every matching package id for this feature is bound in one
                                    // call. A feature code that appears twice sends the same
                                    // binding twice.
                                    List<String> servicePackageIds = servicePackageVos.stream().map(ServicePackageVo::getServicePackageId).collect(Collectors.toList());
                                    CompanyPackageVO companyPackageVO = new CompanyPackageVO();
                                    companyPackageVO.setPackageIds(servicePackageIds);
                                    // The company comes from the order and the tenant from the
                                    // invoice, so every order on one invoice binds under the same
                                    // tenant.
                                    companyPackageVO.setCompanyId(order.getCompanyRecordId());
                                    companyPackageVO.setTenantId(billInvoiceModel.getTenantId());
                                    //绑定公司和服务包
                                    userCenterService.bindCompanyPackage(companyPackageVO);
                                }
                            }
                    );
                }
            }
        });
    }
}
