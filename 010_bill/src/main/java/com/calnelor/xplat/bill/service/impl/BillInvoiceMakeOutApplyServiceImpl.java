/*
 * Turns invoice make-out applications into requests to external invoicing services and tracks the
 * outcome on the bill. An application row is created or edited against a bill (BillInvoice), whose
 * InvoiceMake field is set to values such as APPLIED and MAKING along the way. Each of the two
 * senders reads the application, takes the seller company from the organization's current payment
 * info, fetches the Kill Bill invoice items and resolves each to a local product before building
 * one request: triggerInvoiceMakeOutApply calls the open platform BillApi and stores the reply,
 * while triggerInvoiceMakeOutApply4 posts a sales bill to the 4.0 gateway over HTTP. The lookup
 * methods report issued invoices, first from completed orders and otherwise from the open platform
 * search.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.calnelor.apollo.client.http.HttpClientFactory;
import com.calnelor.open.client.api.BillApi;
import com.calnelor.open.client.model.BillMakeOutParam;
import com.calnelor.open.client.model.BillSearchParams;
import com.calnelor.open.client.model.BillmakeoutData;
import com.calnelor.open.client.model.BillmakeoutDetails;
import com.calnelor.open.client.model.Response;
import com.calnelor.xplat.bill.constant.InvoiceMake;
import com.calnelor.xplat.bill.constant.InvoiceStatus;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutApply;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutInfo;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.BillTaxRate;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.enums.TodoTaskStatusEnum;
import com.calnelor.xplat.bill.enums.TodoTaskTypeEnum;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.model.CompanyPaymentInfoModel;
import com.calnelor.xplat.bill.model.InvoiceMadeInfoModel;
import com.calnelor.xplat.bill.model.InvoiceMakeOutApplyModel;
import com.calnelor.xplat.bill.model.OrderInvoiceModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.repository.BillInvoiceMakeOutApplyMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.BillTaxRateMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutApplyService;
import com.calnelor.xplat.bill.service.api.ICompanyPaymentInfoService;
import com.calnelor.xplat.bill.service.api.IOrderInvoiceService;
import com.calnelor.xplat.bill.service.api.ITodoTaskService;
import com.calnelor.xplat.bill.service.common.BillInvoiceHelper;
import com.calnelor.xplat.bill.service.common.BillInvoiceMakeOutHelper;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.util.OpenApiUtil;
import com.calnelor.xplat.bill.vo.BillVo;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutApplyVo;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutInfoVo;
import com.calnelor.xplat.bill.vo.SalesBill;
import com.calnelor.xplat.bill.vo.SalesBillDetail;
import com.calnelor.xplat.bill.vo.SalesBillMain;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoiceItem;
import org.killbill.billing.invoice.api.InvoiceItemType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Every public method runs in a Spring transaction that rolls back on any exception, checked ones
 * included. A ParameterException or a runtime failure therefore undoes every row written earlier
 * in the same call, such as a bill status change made before an insert.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillInvoiceMakeOutApplyServiceImpl extends ServiceImpl<BillInvoiceMakeOutApplyMapper, BillInvoiceMakeOutApply> implements IBillInvoiceMakeOutApplyService {

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceMakeOutApplyServiceImpl.class);
    @Autowired
    BillInvoiceMakeOutApplyMapper billInvoiceMakeOutApplyMapper;

    @Autowired
    OrderMapper orderMapper;
    @Autowired
    OrderDetailMapper orderDetailMapper;
    @Autowired
    BillInvoiceMapper billInvoiceMapper;

    @Autowired
    OrganizationMapper organizationMapper;
    @Autowired
    BillProductMapper billProductMapper;
    @Autowired
    BillProductPlanMapper billProductPlanMapper;
    @Autowired
    BillTaxRateMapper billTaxRateMapper;
    @Autowired
    CompanyMapper companyMapper;
    @Autowired
    KillbillInvoiceService killbillInvoiceService;
    /**
     * Request options passed to every Kill Bill invoice lookup made by the two senders.
     */
    @Autowired
    RequestOptions xpOptions;

    @Autowired
    BillApi billApi;

    @Autowired
    BillInvoiceMakeOutHelper billInvoiceMakeOutHelper;

    @Autowired
    BillInvoiceHelper billInvoiceHelper;

    @Autowired
    ICompanyPaymentInfoService companyPaymentInfoService;

    @Autowired
    IOrderInvoiceService orderInvoiceService;

    @Autowired
    private ITodoTaskService todoTaskService;

    /**
     * Sent as the goods tax number on every detail line of both the open platform request and the
     * 4.0 sales bill. Configuration can override the built-in default.
     */
    @Value("${xforce.goodsTaxNo:3040201030000000000}")
    private String goodsTaxNo;

    /**
     * Used only as the customer number in the open platform request.
     */
    @Value("${calnelor.api.customer-no:CUSTOMER_NO_PLACEHOLDER}")
    private String customerNo;

    /**
     * Used only as the sales bill type in the 4.0 request.
     */
    @Value("${xforce.salesbillType}")
    private String salesbillType;

    @Value("${xforce.businessBillType:AR}")
    private String businessBillType;

    /**
     * The gateway host and the authentication value build the HTTP client for the 4.0 post.
     */
    @Value("${xforce.pub-sub.gatewayHost}")
    private String gatewayHost;

    /**
     * The rpcType and uiaSign values travel as request headers, next to a timestamp made at call
     * time.
     */
    @Value("${xforce.pub-sub.rpcType}")
    private String rpcType;

    @Value("${xforce.pub-sub.uiaSign}")
    private String uiaSign;

    @Value("${xforce.pub-sub.authentication}")
    private String authentication;

    /**
     * The action the 4.0 request is posted to.
     */
    @Value("${xforce.pub-sub.applyInvoiceAction}")
    private String applyInvoiceAction;

    /**
     * Placed on the outer BillVo of the 4.0 request, next to the terminal code.
     */
    @Value("${xforce.pub-sub.customNo}")
    private String customNo;

    @Value("${xforce.terminalCode}")
    private String terminalCode;

    /**
     * The checker and payee names fill the checker and cashier fields of every 4.0 sales bill.
     */
    @Value("${xforce.invoiceCheckerName}")
    private String invoiceCheckerName;

    @Value("${xforce.invoicePayeeName}")
    private String invoicePayeeName;

    /**
     * Edits only the first application found for the invoice id and decides from the bill's
     * InvoiceMake value whether the edit is allowed. The bill is loaded first, so an unknown
     * invoice id is handled by the helper before the application lookup runs.
     */
    public ServiceResponse updateInvoiceMakeOutApply(InvoiceMakeOutApplyVo invoiceMakeOutApplyVo) {
        logger.info(String.format("更新发票开具申请信息方法，请求参数 %s", JSON.toJSONString(invoiceMakeOutApplyVo)));
        BillInvoice billInvoice = billInvoiceHelper.getBillInvoiceByInvoiceIdWithException(invoiceMakeOutApplyVo.getInvoiceId());
        Wrapper<BillInvoiceMakeOutApply> wrapper = new EntityWrapper<BillInvoiceMakeOutApply>().eq("invoice_id", invoiceMakeOutApplyVo.getInvoiceId());
        List<BillInvoiceMakeOutApply> billInvoiceMakeOutApplys = billInvoiceMakeOutApplyMapper.selectList(wrapper);
        if (billInvoiceMakeOutApplys.isEmpty()) {
            return ServiceResponse.fail("没有找到发票开具申请信息");
        }
        // NONE and APPLIED allow an in-place edit that leaves the bill row untouched. Any other
        // state that is not MAKING falls through to the failure response at the end.
        if (InvoiceMake.NONE.name().equals(billInvoice.getInvoiceMake()) || InvoiceMake.APPLIED.name().equals(billInvoice.getInvoiceMake())) {
            // If several applications share the invoice id, only the first returned is changed and
            // the rest keep their old values.
            BillInvoiceMakeOutApply billInvoiceMakeOutApply = billInvoiceMakeOutApplys.get(0);
            billInvoiceMakeOutApply = updateBillInvoiceMakeOutApply(billInvoiceMakeOutApply, invoiceMakeOutApplyVo);
            billInvoiceMakeOutApplyMapper.updateById(billInvoiceMakeOutApply);
            return ServiceResponse.success("发票开具申请信息更新成功");
        }
        // In the MAKING state the apply record is updated and the bill is moved back to APPLIED.
        // The response reports success once both rows are written.
        if (InvoiceMake.MAKING.name().equals(billInvoice.getInvoiceMake())) {
            BillInvoiceMakeOutApply billInvoiceMakeOutApply = updateBillInvoiceMakeOutApply(billInvoiceMakeOutApplys.get(0), invoiceMakeOutApplyVo);
            billInvoiceMakeOutApplyMapper.updateById(billInvoiceMakeOutApply);
            billInvoice.setInvoiceMake(InvoiceMake.APPLIED.name());
            billInvoiceMapper.updateById(billInvoice);
            return ServiceResponse.success("发票开具申请信息更新成功");
        }
        return ServiceResponse.fail("发票处于开具中，不允许修改");
    }

    /**
     * Marks the bill APPLIED and then inserts a new application. Both writes share the class-level
     * transaction, so a failed insert also reverts the status change.
     */
    public void applyInvoiceMakeOut(InvoiceMakeOutApplyVo invoiceMakeApplyVo) {
        logger.info(String.format("申请发票开具方法，请求参数 %s", JSON.toJSONString(invoiceMakeApplyVo)));
        BillInvoice billInvoice = billInvoiceHelper.getBillInvoiceByInvoiceIdWithException(invoiceMakeApplyVo.getInvoiceId());
        billInvoice.setInvoiceMake(InvoiceMake.APPLIED.name());
        billInvoiceMapper.updateById(billInvoice);
        BillInvoiceMakeOutApply billInvoiceMakeOutApply = new BillInvoiceMakeOutApply();
        // Copies matching properties by name from the request object. The bill link is then set
        // explicitly from the loaded bill, because the link is the bill's record id and not the
        // invoice id.
        BeanUtils.copyProperties(invoiceMakeApplyVo, billInvoiceMakeOutApply);
        billInvoiceMakeOutApply.setBillInvoiceRecordId(billInvoice.getRecordId());
        billInvoiceMakeOutApplyMapper.insert(billInvoiceMakeOutApply);
    }


    /**
     * Sends one application to the open platform. It builds a single BillmakeoutData from the
     * application, the seller company and the Kill Bill items, then records the reply on the
     * application. A missing application, bill or payment info ends the call after a log line, and
     * nothing is written.
     */
    public void triggerInvoiceMakeOutApply(Long invoiceMakeOutApplyRecordId) {
        logger.info(String.format("触发申请的发票开具方法，请求参数 %s", invoiceMakeOutApplyRecordId));
        BillInvoiceMakeOutApply invoiceMakeOutApply = billInvoiceMakeOutApplyMapper.selectById(invoiceMakeOutApplyRecordId);
        if (invoiceMakeOutApply == null) {
            String message = String.format("[获取发票开具申请方法]apply record id: %s 找不到发票开具申请", invoiceMakeOutApplyRecordId);
            logger.error(message);
            return;
        }
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceMakeOutApply.getBillInvoiceRecordId());
        if (billInvoice == null) {
            String message = String.format("[获取发票开具申请方法]invoice record id: %s 找不到账单信息", invoiceMakeOutApply.getBillInvoiceRecordId());
            logger.error(message);
            return;
        }

        // The organization supplies the tenant number for the request. The current payment info of
        // the same organization points at the seller company.
        Organization organization = organizationMapper.selectById(billInvoice.getServiceOrgRecordId());
        CompanyPaymentInfoModel companyPaymentInfo =
                companyPaymentInfoService.getCurrentOrgCompanyPaymentInfo(billInvoice.getServiceOrgRecordId());
        if (companyPaymentInfo == null) {
            String message = String.format("[查询默认账号信息方法]invoice id: %s 根据orgId查询不到账单", billInvoice.getServiceOrgRecordId());
            logger.error(message);
            return;
        }
        // The seller comes from the payment info, the buyer from the company stored on the
        // application. The buyer's tax number is read from that company row, not from the
        // application's own taxNum.
        Company serviceCompany = companyMapper.selectById(companyPaymentInfo.getCompanyRecordId());
        Company company = companyMapper.selectById(invoiceMakeOutApply.getCompanyRecordId());

        BillmakeoutData billmakeoutData = new BillmakeoutData();
        billmakeoutData.setInvoiceType(invoiceMakeOutApply.getInvoiceType());
        billmakeoutData.setSettlementNo(invoiceMakeOutApply.getInvoiceId());
        billmakeoutData.setPurchaserName(invoiceMakeOutApply.getInvoiceTitle());
        billmakeoutData.setPurchaserBankName(invoiceMakeOutApply.getBankName());
        billmakeoutData.setPurchaserAddress(invoiceMakeOutApply.getAddress());
        billmakeoutData.setPurchaserBankAccount(invoiceMakeOutApply.getBankAccount());
        billmakeoutData.setPurchaserTel(invoiceMakeOutApply.getFixedPhone());
        billmakeoutData.setPurchaserTaxNo(company.getTaxNum());
        billmakeoutData.setSellerBankAccount(serviceCompany.getBankNo());//卖方银行账号
        billmakeoutData.setSellerBankName(serviceCompany.getBankName());//卖方银行名称
        billmakeoutData.setSellerAddress(serviceCompany.getLocationAddr());//卖方地址
        billmakeoutData.setSellerTel(serviceCompany.getManagerPhone());//卖方电话
        billmakeoutData.setCustomerNo(customerNo);
        billmakeoutData.setReciveUser(invoiceMakeOutApply.getReceiverEmail());
        // The Kill Bill invoice with the application's invoice id supplies the detail lines, one
        // per invoice item.
        Invoice kbInvoice = killbillInvoiceService.getInvoiceByInvoiceId(invoiceMakeOutApply.getInvoiceId(), xpOptions);
        logger.info(String.format("调用开放平台发票开具接口，发票明细 %s", JSON.toJSONString(kbInvoice.getItems())));
        List<BillmakeoutDetails> details = Lists.newArrayList();
        for (InvoiceItem invoiceItem : kbInvoice.getItems()) {
            BillProduct billProduct;
            BillProductPlan billProductPlan;
            //销售明细
            if (InvoiceItemType.EXTERNAL_CHARGE.name().equals(invoiceItem.getItemType().name())) {
                BillInvoiceItem item = billInvoiceHelper.getBillInvoiceItemByInvoiceItemId(invoiceItem.getInvoiceItemId().toString());
                OrderDetail orderDetail = orderDetailMapper.selectById(item.getOrderDetailRecordId());
                billProduct = billProductMapper.selectById(orderDetail.getProductRecordId());
                billProductPlan = billProductPlanMapper.selectById(orderDetail.getProductPlanId());
                // One unresolved item ends the whole call, so a partial request is never sent and
                // the application stays unchanged.
                if (billProduct == null || billProductPlan == null) {
                    logger.error(String.format("调用开放平台发票开具接口，ExternalCharge的发票 根据订单明细中产品ID%s或者定价ID%s找不到相关信息", orderDetail.getProductRecordId(), orderDetail.getProductPlanId()));
                    return;
                }
            } else {
                Wrapper<BillProduct> bpWrapper = new EntityWrapper<BillProduct>().eq("code", invoiceItem.getProductName());
                List<BillProduct> billProducts = billProductMapper.selectList(bpWrapper);
                Wrapper<BillProductPlan> bppWrapper = new EntityWrapper<BillProductPlan>().eq("code", invoiceItem.getPlanName());
                List<BillProductPlan> billProductPlans = billProductPlanMapper.selectList(bppWrapper);
                if (billProducts.isEmpty() || billProductPlans.isEmpty()) {
                    logger.error(String.format("调用开放平台发票开具接口，根据Killbill发票明细中产品代码%s或者定价代码%s找不到计费中心相关信息", invoiceItem.getProductName(), invoiceItem.getPlanName()));
                    return;
                }
                billProduct = billProducts.get(0);
                billProductPlan = billProductPlans.get(0);
            }
            BillmakeoutDetails billmakeoutDetails = new BillmakeoutDetails();
            // An empty or null pretty name falls back to the fixed item name.
            if (invoiceItem.getPrettyProductName() != null && !invoiceItem.getPrettyProductName().equals("")) {
                billmakeoutDetails.setItemName(invoiceItem.getPrettyProductName());
            }else {
                billmakeoutDetails.setItemName("协同套餐包");
            }
            billmakeoutDetails.setSettlementItemNo(invoiceItem.getInvoiceItemId().toString());
            billmakeoutDetails.setGoodsTaxNo(goodsTaxNo);
            // The rate comes from the product's configured tax rate for the item type. The amount
            // split below always divides by the fixed 1.06, whatever rate is sent here.
            billmakeoutDetails.setTaxRate(String.valueOf(getTaxRate(invoiceItem.getItemType(), billProduct)));
            // Without a quantity on the item, one unit is assumed so the unit price division below
            // has a divisor.
            if (invoiceItem.getQuantity() != null) {
                billmakeoutDetails.setQuantity(invoiceItem.getQuantity() + "");
            } else {
                billmakeoutDetails.setQuantity("1");
            }
            billmakeoutDetails.setPriceMethod("0");
            logger.info("[含税金额为实付金额，amountWithTax:{}]", kbInvoice.getAmount());
            billmakeoutDetails.setAmountWithTax(invoiceItem.getAmount().toString());
            // BigDecimal.divide(divisor, 2) treats 2 as the rounding mode ROUND_CEILING and keeps
            // the scale of the item amount. With 100.00 the quotient 94.3396… rounds up to 94.34.
            billmakeoutDetails.setAmountWithoutTax(invoiceItem.getAmount().divide(new BigDecimal(1.06), 2).toString());
            // The tax is the gross minus the net read back from the strings just set, so the two
            // always add up to the gross. For 100.00 that gives 100.00 − 94.34 = 5.66.
            billmakeoutDetails.setTaxAmount(new BigDecimal(billmakeoutDetails.getAmountWithTax()).subtract(new BigDecimal(billmakeoutDetails.getAmountWithoutTax())).toString());
            // The net is divided again by the quantity with the same ceiling rounding. For 100.00
            // and quantity 2 that is 94.34 / 2 = 47.17. A quantity of "0" makes BigDecimal throw
            // ArithmeticException.
            billmakeoutDetails.setUnitPrice(invoiceItem.getAmount().divide(new BigDecimal(1.06), 2).divide(new BigDecimal(billmakeoutDetails.getQuantity()), 2).toString());
            details.add(billmakeoutDetails);
        }
        // The list is empty only when the Kill Bill invoice has no items, because any item that
        // fails to resolve has already ended the call.
        if (details.isEmpty()) {
            logger.error(String.format("触发申请的发票开具方法，构造的发票明细为空，不满足发票开具条件"));
            return;
        }
        logger.info("调用开放平台发票开具接口,details:{}", JSON.toJSONString(details));
        billmakeoutData.setDetails(details);
        List<BillmakeoutData> data = Lists.newArrayList();
        data.add(billmakeoutData);
        BillMakeOutParam billMakeOutParam = new BillMakeOutParam();
        billMakeOutParam.setXcode("123456");
        billMakeOutParam.setTenantNo(organization.getTenantNo());
        // The invoice company id of the seller is sent encrypted with OpenApiUtil.encryptDes.
        billMakeOutParam.setCompanyId(OpenApiUtil.encryptDes(serviceCompany.getInvoiceCompanyId()));
        billMakeOutParam.setMode("1");
        billMakeOutParam.setInvoiceType(invoiceMakeOutApply.getInvoiceType());
        billMakeOutParam.setData(data);
        logger.info(String.format("调用开放平台发票开具接口，请求参数 %s", JSON.toJSONString(billMakeOutParam)));
        Response response;
        // A failing call is only logged, and the application is not updated, so its stored request
        // and status stay as they were.
        try {
            response = billApi.billMakeOut(billMakeOutParam);
        } catch (Exception e) {
            logger.error("调用开放平台发票开具接口, 异常 {}", e.getMessage());
            return;
        }
        logger.info("调用开放平台发票开具接口，返回结果 {}", JSON.toJSONString(response));
        // The serialized request, the response message and code, and any status in the result are
        // written onto the application before the branch, so both outcomes keep them.
        invoiceMakeOutApply.setRequest(JSON.toJSONString(billMakeOutParam));
        invoiceMakeOutApply.setRequestMessage(response.getMessage());
        invoiceMakeOutApply.setCode(response.getCode());
        Map result = (Map) response.getResult();
        if (result.get("status") != null) {
            invoiceMakeOutApply.setStatus(result.get("status") + "");
        }
        // Code 1 is the only success value. On success the serial number and any returned data are
        // stored and the record goes to billInvoiceMakeOutHelper.updateInvoiceMakeOutResult. Any
        // other code saves the record directly with updateById.
        if (response.getCode() == 1) {
            invoiceMakeOutApply.setSerialNo((String) result.get("serialNo"));
            logger.info("调用开放平台发票开具接口,返回成功。serialNo:{}", invoiceMakeOutApply.getSerialNo());
            if (result.get("data") != null) {
                invoiceMakeOutApply.setResult(JSON.toJSONString(result.get("data")));
            }
            billInvoiceMakeOutHelper.updateInvoiceMakeOutResult(invoiceMakeOutApply);
        } else {
            logger.info("调用开放平台发票开具接口,返回失败。responseCode:{}", response.getCode());
            billInvoiceMakeOutApplyMapper.updateById(invoiceMakeOutApply);
        }

    }


    /**
     * Resolves the bill for an order and delegates to manageInvoiceMakeOutApply with the first
     * bill returned. No bill throws ParameterException, which rolls the transaction back.
     */
    public ServiceResponse manageInvoiceMakeByOrderId(Long orderId, InvoiceMakeOutInfoVo invoiceMakeOutInfoVo) {
        logger.info(String.format("发票开具申请组合方法，请求参数orderId:%s ,body:%s", orderId, invoiceMakeOutInfoVo));
        List<BillInvoiceModel> billInvoiceModels = billInvoiceMapper.selectByOrderId(orderId);
        if (billInvoiceModels != null && billInvoiceModels.size() > 0) {
            return manageInvoiceMakeOutApply(billInvoiceModels.get(0).getRecordId(), invoiceMakeOutInfoVo);
        } else {
            throw new ParameterException("订单编号：" + orderId + " 对应的账单不存在。");
        }
    }

    /**
     * Stores the caller's invoicing info and, when the bill exists and has no application yet,
     * creates one and may start the 4.0 issue at once. A missing bill saves only the info. A bill
     * that already has an application gets a success response with nothing changed.
     */
    public ServiceResponse manageInvoiceMakeOutApply(Long invoiceRecordId, InvoiceMakeOutInfoVo invoiceMakeOutInfoVo) {
        logger.info(String.format("发票开具申请组合方法，请求参数%s %s", invoiceRecordId, invoiceMakeOutInfoVo));
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceRecordId);
        //账单信息不存在，只保存开票信息
        if (billInvoice == null) {
            billInvoiceMakeOutHelper.saveInvoiceMakeOutInfo(invoiceMakeOutInfoVo);
        } else {
            Wrapper<BillInvoiceMakeOutApply> wrapper = new EntityWrapper<BillInvoiceMakeOutApply>().eq("bill_invoice_record_id", invoiceRecordId);
            List<BillInvoiceMakeOutApply> billInvoiceMakeOutApplys = billInvoiceMakeOutApplyMapper.selectList(wrapper);
            if (billInvoiceMakeOutApplys.isEmpty()) {
                BillInvoiceMakeOutInfo billInvoiceMakeOutInfo = billInvoiceMakeOutHelper.saveInvoiceMakeOutInfo(invoiceMakeOutInfoVo);
                // A CLOSED bill keeps the saved info but gets no application and no status change.
                if (InvoiceStatus.CLOSED.name().equals(billInvoice.getInvoiceStatus())) {
                    return ServiceResponse.success("");
                }
                BillInvoiceMakeOutApply billInvoiceMakeOutApply = new BillInvoiceMakeOutApply();
                // The application is filled from the saved info. Its record id is then cleared so
                // the insert creates a new row instead of reusing the info row's id, and the
                // creation time and bill links are set fresh.
                BeanUtils.copyProperties(billInvoiceMakeOutInfo, billInvoiceMakeOutApply);
                billInvoiceMakeOutApply.setRecordId(null);
                billInvoiceMakeOutApply.setCreateTime(new Date());
                billInvoiceMakeOutApply.setBillInvoiceRecordId(billInvoice.getRecordId());
                billInvoiceMakeOutApply.setInvoiceId(billInvoice.getInvoiceId());
                billInvoiceMakeOutApplyMapper.insert(billInvoiceMakeOutApply);
                billInvoice.setInvoiceMake(InvoiceMake.APPLIED.name());
                billInvoiceMapper.updateById(billInvoice);

                // The InvoiceMake check always holds after the line above, so only the
                // PAYMENT_SUCCESS status decides whether issuing starts now.
                if(InvoiceStatus.PAYMENT_SUCCESS.name().equals(billInvoice.getInvoiceStatus()) && InvoiceMake.APPLIED.name().equals(billInvoice.getInvoiceMake())) {
                    logger.info("申请开票 manageInvoiceMakeOutApply");
                    // This relies on the insert having filled in the new application's record id.
                    // The bill then moves to MAKING and the waiting-for-invoice to-do task is
                    // completed. The 4.0 sender returns nothing, so these steps also run when it
                    // stops early or its post fails.
                    triggerInvoiceMakeOutApply4(billInvoiceMakeOutApply.getRecordId());
                    billInvoice.setInvoiceMake(InvoiceMake.MAKING.name());
                    billInvoiceMapper.updateById(billInvoice);
                    todoTaskService.updateTodoTask(billInvoice.getInvoiceId(), TodoTaskTypeEnum.WAIT_INVOICE.getCode(), TodoTaskStatusEnum.COMPLETED.getCode());
                }
            }
        }
        return ServiceResponse.success("");
    }


    /**
     * Returns the issued invoices for a bill. The first source is the order invoices of the bill's
     * COMPLETED orders. If none of those orders has an invoice record, the method falls back to
     * the open platform search and keeps entries whose status is "1". An empty list means neither
     * source had anything.
     */
    @Override
    public List<InvoiceMadeInfoModel> getInvoiceMadeInfo(Long invoiceRecordId) {
        List<InvoiceMadeInfoModel> invoiceMadeInfos = Lists.newArrayList();
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceRecordId);
        billInvoice.getInvoiceId();
        List<Order> orders = orderMapper.selectList(
                new EntityWrapper<Order>()
                        .eq("invoice_id", billInvoice.getInvoiceId())
                        .eq("order_status", OrderStatusEnum.COMPLETED.getCode()));
        if(orders!=null && orders.size()>0){
            orders.forEach(order -> {
                OrderInvoiceModel orderInvoice = orderInvoiceService.findOrderInvoice(order.getRecordId());
                if(orderInvoice!=null) {
                    InvoiceMadeInfoModel infoModel = new InvoiceMadeInfoModel();
                    BeanUtils.copyProperties(orderInvoice, infoModel);
                    // The two amounts are turned into strings here because the model stores them
                    // as text.
                    infoModel.setAmountWithoutTax(orderInvoice.getAmountWithoutTax() + "");
                    infoModel.setTaxAmount(orderInvoice.getTaxAmount() + "");
                    invoiceMadeInfos.add(infoModel);
                }

            });
            if(invoiceMadeInfos.size()>0){
                return invoiceMadeInfos;
            }
        }

        // Only a response with code 1 is read. A missing bill or a failed search comes back from
        // getBillSearchResponse as code 0, which yields an empty list.
        Response response = getBillSearchResponse(invoiceRecordId);
        if (response.getCode() == 1) {
            Map result = (Map) response.getResult();
            List<Map> data = (List<Map>) result.get("data");
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    Map temp = data.get(i);
                    String status = (String) temp.get("status");
                    if ("1".equals(status)) {
                        InvoiceMadeInfoModel model = new InvoiceMadeInfoModel();
                        model.setInvoiceType((String) temp.get("invoiceType"));
                        model.setInvoiceCode((String) temp.get("invoiceCode"));
                        model.setInvoiceNo((String) temp.get("invoiceNo"));
                        model.setPaperDrewDate((String) temp.get("paperDrewDate"));
                        model.setSellerName((String) temp.get("sellerName"));
                        // The parsed JSON map is expected to hold these amounts as Double values,
                        // and they are stored as their string form. Missing purchaser fields
                        // become empty strings.
                        model.setAmountWithoutTax(((Double) temp.get("amountWithoutTax")) + "");
                        model.setTaxAmount(((Double) temp.get("taxAmount")) + "");
                        model.setPurchaserName(temp.get("purchaserName") == null ? "" : temp.get("purchaserName").toString());
                        model.setPurchaserTaxNo(temp.get("purchaserTaxNo") == null ? "" : temp.get("purchaserTaxNo").toString());
                        invoiceMadeInfos.add(model);
                    }
                }
            }
        }
        return invoiceMadeInfos;
    }

    /**
     * True when getInvoiceMadeInfo finds anything. Otherwise it runs the open platform search
     * again and returns true on the first entry with status "1".
     */
    @Override
    public boolean isInvoiceMade(Long invoiceRecordId) {
        List<InvoiceMadeInfoModel> invoiceMadeInfo = getInvoiceMadeInfo(invoiceRecordId);
        if (invoiceMadeInfo != null && invoiceMadeInfo.size() > 0) {
            return true;
        }

        Response response = getBillSearchResponse(invoiceRecordId);
        boolean madeOut = false;
        if (response.getCode() == 1) {
            Map result = (Map) response.getResult();
            List<Map> data = (List<Map>) result.get("data");
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    Map temp = data.get(i);
                    String status = (String) temp.get("status");
                    if ("1".equals(status)) {
                        madeOut = true;
                        break;
                    }
                }
            }
        }
        return madeOut;
    }

    /**
     * Returns a copy of the first application for the bill, with the bill record id turned into a
     * string, or null if the bill has none.
     */
    @Override
    public InvoiceMakeOutApplyModel getInvoiceMakeOutApply(Long invoiceRecordId) {
        Wrapper<BillInvoiceMakeOutApply> wrapper = new EntityWrapper<BillInvoiceMakeOutApply>().eq("bill_invoice_record_id", invoiceRecordId);
        List<BillInvoiceMakeOutApply> billInvoiceMakeOutApplys = billInvoiceMakeOutApplyMapper.selectList(wrapper);
        if (billInvoiceMakeOutApplys.size() > 0) {
            InvoiceMakeOutApplyModel result = new InvoiceMakeOutApplyModel();
            BeanUtils.copyProperties(billInvoiceMakeOutApplys.get(0), result);
            result.setBillInvoiceRecordId(String.valueOf(billInvoiceMakeOutApplys.get(0).getBillInvoiceRecordId()));
            return result;
        }
        return null;
    }

    /**
     * Looks up a product's tax rate as a whole number. FIXED items use the product's fixed rate
     * record and RECURRING items its recurring one. Every other type, including EXTERNAL_CHARGE,
     * and any product without that rate id or without a matching rate row, gets 6.
     */
    Integer getTaxRate(InvoiceItemType type, BillProduct billProduct) {
        BillTaxRate billTaxRate = null;
        if (InvoiceItemType.FIXED.compareTo(type) == 0) {
            if (!StringUtils.isEmpty(billProduct.getFixedRateRecordId())) {
                // The query entity is an anonymous BillTaxRate whose getRecordId returns the
                // product's rate id, so the lookup is keyed on that id.
                billTaxRate = billTaxRateMapper.selectOne(new BillTaxRate() {
                    @Override
                    public Long getRecordId() {
                        return Long.valueOf(billProduct.getFixedRateRecordId().toString());
                    }
                });
            }
        } else if (InvoiceItemType.RECURRING.compareTo(type) == 0) {
            if (!StringUtils.isEmpty(billProduct.getRecurringRateRecordId())) {
                billTaxRate = billTaxRateMapper.selectOne(new BillTaxRate() {
                    @Override
                    public Long getRecordId() {
                        return Long.valueOf(billProduct.getRecurringRateRecordId().toString());
                    }
                });
            }
        }
        // intValue drops any fraction, so a stored rate of 6.5 would be sent as 6.
        return billTaxRate == null ? 6 : billTaxRate.getTaxRate().intValue();
    }

    /**
     * Searches the open platform by tenant number and the bill's invoice id, used as the
     * settlement number. It never throws for a failed call: an exception, like a missing bill,
     * produces a Response with code 0, which callers read as no result.
     */
    Response getBillSearchResponse(Long invoiceRecordId) {
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceRecordId);
        if (billInvoice != null) {
            Organization organization = organizationMapper.selectById(billInvoice.getServiceOrgRecordId());
            BillSearchParams billSearchParams = new BillSearchParams();
            billSearchParams.setTenantNo(organization.getTenantNo());
            billSearchParams.setSettlementNo(billInvoice.getInvoiceId());
            logger.info(String.format("调用开放平台根据结算单号查询发票接口，请求参数 %s", JSON.toJSONString(billSearchParams)));
            Response response = new Response();
            try {
                response = billApi.billSearch(billSearchParams);
            } catch (Exception e) {
                logger.info("billApi.billSearch.error:{}",e.getMessage());
                response.setCode(0);
            }
            logger.info(String.format("调用开放平台根据结算单号查询发票接口，返回结果 %s", JSON.toJSONString(response)));
            return response;
        }
        Response response = new Response();
        response.setCode(0);
        return response;
    }

    /**
     * Copies the editable fields from the request onto an existing application and returns the
     * same object. Fields not listed here, such as the receiver email, remark and company link,
     * keep their stored values.
     */
    BillInvoiceMakeOutApply updateBillInvoiceMakeOutApply(BillInvoiceMakeOutApply billInvoiceMakeOutApply, InvoiceMakeOutApplyVo invoiceMakeOutApplyVo) {
        billInvoiceMakeOutApply.setMakeType(invoiceMakeOutApplyVo.getMakeType());
        billInvoiceMakeOutApply.setInvoiceType(invoiceMakeOutApplyVo.getInvoiceType());
        billInvoiceMakeOutApply.setInvoiceTitle(invoiceMakeOutApplyVo.getInvoiceTitle());
        billInvoiceMakeOutApply.setTaxNum(invoiceMakeOutApplyVo.getTaxNum());
        billInvoiceMakeOutApply.setBankName(invoiceMakeOutApplyVo.getBankName());
        billInvoiceMakeOutApply.setBankAccount(invoiceMakeOutApplyVo.getBankAccount());
        billInvoiceMakeOutApply.setAddress(invoiceMakeOutApplyVo.getAddress());
        billInvoiceMakeOutApply.setProvince(invoiceMakeOutApplyVo.getProvince());
        billInvoiceMakeOutApply.setCity(invoiceMakeOutApplyVo.getCity());
        billInvoiceMakeOutApply.setDistrict(invoiceMakeOutApplyVo.getDistrict());
        billInvoiceMakeOutApply.setFixedPhone(invoiceMakeOutApplyVo.getFixedPhone());
        billInvoiceMakeOutApply.setReceiverAddress(invoiceMakeOutApplyVo.getReceiverAddress());
        billInvoiceMakeOutApply.setReceiverName(invoiceMakeOutApplyVo.getReceiverName());
        billInvoiceMakeOutApply.setReceiverPhone(invoiceMakeOutApplyVo.getReceiverPhone());
        return billInvoiceMakeOutApply;
    }

    /**
     * Starts the 4.0 issue for a bill found by invoice id, but only when its InvoiceMake value
     * equals APPLY ignoring case. The first application with that invoice id is sent, and the bill
     * is then set to APPLIED. With no application, the call logs and returns before any change.
     */
    @Override
    public void triggerInvoiceMakeOutApplyBy(String invoiceId) {
        logger.info("通过invoiceId:{}触发开票申请", invoiceId);
        BillInvoice billInvoice = billInvoiceHelper.getBillInvoiceByInvoiceIdWithException(invoiceId);
        if (billInvoice.getInvoiceMake().equalsIgnoreCase(InvoiceMake.APPLY.name())) {

            EntityWrapper<BillInvoiceMakeOutApply> ew = new EntityWrapper<>();
            Wrapper<BillInvoiceMakeOutApply> wrapper = ew.eq("invoice_id", invoiceId);
            List<BillInvoiceMakeOutApply> list = this.selectList(wrapper);
            if (list.isEmpty()) {
                String message = String.format("[查询开票申请]invoice id: %s 根据invoiceId查询不到开票申请", invoiceId);
                logger.info(message);
                return;
            }
            logger.info("通过appId:{}触发开票申请", list.get(0).getRecordId());
            triggerInvoiceMakeOutApply4(list.get(0).getRecordId());
            billInvoice.setInvoiceMake(InvoiceMake.APPLIED.name());
            billInvoiceMapper.updateById(billInvoice);
        } else {
            logger.info("账单invoiceId:{} 对应的开票申请状态为:{} , 不需自动开票。", invoiceId, billInvoice.getInvoiceMake());
        }
    }

    @Override
    public void triggerInvoiceMakeOutApply4(Long invoiceMakeOutApplyRecordId) {
        logger.info(String.format("触发申请4.0的发票开具方法，请求参数 %s", invoiceMakeOutApplyRecordId));
        BillInvoiceMakeOutApply invoiceMakeOutApply = billInvoiceMakeOutApplyMapper.selectById(invoiceMakeOutApplyRecordId);
        if (invoiceMakeOutApply == null) {
            String message = String.format("[获取发票开具4.0申请方法]apply record id: %s 找不到发票开具申请", invoiceMakeOutApplyRecordId);
            logger.error(message);
            return;
        }
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceMakeOutApply.getBillInvoiceRecordId());
        if (billInvoice == null) {
            String message = String.format("[获取发票开具4.0申请方法]invoice record id: %s 找不到账单信息", invoiceMakeOutApply.getBillInvoiceRecordId());
            logger.error(message);
            return;
        }

        Organization organization = organizationMapper.selectById(billInvoice.getServiceOrgRecordId());
        CompanyPaymentInfoModel companyPaymentInfo =
                companyPaymentInfoService.getCurrentOrgCompanyPaymentInfo(billInvoice.getServiceOrgRecordId());
        if (companyPaymentInfo == null) {
            String message = String.format("[查询默认账号信息方法]invoice id: %s 根据orgId查询不到账单", billInvoice.getServiceOrgRecordId());
            logger.error(message);
            return;
        }
        Company serviceCompany = companyMapper.selectById(companyPaymentInfo.getCompanyRecordId());
        Company company = companyMapper.selectById(invoiceMakeOutApply.getCompanyRecordId());
        // The client is built from the configured host and authentication. The header timestamp is
        // taken when the request is built, not when it is posted.
        HttpClientFactory httpClientFactory = HttpClientFactory.getHttpClientFactory(gatewayHost, authentication);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("rpcType", rpcType);
        headerMap.put("timestamp", DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm:ss"));
        headerMap.put("uiaSign", uiaSign);
        BillVo vo = new BillVo();
        vo.setCustomNo(customNo);
        vo.setTerminalCode(terminalCode);
        List<SalesBill> salesBillList = new ArrayList<>();
        SalesBill salesBill = new SalesBill();

        SalesBillMain salesBillMain = new SalesBillMain();
        salesBillMain.setInvoiceType(invoiceMakeOutApply.getInvoiceType());
        salesBillMain.setRemark(invoiceMakeOutApply.getRemark());
        salesBillMain.setPurchaserName(invoiceMakeOutApply.getInvoiceTitle());
        salesBillMain.setPurchaserBankName(invoiceMakeOutApply.getBankName());
        salesBillMain.setPurchaserAddress(invoiceMakeOutApply.getAddress());
        salesBillMain.setPurchaserBankAccount(invoiceMakeOutApply.getBankAccount());
        salesBillMain.setPurchaserTel(invoiceMakeOutApply.getFixedPhone());
        salesBillMain.setAddressee(invoiceMakeOutApply.getReceiverName());
        salesBillMain.setAddresseeTel(invoiceMakeOutApply.getReceiverPhone());
        salesBillMain.setDirection(invoiceMakeOutApply.getReceiverAddress());
        salesBillMain.setAddresseeProvince(invoiceMakeOutApply.getProvince());
        salesBillMain.setAddresseeCity(invoiceMakeOutApply.getCity());
        salesBillMain.setAddresseeCounty(invoiceMakeOutApply.getDistrict());
        salesBillMain.setReceiveUserEmail(invoiceMakeOutApply.getReceiverEmail());
        salesBillMain.setReceiveUserTel(invoiceMakeOutApply.getReceiverPhone());

        // Unlike the open platform path, the buyer's tax number comes from the application itself.
        // The seller fields, name and tax number included, come from the payment info's company.
        salesBillMain.setPurchaserTaxNo(invoiceMakeOutApply.getTaxNum());
        salesBillMain.setSellerBankAccount(serviceCompany.getBankNo());//卖方银行账号
        salesBillMain.setSellerBankName(serviceCompany.getBankName());//卖方银行名称
        salesBillMain.setSellerName(serviceCompany.getCompanyName());//卖方名称
        salesBillMain.setSellerTaxNo(serviceCompany.getTaxNum());//卖方税号
        salesBillMain.setSellerAddress(serviceCompany.getLocationAddr());//卖方地址
        salesBillMain.setSellerTel(serviceCompany.getManagerPhone());//卖方电话

        List<SalesBillDetail> salesBillDetailList = new ArrayList<>();

        Invoice kbInvoice = killbillInvoiceService.getInvoiceByInvoiceId(invoiceMakeOutApply.getInvoiceId(), xpOptions);
        logger.info(String.format("调用4.0平台发票开具接口，发票明细 %s", JSON.toJSONString(kbInvoice.getItems())));
        for (InvoiceItem invoiceItem : kbInvoice.getItems()) {
            BillProduct billProduct;
            BillProductPlan billProductPlan;
            //销售明细
            if (InvoiceItemType.EXTERNAL_CHARGE.name().equals(invoiceItem.getItemType().name())) {
                BillInvoiceItem item = billInvoiceHelper.getBillInvoiceItemByInvoiceItemId(invoiceItem.getInvoiceItemId().toString());
                OrderDetail orderDetail = orderDetailMapper.selectById(item.getOrderDetailRecordId());
                // Each external charge item overwrites the sales bill number with its order record
                // id, so the last such item wins. If no item is an external charge, the number is
                // never set.
                salesBillMain.setSalesbillNo(orderDetail.getOrderRecordId() + "");
                billProduct = billProductMapper.selectById(orderDetail.getProductRecordId());
                billProductPlan = billProductPlanMapper.selectById(orderDetail.getProductPlanId());
                if (billProduct == null || billProductPlan == null) {
                    logger.error(String.format("调用4.0平台发票开具接口，ExternalCharge的发票 根据订单明细中产品ID%s或者定价ID%s找不到相关信息", orderDetail.getProductRecordId(), orderDetail.getProductPlanId()));
                    return;
                }
            } else {
                Wrapper<BillProduct> bpWrapper = new EntityWrapper<BillProduct>().eq("code", invoiceItem.getProductName());
                List<BillProduct> billProducts = billProductMapper.selectList(bpWrapper);
                Wrapper<BillProductPlan> bppWrapper = new EntityWrapper<BillProductPlan>().eq("code", invoiceItem.getPlanName());
                List<BillProductPlan> billProductPlans = billProductPlanMapper.selectList(bppWrapper);
                if (billProducts.isEmpty() || billProductPlans.isEmpty()) {
                    logger.error(String.format("调用开放平台发票开具接口，根据Killbill发票明细中产品代码%s或者定价代码%s找不到计费中心相关信息", invoiceItem.getProductName(), invoiceItem.getPlanName()));
                    return;
                }
                billProduct = billProducts.get(0);
                billProductPlan = billProductPlans.get(0);
            }

            SalesBillDetail salesBillDetail = new SalesBillDetail();
            if (invoiceItem.getPrettyProductName() != null && !invoiceItem.getPrettyProductName().equals("")) {
                salesBillDetail.setItemName(invoiceItem.getPrettyProductName());
            }else {
                salesBillDetail.setItemName("协同套餐包");
            }
            // Every detail line carries the bill's record id as its item number, so all lines of
            // one request share the same value.
            salesBillDetail.setSalesbillItemNo(billInvoice.getRecordId() + "");
            salesBillDetail.setGoodsTaxNo(goodsTaxNo);
            // The rate is sent as the fixed fraction "0.06" here, while the open platform path
            // sends a whole number from getTaxRate.
            salesBillDetail.setTaxRate("0.06");
            if (invoiceItem.getQuantity() != null) {
                salesBillDetail.setQuantity(invoiceItem.getQuantity() + "");
            } else {
                salesBillDetail.setQuantity("1");
            }
            logger.info("[含税金额为实付金额，amountWithTax:{}]", kbInvoice.getAmount());
            salesBillDetail.setAmountWithTax(invoiceItem.getAmount().toString());
            // Same split as the open platform path: divide(…, 2) rounds up (ROUND_CEILING) at the
            // amount's own scale, and the tax is the gross minus that net.
            salesBillDetail.setAmountWithoutTax(invoiceItem.getAmount().divide(new BigDecimal(1.06), 2).toString());
            salesBillDetail.setTaxAmount(new BigDecimal(salesBillDetail.getAmountWithTax()).subtract(new BigDecimal(salesBillDetail.getAmountWithoutTax())).toString());
            // This divides the tax-inclusive amount by the quantity. For example, 106.00 with
            // quantity 2 gives 53.00.
            salesBillDetail.setUnitPriceWithTax(invoiceItem.getAmount().divide(new BigDecimal(salesBillDetail.getQuantity()), 2).toString());
            salesBillDetailList.add(salesBillDetail);
        }
        if (salesBillDetailList.isEmpty()) {
            logger.error(String.format("触发申请4.0的发票开具方法，构造的发票明细为空，不满足发票开具条件"));
            return;
        }
        logger.info("调用4.0平台发票开具接口,details:{}", JSON.toJSONString(salesBillDetailList));
        // Header fields that do not depend on the items are filled only after the detail list is
        // known to be non-empty.
        salesBillMain.setPriceMethod(0);
        salesBillMain.setSalesbillType(salesbillType);
        salesBillMain.setCashierName(invoicePayeeName);
        salesBillMain.setCheckerName(invoiceCheckerName);
        salesBill.setSalesBillMain(salesBillMain);
        salesBill.setSalesBillDetails(salesBillDetailList);
        salesBillList.add(salesBill);
        vo.setMessage(salesBillList);
        logger.info(String.format("调用4.0平台发票开具接口，请求参数 %s", JSON.toJSONString(vo)));
        String msg = JSON.toJSONString(vo);
        // Only an IOException is caught, and it is logged. The response text is logged but neither
        // parsed nor stored, so callers cannot tell whether the post succeeded.
        try {
            String response = httpClientFactory.post(applyInvoiceAction, headerMap, msg, null);
            logger.info("调用4.0上传单据返回结果:{}", response);
        } catch (IOException e) {
            logger.error("调用4.0上传单据失败:{}", e.getMessage());
        }
    }

    /**
     * Resolves an order to its bill through the order's invoice id and returns that bill's issued
     * invoices. An unknown order gives an empty list.
     */
    public List<InvoiceMadeInfoModel> getInvoiceMadeInfoBy(Long orderId) {
        List<InvoiceMadeInfoModel> invoiceMadeInfos = Lists.newArrayList();
        Order order = orderMapper.selectById(orderId);
        if(order ==null){
            return invoiceMadeInfos;
        }
        String invoiceId = order.getInvoiceId();
        Long invoiceRecordId = billInvoiceMapper.queryInvoiceRecordId(invoiceId);
        return this.getInvoiceMadeInfo(invoiceRecordId);
    }
}
