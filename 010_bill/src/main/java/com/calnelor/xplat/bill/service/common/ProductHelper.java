/*
 * Looks up billing catalogue records (products, product lines, plans and plan usages) by their
 * code column through MyBatis-Plus mappers. Every lookup builds an EntityWrapper equality
 * condition, runs selectList and keeps the first row, returning null when nothing matches. The
 * BillingData overload of getBillProductPlanByCode is the strict variant: it uses the record's
 * pricing value as the plan code and throws instead of returning null.
 */
package com.calnelor.xplat.bill.service.common;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.aliyun.log.model.BillingData;
import com.calnelor.xplat.bill.entity.BillPlanUsage;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.entity.BillProductLine;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.repository.BillPlanUsageMapper;
import com.calnelor.xplat.bill.repository.BillProductLineMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProductHelper {

    private static final Logger logger = LoggerFactory.getLogger(ProductHelper.class);

    @Autowired
    BillProductMapper billProductMapper;
    @Autowired
    BillProductPlanMapper billProductPlanMapper;
    @Autowired
    BillProductLineMapper billProductLineMapper;
    @Autowired
    BillPlanUsageMapper billPlanUsageMapper;


    //根据code获取product
    public BillProduct getBillProductByCode(String productCode) {
        // No ordering is applied, so when several products share a code the row chosen is
        // whichever the database returns first.
        Wrapper<BillProduct> wrapper = new EntityWrapper<BillProduct>().eq("code", productCode);
        return queryBillProduct(wrapper);
    }

    //根据产品线id和code获取product
    public BillProduct getBillProductByLineAndCode(Long productLineId, String productCode) {
        // Narrows the code match to one product line, so the same code under different lines
        // resolves separately.
        Wrapper<BillProduct> wrapper = new EntityWrapper<BillProduct>().eq("product_line_id", productLineId).eq("code", productCode);
        return queryBillProduct(wrapper);
    }

    //根据code获取planproduct
    public BillProductPlan getBillProductPlanByCode(String planCode) {
        Wrapper<BillProductPlan> wrapper = new EntityWrapper<BillProductPlan>().eq("code", planCode);
        return queryBillProductPlan(wrapper);
    }


    //根据计费数据获取productPlan 不存在抛异常
    public BillProductPlan getBillProductPlanByCode(BillingData billingData) {
        // The pricing field of the usage record is treated as the plan code; a usage with pricing
        // P matches the plan whose code column equals P.
        Wrapper<BillProductPlan> wrapper = new EntityWrapper<BillProductPlan>().eq("code", billingData.getPricing());
        BillProductPlan billProductPlan = queryBillProductPlan(wrapper);
        if (billProductPlan == null) {
            // throwPlanException never returns normally, so the return below is reached only with
            // a non-null plan.
            throwPlanException(billingData);
        }
        return billProductPlan;
    }

    //根据code获取productLine
    public BillProductLine getBillProductLineByCode(String code) {
        Wrapper<BillProductLine> billProductLineWrapper = new EntityWrapper<BillProductLine>().eq("code", code);
        List<BillProductLine> billProductLines = billProductLineMapper.selectList(billProductLineWrapper);
        return billProductLines.isEmpty() ? null : billProductLines.get(0);
    }


    //找不到定价数据时抛异常
    void throwPlanException(BillingData billingData) {
        // The whole billing record is serialized into the message so the log line and the
        // exception both show which usage had no plan; the exception carries code 0.
        String message = String.format("用量数据%s,根据Pricing找不到定价数据", JSON.toJSONString(billingData));
        logger.info(message);
        throw new BillServiceException("0", message);
    }

    BillProduct queryBillProduct(Wrapper<BillProduct> wrapper) {
        List<BillProduct> productList = billProductMapper.selectList(wrapper);
        // Shared by the product lookups: an empty result yields null rather than an exception.
        return productList.isEmpty() ? null : productList.get(0);
    }


    BillProductPlan queryBillProductPlan(Wrapper<BillProductPlan> wrapper) {
        List<BillProductPlan> planList = billProductPlanMapper.selectList(wrapper);
        return planList.isEmpty() ? null : planList.get(0);
    }

    public BillPlanUsage getBillPlanUsageByCode(String usageCode) {
        Wrapper<BillPlanUsage> wrapper = new EntityWrapper<BillPlanUsage>().eq("code", usageCode);
        List<BillPlanUsage> lists = billPlanUsageMapper.selectList(wrapper);
        return lists.isEmpty() ? null : lists.get(0);
    }

}
