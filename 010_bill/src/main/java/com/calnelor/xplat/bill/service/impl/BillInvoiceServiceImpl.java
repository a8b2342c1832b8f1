/*
 * Keeps local bill invoices in step with Kill Bill invoices and payments, and builds the read
 * models the bill pages show. saveInvoice turns a Kill Bill invoice into BillInvoice and
 * BillInvoiceItem rows, uses up prepaid quantities on order details, and sends matching item
 * adjustments back to Kill Bill. The read methods join each stored invoice with its organization,
 * order, package details and pricing plan. Several paths mark an invoice paid: updateInvoiceStatus
 * for Kill Bill payments, saveOfflinePaymentInfo and batchConfirmOfflinePayment for offline or
 * bank-statement receipts, and baofuPaySuccessProcess for a gateway callback. Most paid paths also
 * record an external payment in Kill Bill and complete the linked orders.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.constant.BillType;
import com.calnelor.xplat.bill.constant.BillingMode;
import com.calnelor.xplat.bill.constant.InvoiceHide;
import com.calnelor.xplat.bill.constant.InvoiceMake;
import com.calnelor.xplat.bill.constant.InvoiceStatus;
import com.calnelor.xplat.bill.constant.PaymentStatus;
import com.calnelor.xplat.bill.constant.StepValuationType;
import com.calnelor.xplat.bill.dto.BillInvoiceItemDto;
import com.calnelor.xplat.bill.dto.ParamDto;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutApply;
import com.calnelor.xplat.bill.entity.BillInvoiceUser;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.CompanyKbAccount;
import com.calnelor.xplat.bill.entity.CompanyPaymentInfo;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.enums.PayTypeEnum;
import com.calnelor.xplat.bill.enums.PaymentMethod;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.job.SignContractThread;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.killbill.service.KillbillPaymentService;
import com.calnelor.xplat.bill.model.BillInvoiceItemModel;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.model.BillPaymentModel;
import com.calnelor.xplat.bill.model.NonPaymentInvoiceModel;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.model.ParamEntity;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.model.catalog.dto.StepPriceDto;
import com.calnelor.xplat.bill.repository.BillInvoiceItemMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMakeOutApplyMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceUserMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.CompanyKbAccountMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutApplyService;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.IBillUsageService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.common.BillInvoiceHelper;
import com.calnelor.xplat.bill.service.common.BillOrderHelper;
import com.calnelor.xplat.bill.service.common.CompanyHelper;
import com.calnelor.xplat.bill.service.common.LoginUser;
import com.calnelor.xplat.bill.service.common.ProductHelper;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.util.ThreadPoolUtils;
import com.calnelor.xplat.bill.vo.OfflinePaymentConfirmVo;
import com.calnelor.xplat.bill.vo.OfflinePaymentInfoVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.killbill.billing.catalog.api.Currency;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.InvoicePayments;
import org.killbill.billing.client.model.gen.Invoice;
import org.killbill.billing.client.model.gen.InvoiceItem;
import org.killbill.billing.client.model.gen.InvoicePayment;
import org.killbill.billing.client.model.gen.Payment;
import org.killbill.billing.client.model.gen.PaymentTransaction;
import org.killbill.billing.invoice.api.InvoiceItemType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Every public method runs in one Spring transaction that rolls back on any exception, checked
 * ones included. The package-private helpers are called through this, not through the proxy, so
 * they run inside their caller's transaction. A thrown BillServiceException therefore undoes every
 * database write made earlier in the same call.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillInvoiceServiceImpl extends ServiceImpl<BillInvoiceMapper, BillInvoice> implements IBillInvoiceService {
    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    @Autowired
    private CompanyMapper companyMapper;
    @Autowired
    private OrganizationMapper organizationMapper;
    @Autowired
    private CompanyKbAccountMapper companyKbAccountMapper;
    @Autowired
    private BillInvoiceMapper billInvoiceMapper;

    @Autowired
    private BillInvoiceItemMapper billInvoiceItemMapper;
    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private OrderDetailMapper orderDetailMapper;
    @Autowired
    private BillInvoiceMakeOutApplyMapper billInvoiceMakeOutApplyMapper;
    @Autowired
    private BillProductPlanMapper billProductPlanMapper;
    @Autowired
    private KillbillPaymentService killbillPaymentService;
    @Autowired
    private KillbillInvoiceService killbillInvoiceService;
    /**
     * Request options passed to every Kill Bill service call made in this class.
     */
    @Autowired
    private RequestOptions xpOptions;
    @Autowired
    private IBillInvoiceMakeOutApplyService billInvoiceMakeOutApplyService;
    @Autowired
    private IBillUsageService billUsageService;
    @Autowired
    private BillInvoiceHelper billInvoiceHelper;
    @Autowired
    private CompanyHelper companyHelper;
    @Autowired
    private BillOrderHelper billOrderHelper;
    @Autowired
    private ProductHelper productHelper;
    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;
    @Autowired
    private IOrderService orderService ;
    @Autowired
    private BillInvoiceUserMapper billInvoiceUserMapper;

    /**
     * Pages are 1-based, and the offset is (page - 1) * limit, so page 3 with limit 20 reads rows
     * 40 to 59. Each row then goes through the model overload of buildBillInvoiceModel, which runs
     * further per-row queries for the organization, order and packages.
     */
    public List<BillInvoiceModel> queryInvoicesBy(ParamDto condition, int page, int limit) {
        List<BillInvoiceModel> billInvoiceModels = billInvoiceMapper.selectBillInvoiceBy(condition, (page - 1) * limit, limit);
        logger.info("[查询到的账单数据] = {}", billInvoiceModels);
        return billInvoiceModels.stream().map(billInvoice -> buildBillInvoiceModel(billInvoice)).collect(Collectors.toList());
    }

    /**
     * Looks up by the Kill Bill invoice id string and uses only the first match. It copies the
     * fields as stored, without the order and organization enrichment that getInvoiceDetail adds,
     * and returns null when nothing matches.
     */
    @Override
    public BillInvoiceModel queryByInvoiceId(String invoiceId) {
        Wrapper<BillInvoice> wrapper = new EntityWrapper<BillInvoice>().eq("invoice_id", invoiceId);
        List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);
        if (billInvoices.size() > 0) {
            BillInvoice invoice = billInvoices.get(0);
            BillInvoiceModel billInvoiceModel = new BillInvoiceModel();
            BeanUtils.copyProperties(invoice, billInvoiceModel);
            return billInvoiceModel;
        }

        return null;
    }

    /**
     * Looks up by the local record id, returns null when the row is missing, and otherwise returns
     * the fully enriched model.
     */
    @Override
    public BillInvoiceModel getInvoiceDetail(Long invoiceRecordId) {
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceRecordId);
        if (billInvoice == null) {
            return null;
        }

        return buildBillInvoiceModel(billInvoice);
    }

    /**
     * Copies the entity into a model and hands it to the model overload, so entity rows and
     * mapper-built models share one enrichment step.
     */
    private BillInvoiceModel buildBillInvoiceModel(BillInvoice billInvoice) {
        logger.info("[开始转换账单模型],billInvoice = {}", billInvoice);
        BillInvoiceModel billInvoiceModel = new BillInvoiceModel();
        BeanUtils.copyProperties(billInvoice, billInvoiceModel);

        return buildBillInvoiceModel(billInvoiceModel);
    }

    /**
     * The organization must exist, because its name is read with no null check. When no order is
     * linked to the invoice id, the model is returned early with the copied amounts unchanged.
     * Otherwise amount, deduct and paid amount come from the order rather than the invoice row.
     */
    private BillInvoiceModel buildBillInvoiceModel(BillInvoiceModel billInvoice) {
        logger.info("[开始转换账单模型],billInvoice = {}", billInvoice);
        BillInvoiceModel billInvoiceModel = new BillInvoiceModel();
        BeanUtils.copyProperties(billInvoice, billInvoiceModel);
        Organization organization = organizationMapper.selectById(billInvoice.getServiceOrgRecordId());
        billInvoiceModel.setTenantName(organization.getOrgName());
        billInvoiceModel.setReceiveRemark(billInvoice.getReceiveRemark());
        billInvoiceModel.setChargeDate(billInvoice.getChargeDate());
        // The target date shown is always the invoice date plus 14 days, which replaces the copied
        // target date.
        billInvoiceModel.setTargetDate(DateUtil.addDays(billInvoice.getInvoiceDate(),14));
        Order order = orderMapper.selectInfoByInvoiceId(billInvoice.getInvoiceId());
        if (order == null) {
            logger.info("[账单号invoiceId:{} 对应的订单不存在]", billInvoice.getInvoiceId());
            return billInvoiceModel;
        }
        // Package names come from the order's package details. The list is empty, not null, when
        // there are none.
        List<OrderPackageDetailModel>  orderPackageDetailModels = orderPackageDetailMapper.queryByOrderId(order.getRecordId());
        List<String> packageNames = new ArrayList<>();
        if(!CollectionUtils.isEmpty(orderPackageDetailModels)){
            for(OrderPackageDetailModel orderPackageDetailModel : orderPackageDetailModels){
                packageNames.add(orderPackageDetailModel.getPackageName());
            }
        }
        billInvoiceModel.setPackageNames(packageNames);
        billInvoiceModel.setOrderRecordId(order.getRecordId());
        // CEILING rounds up at 2 decimals, so an order amount of 10.001 is shown as 10.01. The
        // discount amount is rounded the same way.
        billInvoiceModel.setAmount(order.getOrderNeedPay().setScale(2, RoundingMode.CEILING));
        billInvoiceModel.setDeduct(order.getDiscountAmount().setScale(2, RoundingMode.CEILING));
        // The balance is the copied invoice balance, only rescaled, and it must be non-null here.
        billInvoiceModel.setBalance(billInvoiceModel.getBalance().setScale(2, RoundingMode.CEILING));
        // The stored status string is parsed through InvoiceStatus.fromValue. Only a paid invoice
        // reports the order's pending-pay amount as paid; every other status reports 0.00.
        if (InvoiceStatus.fromValue(billInvoice.getInvoiceStatus()) == InvoiceStatus.PAYMENT_SUCCESS) {
            billInvoiceModel.setPaidAmount(order.getOrderPendPay().setScale(2, RoundingMode.CEILING));
        } else {
            billInvoiceModel.setPaidAmount(BigDecimal.ZERO.setScale(2, RoundingMode.CEILING));
        }

        return billInvoiceModel;
    }

    /**
     * The two getInvoiceItems overloads differ only in the key they use, the local record id or
     * the Kill Bill invoice id. Both feed the same model builder.
     */
    public List<BillInvoiceItemModel> getInvoiceItems(Long invoiceRecordId) {
        List<BillInvoiceItemDto> billInvoiceItems = billInvoiceItemMapper.queryBillInvoiceItemListByInvoiceRecordId(invoiceRecordId);
        return buildBillInvoiceItemModel(billInvoiceItems);
    }

    public List<BillInvoiceItemModel> getInvoiceItems(String invoiceId) {
        List<BillInvoiceItemDto> billInvoiceItems = billInvoiceItemMapper.queryBillInvoiceItemList(invoiceId);
        return buildBillInvoiceItemModel(billInvoiceItems);
    }

    /**
     * A missing invoice yields an empty list rather than null.
     */
    public List<BillPaymentModel> getInvoicePayments(Long invoiceRecordId) {
        BillInvoice billInvoice = billInvoiceMapper.selectById(invoiceRecordId);
        if (billInvoice == null) {
            return Lists.newArrayList();
        }

        return buildBillPaymentModel(billInvoice);
    }

    /**
     * Builds at most one payment entry, and only for PAYMENT_SUCCESS or PAYMENT_PENDING invoices;
     * every other status gives an empty list. A paid invoice keeps its stored payment method,
     * while a pending one is reported as ALIPAY. The receive and remit fields are copied as
     * stored, before any Kill Bill data is applied.
     */
    private List<BillPaymentModel> buildBillPaymentModel(BillInvoice billInvoice) {
        List<BillPaymentModel> billPaymentModels = Lists.newArrayList();
        BillPaymentModel billPaymentModel = new BillPaymentModel();
        billPaymentModel.setInvoiceRecordId(billInvoice.getRecordId());
        billPaymentModel.setPaymentAccount(billInvoice.getPaymentAccount());
        billPaymentModel.setPaymentRemark(billInvoice.getPaymentRemark());
        billPaymentModel.setPaymentSerialNo(billInvoice.getPaymentSerialNo());
        billPaymentModel.setPaymentDate(billInvoice.getPaymentDate());
        billPaymentModel.setRemitCode(billInvoice.getRemitCode());
        billPaymentModel.setAmount(billInvoice.getAmount());
        billPaymentModel.setReceiveDate(billInvoice.getReceiveDate());
        billPaymentModel.setReceiveAmount(billInvoice.getReceiveAmount());
        billPaymentModel.setReceiveBankNumber(billInvoice.getReceiveBankNumber());
        billPaymentModel.setReceiveConfirmDate(billInvoice.getReceiveConfirmDate());
        billPaymentModel.setReceiveConfirmer(billInvoice.getReceiveConfirmer());
        if (InvoiceStatus.PAYMENT_SUCCESS.name().equals(billInvoice.getInvoiceStatus())) {
            billPaymentModel.setPaymentMethod(billInvoice.getPaymentMethod());
            billPaymentModel.setPaymentStatus(PaymentStatus.SUCCESS.name());
            buildInvoicePaymentInfo(billInvoice.getInvoiceId(), billPaymentModel);
            billPaymentModels.add(billPaymentModel);
        } else if (InvoiceStatus.PAYMENT_PENDING.name().equals(billInvoice.getInvoiceStatus())) {
            billPaymentModel.setPaymentMethod(PaymentMethod.ALIPAY.name());
            billPaymentModel.setPaymentStatus(PaymentStatus.PENDING.name());
            buildInvoicePaymentInfo(billInvoice.getInvoiceId(), billPaymentModel);
            billPaymentModels.add(billPaymentModel);
        }

        return billPaymentModels;
    }

    /**
     * Fetches the invoice's payments from Kill Bill and lets the helper pick the one for this
     * invoice. The first transaction of that payment overwrites the payment id, transaction id,
     * amount, trigger date and status, so Kill Bill's status replaces the SUCCESS or PENDING
     * chosen by the caller. With no matching payment or no transactions, the model is left as the
     * caller built it.
     */
    void buildInvoicePaymentInfo(String invoiceId, BillPaymentModel billPaymentModel) {
        List<InvoicePayment> invoicePayments = killbillInvoiceService.getPaymentsByInvoiceId(invoiceId, xpOptions);
        InvoicePayment invoicePayment = billInvoiceHelper.getPaymentsByInvoiceId(invoiceId, invoicePayments);
        if (invoicePayment == null || invoicePayment.getTransactions().isEmpty()) {
            return;
        }
        PaymentTransaction transaction = invoicePayment.getTransactions().get(0);
        billPaymentModel.setPaymentId(transaction.getPaymentId().toString());
        billPaymentModel.setPaymentTransactionId(transaction.getTransactionId().toString());
        billPaymentModel.setAmount(transaction.getAmount());
        billPaymentModel.setTriggerDate(transaction.getEffectiveDate().toLocalDate());
        billPaymentModel.setPaymentStatus(transaction.getStatus().name());
    }

    /**
     * Handles an invoice generated by Kill Bill. It always rebuilds the BillInvoice from the Kill
     * Bill invoice, then branches on the type of the first item. An EXTERNAL_CHARGE invoice is
     * tied to an existing order and is updated in place or inserted. Any other invoice is inserted
     * once together with its items, prepaid quantities are consumed, and the covered items are
     * adjusted in Kill Bill. Every failure below throws, which rolls back the writes already made
     * in this call.
     */
    @Override
    public void saveInvoice(Invoice invoice) {
        logger.info("[执行保存发票方法]invoiceId:{}", invoice.getInvoiceId().toString());
        List<InvoiceItem> items = invoice.getItems();
        logger.info("[发票详情] items:{}", JSON.toJSONString(items));

        BillInvoice billInvoice = new BillInvoice();
        billInvoice.setInvoiceId(invoice.getInvoiceId().toString());
        billInvoice.setAccountId(invoice.getAccountId().toString());

        // The Kill Bill account must map to a company through company_kb_account, and only the
        // first mapping is used. The company row must exist too, because its name is read with no
        // null check.
        Wrapper<CompanyKbAccount> ckaWrapper = new EntityWrapper<CompanyKbAccount>().eq("kb_account_id", billInvoice.getAccountId());
        List<CompanyKbAccount> companyKbAccounts = companyKbAccountMapper.selectList(ckaWrapper);
        if (companyKbAccounts.isEmpty()) {
            logger.error("kb_account_id:" + billInvoice.getAccountId() +
                    " 对应的" + CustomizeExceptionEnum.COMPANY_KILLBILL_ACCOUNT_NOT_FOUND_ERROR.getMessage());
            throw new BillServiceException(CustomizeExceptionEnum.COMPANY_KILLBILL_ACCOUNT_NOT_FOUND_ERROR.getCode(),
                    CustomizeExceptionEnum.COMPANY_KILLBILL_ACCOUNT_NOT_FOUND_ERROR.getMessage());
        }
        CompanyKbAccount companyKbAccount = companyKbAccounts.get(0);
        Company company = companyMapper.selectById(companyKbAccount.getCompanyRecordId());
        billInvoice.setServiceOrgRecordId(companyKbAccount.getServiceOrgRecordId());
        billInvoice.setCompanyRecordId(companyKbAccount.getCompanyRecordId());
        billInvoice.setCompanyName(company.getCompanyName());
        billInvoice.setParentInvoiceId(invoice.getParentInvoiceId() == null ? null : invoice.getParentInvoiceId().toString());
        billInvoice.setParentAccountId(invoice.getParentAccountId() == null ? null : invoice.getParentAccountId().toString());
        logger.info("[执行保存发票方法]setInvoiceDate:{}, {}, {}", JSON.toJSONString(invoice), invoice.getInvoiceDate(), DateUtil.toDate(invoice.getInvoiceDate()));
        // The Kill Bill date values are converted to java.util.Date before they are stored.
        billInvoice.setInvoiceDate(DateUtil.toDate(invoice.getInvoiceDate()));
        billInvoice.setTargetDate(DateUtil.toDate(invoice.getTargetDate()));
        billInvoice.setAmount(invoice.getAmount());
        billInvoice.setBalance(invoice.getBalance());
        // A new invoice starts as WAIT_FOR_PAY. When an external-charge invoice already exists,
        // the stored status is kept instead.
        billInvoice.setInvoiceStatus(InvoiceStatus.WAIT_FOR_PAY.name());
        // An invoice without items reaches the throw at the end of this method, so nothing is
        // saved.
        if (items.size() > 0) {
            logger.info("[执行保存发票方法]处理发票明细items size:{}", items.size());

            // Only the first item's type picks the branch. The EXTERNAL_CHARGE branch reads only
            // that first item.
            if (InvoiceItemType.EXTERNAL_CHARGE.name().equals(items.get(0).getItemType().name())) {
                logger.info("[执行保存发票方法]处理发票明细EXTERNAL_CHARGE");

                // The order must already carry this invoice_id, and only the first such order is
                // used. Its first order detail supplies the service period that is copied onto the
                // item.
                Wrapper<Order> wrapper = new EntityWrapper<Order>().eq("invoice_id", billInvoice.getInvoiceId());
                List<Order> orders = orderMapper.selectList(wrapper);

                if (orders.isEmpty()) {
                    throw new BillServiceException("500", String.format("根据invoice id %s 查询不到bill center 订单信息", billInvoice.getInvoiceId()));
                }

                Long orderRecordId = orders.get(0).getRecordId();
                List<OrderDetail> orderDetails = billOrderHelper.getOrderDetailsByOrderId(orderRecordId);
                if (orderDetails.isEmpty()) {
                    throw new BillServiceException("500", String.format("根据orderRecordId %d 查询不到bill center 订单明细信息", orderRecordId));
                }
                OrderDetail orderDetail = orderDetails.get(0);
                billInvoice.setServiceCompanyRecordId(orders.get(0).getServiceCompanyRecordId());

                InvoiceItem item = items.get(0);
                // An existing row means this external invoice was saved before, so the row is
                // updated rather than duplicated.
                BillInvoice externalInvoice = billInvoiceHelper.getBillInvoiceByInvoiceId(billInvoice.getInvoiceId());
                if (externalInvoice != null) {
                    logger.info("[执行保存发票方法]处理发票明细已存在发票：{}", JSON.toJSONString(externalInvoice));
                    // The charge date is filled only if the stored row has none, as target date
                    // plus 14 days. A target date of 1 March gives 15 March.
                    if (StringUtils.isEmpty(externalInvoice.getChargeDate()) && !StringUtils.isEmpty(billInvoice.getTargetDate())) {
                        billInvoice.setChargeDate(DateUtil.addDays(billInvoice.getTargetDate(), 14));
                    }

                    //更新账单
                    billInvoice.setRecordId(externalInvoice.getRecordId());
                    // Tenant, invoice-making state, status and hidden flag are taken from the
                    // stored row, so saving the invoice again does not reset its workflow state.
                    billInvoice.setTenantId(externalInvoice.getTenantId());
                    billInvoice.setInvoiceMake(externalInvoice.getInvoiceMake());
                    billInvoice.setInvoiceStatus(externalInvoice.getInvoiceStatus());
                    billInvoice.setHidden(externalInvoice.getHidden());
                    billInvoice.setUpdateTime(Calendar.getInstance().getTime());
                    billInvoice.setUpdateBy(UserInfoHolder.get() == null ? "" : UserInfoHolder.get().getUsername());
                    billInvoiceMapper.updateById(billInvoice);
                    //更新发票明细项，从orderDetail回填起止时间

                    Wrapper<BillInvoiceItem> owirapper = new EntityWrapper<BillInvoiceItem>().eq("invoice_id", billInvoice.getInvoiceId());
                    // The stored invoice must already have an item row, and only the first one is
                    // refreshed.
                    List<BillInvoiceItem> billInvoiceItems = billInvoiceItemMapper.selectList(owirapper);
                    if (billInvoiceItems.isEmpty()) {
                        throw new BillServiceException("500", String.format("根据invoice_id %s 查询不到bill center 订单明细信息", billInvoice.getInvoiceId()));
                    }
                    BillInvoiceItem billInvoiceItem = billInvoiceItems.get(0);
                    // buildBillInvoiceItem sets the start and end dates from Kill Bill. The
                    // order-detail dates must be assigned after it, or the Kill Bill dates would
                    // be kept.
                    buildBillInvoiceItem(item, billInvoiceItem);
                    billInvoiceItem.setStarteDate(orderDetail.getStartTime());
                    billInvoiceItem.setEndDate(orderDetail.getEndTime());
                    billInvoiceItem.setUpdateTime(Calendar.getInstance().getTime());
                    billInvoiceItem.setUpdateBy(UserInfoHolder.get() == null ? "" : UserInfoHolder.get().getUsername());
                    billInvoiceItemMapper.updateById(billInvoiceItem);
                } else {
                    // A first save of an external invoice gets a charge date of target date plus
                    // 14 days and starts with no invoice-making request (NONE).
                    if (!StringUtils.isEmpty(billInvoice.getTargetDate())) {
                        billInvoice.setChargeDate(DateUtil.addDays(billInvoice.getTargetDate(), 14));
                    }

                    billInvoice.setInvoiceMake(InvoiceMake.NONE.name());
                    billInvoice.setCreateTime(Calendar.getInstance().getTime());
                    billInvoice.setCreateBy(UserInfoHolder.get() == null ? "" : UserInfoHolder.get().getUsername());
                    billInvoiceMapper.insert(billInvoice);

                    BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                    // The item is linked through the record id that is read back from billInvoice
                    // after the insert.
                    billInvoiceItem.setBillInvoiceRecordId(billInvoice.getRecordId());
                    billInvoiceItem.setOrderRecordId(orderRecordId);
                    buildBillInvoiceItem(item, billInvoiceItem);
                    //从orderDetail回填起止时间
                    billInvoiceItem.setStarteDate(orderDetail.getStartTime());
                    billInvoiceItem.setEndDate(orderDetail.getEndTime());
                    billInvoiceItem.setCreateTime(Calendar.getInstance().getTime());
                    billInvoiceItem.setCreateBy(UserInfoHolder.get() == null ? "" : UserInfoHolder.get().getUsername());
                    billInvoiceItemMapper.insert(billInvoiceItem);
                }
            } else {
                // For non-external invoices the charge date is set before the duplicate check
                // below, but it is only written when the invoice is new.
                if (!StringUtils.isEmpty(billInvoice.getTargetDate())) {
                    billInvoice.setChargeDate(DateUtil.addDays(billInvoice.getTargetDate(), 14));
                }

                logger.info("[执行保存发票方法]处理发票明细 非EXTERNAL_CHARGE");

                //检查发票是否已保存过
                BillInvoice billInvoiceTemp = billInvoiceHelper.getBillInvoiceByInvoiceId(billInvoice.getInvoiceId());
                if (billInvoiceTemp != null) {
                    logger.info("[执行保存发票方法]发票已存在，不再重复新增。invoiceId:{}", invoice.getInvoiceId().toString());
                    return;
                }

                billInvoice.setCreateTime(Calendar.getInstance().getTime());
                billInvoice.setCreateBy(UserInfoHolder.get() == null ? "" : UserInfoHolder.get().getUsername());
                billInvoiceMapper.insert(billInvoice);

                // Adjustments are collected here and sent to Kill Bill only after all local rows
                // are written.
                List<InvoiceItem> adjustmentInvoiceItems = Lists.newArrayList();
                // Counts the items fully covered by prepaid quantity. When every item is covered,
                // the invoice is hidden at the end.
                Integer hiddenCount = 0;
                for (InvoiceItem item : items) {
                    //排除调整类型的发票明细
                    if (InvoiceItemType.ITEM_ADJ.name().equals(item.getItemType().name())) {
                        continue;
                    }
                    BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                    billInvoiceItem.setBillInvoiceRecordId(billInvoice.getRecordId());

                    // An item without a subscription is looked up with a null subscription id.
                    String subscriptionId = item.getSubscriptionId() == null ? null : item.getSubscriptionId().toString();
                    OrderDetail orderDetail = orderDetailMapper.getOrderDetailBySubscriptionId(subscriptionId);
                    // An item whose subscription has no order detail is logged and skipped. It
                    // gets no row, and it also keeps the invoice from being hidden.
                    if (orderDetail == null) {
                        logger.warn(String.format("根据subscriptionId %s 查询不到bill center 订单明细信息", subscriptionId));
                        continue;
                    }
                    // The first matched item's order supplies the service company. It is written
                    // at once, so later items skip this lookup.
                    if (billInvoice.getServiceCompanyRecordId() == null) {
                        Order order = orderMapper.selectById(orderDetail.getOrderRecordId());
                        billInvoice.setServiceCompanyRecordId(order.getServiceCompanyRecordId());
                        billInvoiceMapper.updateById(billInvoice);
                    }
                    // TAX items never consume quantities and never count as covered, but they are
                    // still stored as items.
                    if (!InvoiceItemType.TAX.name().equals(item.getItemType().name())) {
                        // The remaining billing quantity goes down by one per non-tax item and
                        // only while it is positive, so 3 becomes 2 and 0 stays 0.
                        if (orderDetail.getRemainBillingQuantity() != null && orderDetail.getRemainBillingQuantity() > 0) {
                            orderDetail.setRemainBillingQuantity(orderDetail.getRemainBillingQuantity() - 1);
                            orderDetail.setUpdateTime(Calendar.getInstance().getTime());
                            orderDetail.setUpdateBy(UserInfoHolder.get() == null ? "" : UserInfoHolder.get().getUsername());
                            orderDetailMapper.updateById(orderDetail);
                        }
                        // A positive purchased quantity means the period was prepaid. One unit is
                        // used up, the whole item amount becomes the deduction, and an equal
                        // adjustment is queued for Kill Bill.
                        if (orderDetail.getPurchasedQuantity() != null && orderDetail.getPurchasedQuantity() > 0) {
                            hiddenCount++;

                            //更新剩余可开发数量、剩余可开发金额
                            orderDetail.setPurchasedQuantity(orderDetail.getPurchasedQuantity() - 1);
                            // A prepaid detail must carry a purchased amount. Otherwise the whole
                            // save fails with code "0" and rolls back.
                            if (orderDetail.getPurchasedAmount() == null) {
                                String message = String.format("[执行保存发票方法]order detail id %s PurchasedAmount为空", orderDetail.getRecordId());
                                logger.warn(message);
                                throw new BillServiceException("0", message);
                            }
                            // The purchased amount is capped at the whole invoice amount, not the
                            // item amount. For example, 500 with an invoice of 120 becomes 120.
                            orderDetail.setPurchasedAmount(orderDetail.getPurchasedAmount().min(invoice.getAmount()));
                            orderDetail.setUpdateTime(Calendar.getInstance().getTime());
                            orderDetail.setUpdateBy(UserInfoHolder.get() == null ? "" : UserInfoHolder.get().getUsername());
                            orderDetailMapper.updateById(orderDetail);

                            billInvoiceItem.setDeduct(item.getAmount());

                            // The adjustment targets the same account, invoice and item for the
                            // full item amount, in CNY.
                            InvoiceItem adjustmentInvoiceItem = new InvoiceItem();
                            adjustmentInvoiceItem.setAccountId(invoice.getAccountId());
                            adjustmentInvoiceItem.setInvoiceId(invoice.getInvoiceId());
                            adjustmentInvoiceItem.setInvoiceItemId(item.getInvoiceItemId());
                            adjustmentInvoiceItem.setAmount(item.getAmount());
                            adjustmentInvoiceItem.setCurrency(Currency.CNY);
                            adjustmentInvoiceItems.add(adjustmentInvoiceItem);
                        }
                    }
                    // buildBillInvoiceItem does not touch the deduction, so the value set above
                    // survives. The order record id is set afterwards because the builder does not
                    // set it.
                    buildBillInvoiceItem(item, billInvoiceItem);
                    billInvoiceItem.setOrderRecordId(orderDetail.getOrderRecordId());
                    billInvoiceItemMapper.insert(billInvoiceItem);
                }

                // When every item was prepaid, the invoice is stored as paid and hidden with a
                // zero balance, so it never asks for payment.
                if (items.size() == hiddenCount) {
                    logger.info("[设置发票主表显示状态为隐藏] items:{}", JSON.toJSONString(items));
                    billInvoice.setHidden(InvoiceHide.HIDE.value());
                    billInvoice.setInvoiceStatus(InvoiceStatus.PAYMENT_SUCCESS.name());
                    billInvoice.setBalance(BigDecimal.ZERO);
                    billInvoice.setUpdateTime(Calendar.getInstance().getTime());
                    billInvoice.setUpdateBy(UserInfoHolder.get() == null ? "" : UserInfoHolder.get().getUsername());
                    billInvoiceMapper.updateById(billInvoice);
                }


                //对已抵扣的发票明细在killbill中做调整
                adjustmentInvoiceItems.forEach(adjustmentInvoiceItem -> {
                    killbillInvoiceService.adjustmentInvoiceItem(billInvoice.getInvoiceId(), adjustmentInvoiceItem, xpOptions);
                });
            }
            logger.info("[保存发票方法完成]id:{}", billInvoice.getRecordId());
        } else {
            // Kill Bill invoices without items are rejected with code "500".
            throw new BillServiceException("500", String.format("killbill生成的invoice %s没有明细", billInvoice.getInvoiceId()));
        }
    }

    /**
     * A blank status is ignored. Otherwise the invoice must exist, or the helper throws. Nothing
     * changes when the incoming status string already equals the stored one, so repeated
     * notifications are no-ops. All changes are written in one update at the end.
     */
    @Override
    public void updateInvoiceStatus(String invoiceId, String paymentId, String invoiceStatus) {
        if (StringUtils.isEmpty(invoiceStatus)) {
            return;
        }
        BillInvoice billInvoice = billInvoiceHelper.getBillInvoiceByInvoiceIdWithException(invoiceId);
        if (!invoiceStatus.equals(billInvoice.getInvoiceStatus())) {
            // The status is normalized through fromValue and stored by enum name. The
            // PAYMENT_SUCCESS branch then stores the raw incoming string instead.
            billInvoice.setInvoiceStatus(InvoiceStatus.fromValue(invoiceStatus).name());
            if (InvoiceStatus.PAYMENT_SUCCESS.equals(InvoiceStatus.fromValue(invoiceStatus))) {
                billInvoice.setBalance(BigDecimal.ZERO);
                billInvoice.setInvoiceStatus(invoiceStatus);
                // A success notification needs a paymentId that Kill Bill can resolve. An empty id
                // or an unknown payment aborts with code "0", and nothing is written.
                Payment payment = killbillPaymentService.getPaymentByPaymentId(paymentId, xpOptions);
                if (StringUtils.isEmpty(paymentId) || payment == null) {
                    throw new BillServiceException("0", String.format("【更新账单状态方法】支付成功，paymentId为空或找不到paymentId[%s]的payment信息", paymentId));
                }

                String paymentMethodName = killbillPaymentService.getPaymentMethod(payment.getPaymentMethodId(), xpOptions);
                // Payment method, payment id and payment date are recorded only for Alipay
                // payments. The date is the effective date of the first transaction. Other methods
                // only change the status and the zero balance.
                if (PaymentMethod.ALIPAY.name().equals(paymentMethodName)) {
                    billInvoice.setPaymentStatus(PaymentStatus.SUCCESS.name());
                    billInvoice.setPaymentMethod(PaymentMethod.ALIPAY.name());
                    billInvoice.setPaymentId(paymentId);
                    if (!payment.getTransactions().isEmpty()) {
                        PaymentTransaction paymentTransaction = payment.getTransactions().get(0);
                        billInvoice.setPaymentDate(paymentTransaction.getEffectiveDate().toDate());
                    }
                }

                // If an invoice was requested (APPLIED) before payment, the first make-out
                // application for this invoice is triggered now that it is paid.
                if (InvoiceMake.APPLIED.name().equals(billInvoice.getInvoiceMake())) {
                    Wrapper<BillInvoiceMakeOutApply> bimWrapper = new EntityWrapper<BillInvoiceMakeOutApply>().eq("invoice_id", invoiceId);
                    List<BillInvoiceMakeOutApply> billInvoiceMakeOutApplys = billInvoiceMakeOutApplyMapper.selectList(bimWrapper);
                    if (billInvoiceMakeOutApplys.size() > 0) {
                        //开具发票
                        billInvoiceMakeOutApplyService.triggerInvoiceMakeOutApply4(billInvoiceMakeOutApplys.get(0).getRecordId());
                    }
                }
            } else if (InvoiceStatus.CLOSED.equals(InvoiceStatus.fromValue(invoiceStatus))) {
                //关闭状态不做额外处理
            }
            billInvoiceMapper.updateById(billInvoice);
        }
    }

    /**
     * Returns null when no unpaid-invoice row matches; otherwise it uses the first row. Each
     * order's goods name then needs one more query per order.
     */
    public NonPaymentInvoiceModel queryNonPaymentInvoiceInfo(String invoiceRecordId) {
        logger.info("[查询未支付账单信息]invoiceRecordId:{}",invoiceRecordId);
        List<NonPaymentInvoiceModel> paymentInvoiceModels = billInvoiceMapper.queryNonPaymentInvoiceInfo(invoiceRecordId);
        if(CollectionUtils.isEmpty(paymentInvoiceModels)){
            logger.warn("[未查询到对应账单信息]");
            return null;
        }
        NonPaymentInvoiceModel model = paymentInvoiceModels.get(0);
        String invoiceId = model.getInvoiceId();
        //查询对应的订单信息
        List<OrderModel> orderModels = billInvoiceItemMapper.queryOrderList(invoiceId);
        //对list去重
        orderModels = orderModels.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(()
                -> new TreeSet<>(Comparator.comparing(o -> o.getRecordId()))),ArrayList::new));

        for(OrderModel orderModel : orderModels){
            //根据订单id查询商品
            String goodsName = orderMapper.queryGoodsName(orderModel.getRecordId());
            orderModel.setGoodsName(goodsName);
        }
        model.setOrderList(orderModels);
        return model;
    }

    /**
     * Only an existing WAIT_FOR_PAY invoice that is not being issued or already issued (MAKING or
     * MADE) can be closed. Each failed guard throws with code "0". The local update runs before
     * Kill Bill voids the invoice, so a failed void rolls the local close back.
     */
    @Override
    public void closeBillInvoice(Long billInvoiceRecordId) {
        BillInvoice billInvoice = billInvoiceMapper.selectById(billInvoiceRecordId);
        if (billInvoice == null) {
            String message = String.format("[作废账单方法]invoice record id:%s 不存在", billInvoiceRecordId);
            logger.info(message);
            throw new BillServiceException("0", message);
        }
        if (!InvoiceStatus.WAIT_FOR_PAY.name().equals(billInvoice.getInvoiceStatus())) {
            String message = String.format("[作废账单方法]invoice record id: %s 账单不处于待支付状态", billInvoice.getRecordId());
            logger.info(message);
            throw new BillServiceException("0", message);
        }
        if (InvoiceMake.MAKING.name().equals(billInvoice.getInvoiceMake()) || InvoiceMake.MADE.name().equals(billInvoice.getInvoiceMake())) {
            String message = String.format("[作废账单方法]invoice record id:%s 账单处于开具中或者已开具", billInvoice.getRecordId());
            logger.info(message);
            throw new BillServiceException("0", message);
        }
        billInvoice.setInvoiceMake(InvoiceMake.NONE.name());
        billInvoice.setInvoiceStatus(InvoiceStatus.CLOSED.name());
        billInvoiceMapper.updateById(billInvoice);
        killbillInvoiceService.voidInvoice(billInvoice.getInvoiceId(), xpOptions);
    }

    /**
     * Records a manually entered offline receipt. The checks run in this order: a missing invoice
     * throws, a closed or Alipay-paid invoice gets a failure response, a short receipt throws, and
     * a missing payment account gets a failure response. An already-paid invoice only updates its
     * receipt details. An unpaid one is marked paid offline, its balance is reduced, and Kill Bill
     * is told of an external payment. The linked orders are then completed in both cases.
     */
    public ServiceResponse saveOfflinePaymentInfo(OfflinePaymentInfoVo offlinePaymentInfoVo) {
        logger.info("[保存线下支付信息]saveOfflinePaymentInfo:{}", JSON.toJSONString(offlinePaymentInfoVo));
        BillInvoice billInvoice = billInvoiceMapper.selectById(offlinePaymentInfoVo.getInvoiceRecordId());
        if (billInvoice == null) {
            String message = String.format("[查询账单方法]invoice record id: %s 根据invoiceId查询不到账单", offlinePaymentInfoVo.getInvoiceRecordId());
            logger.info(message);
            throw new BillServiceException("0", message);
        }

        if(InvoiceStatus.CLOSED.name().equals(billInvoice.getInvoiceStatus())){
            return ServiceResponse.fail("该账单已关闭，不支持线下付款");
        }

        if (PaymentMethod.ALIPAY.name().equals(billInvoice.getPaymentMethod()) && InvoiceStatus.PAYMENT_SUCCESS.name().equals(billInvoice.getInvoiceStatus())) {
            return ServiceResponse.fail("该账单已支付");
        }
        // The receipt must cover the balance. With a balance of 100, a receipt of 99.99 is
        // rejected with code "400", while 100 or 120 is accepted.
        if (offlinePaymentInfoVo.getReceiveAmount().compareTo(billInvoice.getBalance()) < 0){
            throw new BillServiceException("400", "确认汇款金额小于实际付款金额!");
        }
        // The payment info is looked up for the service company, not for the paying company.
        CompanyPaymentInfo companyPaymentInfo = companyHelper.getCompanyPaymentInfoByCompanyRecordId(billInvoice.getServiceCompanyRecordId());
        if (companyPaymentInfo == null) {//查询不到该账单的支付账号信息
            return ServiceResponse.fail("查询不到该账单的支付账号信息");
        }

        if (InvoiceStatus.PAYMENT_SUCCESS.name().equals(billInvoice.getInvoiceStatus())) {
            logger.info("账单已支付，更新账单信息");
            this.addBillInvoiceOfflinePaymentConfirm(offlinePaymentInfoVo, billInvoice, false);
            billInvoiceMapper.updateById(billInvoice);
        } else {
            // The paid status must be set before the confirmation step, and the row must be
            // written before Kill Bill is told of the external payment.
            this.addBillInvoicePaymentInfoCommon(billInvoice);
            this.addBillInvoiceOfflinePaymentConfirm(offlinePaymentInfoVo, billInvoice, true);
            billInvoiceMapper.updateById(billInvoice);
            logger.info("账单未支付，触发kb的额外支付事件。");
            killbillPaymentService.triggerExternalPayment(billInvoice.getAccountId(), billInvoice.getInvoiceId(), xpOptions);
        }
        // Only an exact zero starts contract signing. A balance of 100 paid with 100 leaves 0 and
        // signs; paid with 120 it leaves -20 and does not. An already-paid invoice keeps its
        // stored balance here.
        if (billInvoice.getBalance().compareTo(BigDecimal.ZERO) == 0){
            logger.info("账单ID:{}是0元账单，补偿合同签署。",billInvoice.getRecordId());
            // Signing runs on a pool thread, outside this method and its transaction.
            SignContractThread thread = new SignContractThread(billInvoice.getInvoiceId() ,orderService);
            ThreadPoolUtils.getInstance().execute(thread);
        }

        // The update entity carries only the payment time, status and update time, and it is
        // applied to every order with this invoice_id.
        Order updateEntity = new Order() ;
        updateEntity.setPaymentTime(new Date());
        updateEntity.setOrderStatus(OrderStatusEnum.COMPLETED.getCode());
        updateEntity.setUpdateTime(new Date());
        orderMapper.update(updateEntity
                , new EntityWrapper<Order>().eq("invoice_id" , billInvoice.getInvoiceId() ));
        return ServiceResponse.success("线下支付信息保存成功");
    }

    /**
     * Works through bank-statement rows one by one. A row without a remit code, or with a remit
     * code that matches no invoice, is matched by the payer's bank account instead. A row whose
     * remit code matches but whose amount differs is skipped without notice. An empty or null list
     * returns success with a message.
     */
    public ServiceResponse batchConfirmOfflinePayment(List<OfflinePaymentConfirmVo> offlinePaymentConfirmVos) {
        if (offlinePaymentConfirmVos == null || offlinePaymentConfirmVos.isEmpty()) {
            return ServiceResponse.success("导入的银行流水信息为空");
        }

        for (OfflinePaymentConfirmVo offlinePaymentConfirmVo : offlinePaymentConfirmVos) {
            if (StringUtils.isEmpty(offlinePaymentConfirmVo.getRemitCode())) {
                confirmOfflinePaymentByCompany(offlinePaymentConfirmVo);
            } else {
                BillInvoice billInvoice = billInvoiceHelper.getBillInvoiceByRemitCode(offlinePaymentConfirmVo.getRemitCode());
                if (billInvoice == null) {
                    confirmOfflinePaymentByCompany(offlinePaymentConfirmVo);
                } else if(billInvoice.getAmount().compareTo(offlinePaymentConfirmVo.getRemitAmount()) == 0){
                    // The remit-code path does not trigger a Kill Bill external payment, while the
                    // bank-account path does.
                    confirmOfflinePayment(offlinePaymentConfirmVo, billInvoice);
                }

            }

        }

        return ServiceResponse.success("批量勾稽汇款确认成功");
    }

    /**
     * Resolves the company from the default payment info of the statement's bank account. It then
     * looks for that company's unpaid or pending invoices with exactly the remitted amount. It
     * acts only on a single match, so two open invoices of the same amount leave the row
     * unconfirmed.
     */
    void confirmOfflinePaymentByCompany(OfflinePaymentConfirmVo offlinePaymentConfirmVo) {
        CompanyPaymentInfo companyPaymentInfo = companyHelper.getDefaultCompanyPaymentInfoByBankNo(offlinePaymentConfirmVo.getBankAccount());
        if (companyPaymentInfo != null) {
            Wrapper<BillInvoice> wrapper = new EntityWrapper<BillInvoice>().eq("company_record_id", companyPaymentInfo.getCompanyRecordId())
                    .eq("amount", offlinePaymentConfirmVo.getRemitAmount())
                    .in("invoice_status", Lists.newArrayList(InvoiceStatus.WAIT_FOR_PAY.name(), InvoiceStatus.PAYMENT_PENDING.name()));
            List<BillInvoice> billInvoices = billInvoiceMapper.selectList(wrapper);
            if (billInvoices.size() == 1) {
                BillInvoice billInvoice = billInvoices.get(0);
                billInvoice.setPaymentAccount(companyPaymentInfo.getBankNo());
                confirmOfflinePayment(offlinePaymentConfirmVo, billInvoice);
                killbillPaymentService.triggerExternalPayment(billInvoice.getAccountId(), billInvoice.getInvoiceId(), xpOptions);
            }
        }
    }

    /**
     * Marks the invoice paid offline, records the receipt details and writes the row in one
     * update. Callers decide whether to tell Kill Bill.
     */
    void confirmOfflinePayment(OfflinePaymentConfirmVo offlinePaymentConfirmVo, BillInvoice billInvoice) {
        this.addBillInvoicePaymentInfoCommon(billInvoice);

        if (InvoiceStatus.PAYMENT_SUCCESS.name().equals(billInvoice.getInvoiceStatus())) {
            this.addBillInvoiceOfflinePaymentConfirm(offlinePaymentConfirmVo, billInvoice, false);
        } else {
            this.addBillInvoiceOfflinePaymentConfirm(offlinePaymentConfirmVo, billInvoice, true);
        }
        billInvoiceMapper.updateById(billInvoice);
    }

    /**
     * Copies the first Kill Bill payment id, and that payment's first transaction id when there is
     * one. It then always sets paid status, OFFLINE method, SUCCESS payment status and today's
     * date. It only changes the entity, and the caller must write it.
     */
    void addBillInvoicePaymentInfoCommon(BillInvoice billInvoice) {
        InvoicePayments invoicePayments = killbillInvoiceService.getPaymentsByInvoiceId(billInvoice.getInvoiceId(), xpOptions);
        if (invoicePayments != null && !invoicePayments.isEmpty()) {
            billInvoice.setPaymentId(invoicePayments.get(0).getPaymentId().toString());
            if (!invoicePayments.get(0).getTransactions().isEmpty()) {
                billInvoice.setPaymentTransactionId(invoicePayments.get(0).getTransactions().get(0).getTransactionId().toString());
            }
        }
        billInvoice.setInvoiceStatus(InvoiceStatus.PAYMENT_SUCCESS.name());
        billInvoice.setPaymentMethod(PaymentMethod.OFFLINE.name());
        billInvoice.setPaymentStatus(PaymentStatus.SUCCESS.name());
        billInvoice.setPaymentDate(DateUtil.curDate());
    }

    /**
     * With isNew true, the receipt amount is stored and taken off the balance, so a balance of 100
     * with 100 received becomes 0. The confirmer is the current user, or "unknown" when no user is
     * bound to the thread.
     */
    void addBillInvoiceOfflinePaymentConfirm(OfflinePaymentInfoVo offlinePaymentInfoVo, BillInvoice billInvoice, boolean isNew) {
        if (isNew) {
            billInvoice.setReceiveAmount(offlinePaymentInfoVo.getReceiveAmount());
            billInvoice.setBalance(billInvoice.getBalance().subtract(offlinePaymentInfoVo.getReceiveAmount()));
        }

        billInvoice.setReceiveBankNumber(offlinePaymentInfoVo.getReceiveBankNumber());
        billInvoice.setReceiveDate(offlinePaymentInfoVo.getReceiveDate());
        billInvoice.setPaymentRemark(offlinePaymentInfoVo.getReceiveRemark());
        billInvoice.setReceiveConfirmDate(DateUtil.curDate());
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (authorizedUser != null) {
            billInvoice.setReceiveConfirmer(UserInfoHolder.get().getUsername());
        } else {
            billInvoice.setReceiveConfirmer("unknown");
        }

        billInvoice.setPayerName(offlinePaymentInfoVo.getPayerName());
        billInvoice.setPayerType(offlinePaymentInfoVo.getPayerType());
        billInvoice.setBankAccount(offlinePaymentInfoVo.getBankAccount());
    }

    /**
     * Bank-statement version: isNew takes the remit amount off the balance. This overload needs a
     * current user in UserInfoHolder, because it has no "unknown" fallback.
     */
    void addBillInvoiceOfflinePaymentConfirm(OfflinePaymentConfirmVo offlinePaymentConfirmVo, BillInvoice billInvoice, boolean isNew) {
        if (isNew) {
            billInvoice.setReceiveAmount(offlinePaymentConfirmVo.getRemitAmount());
            billInvoice.setBalance(billInvoice.getBalance().subtract(offlinePaymentConfirmVo.getRemitAmount()));
        }

        billInvoice.setReceiveBankNumber(offlinePaymentConfirmVo.getBankNumber());
        billInvoice.setReceiveDate(offlinePaymentConfirmVo.getRemitDate());
        billInvoice.setReceiveConfirmDate(DateUtil.curDate());
        billInvoice.setReceiveConfirmer(UserInfoHolder.get().getUsername());
    }

    /**
     * Copies a Kill Bill item onto a local item. The invoice and item ids must be non-null. Usage
     * fields are copied only for USAGE items. It does not set record ids, the deduction, the order
     * record id or audit fields, so callers set those before writing.
     */
    void buildBillInvoiceItem(InvoiceItem item, BillInvoiceItem billInvoiceItem) {
        logger.info("buildBillInvoiceItem:{}", JSON.toJSONString(item));
        billInvoiceItem.setInvoiceId(item.getInvoiceId().toString());
        billInvoiceItem.setInvoiceItemId(item.getInvoiceItemId().toString());
        billInvoiceItem.setType(item.getItemType().name());
        billInvoiceItem.setProductName(item.getProductName());
        billInvoiceItem.setPlanName(item.getPlanName());
        billInvoiceItem.setPhaseName(item.getPhaseName());
        billInvoiceItem.setPrettyProductName(item.getPrettyProductName());
        billInvoiceItem.setPrettyPlanName(item.getPrettyPlanName());
        billInvoiceItem.setPrettyPhaseName(item.getPrettyPhaseName());
        billInvoiceItem.setStarteDate(DateUtil.toDate(item.getStartDate()));
        billInvoiceItem.setEndDate(DateUtil.toDate(item.getEndDate()));
        billInvoiceItem.setAmount(item.getAmount());
        billInvoiceItem.setRate(item.getRate());
        billInvoiceItem.setQuantity(item.getQuantity());

        if (InvoiceItemType.USAGE.name().equals(billInvoiceItem.getType())) {
            billInvoiceItem.setUsageName(item.getUsageName());
            billInvoiceItem.setPrettyUsageName(item.getPrettyUsageName());
            billInvoiceItem.setItemDetails(item.getItemDetails());
        }
        billInvoiceItem.setBundleId(item.getBundleId() == null ? null : item.getBundleId().toString());
        billInvoiceItem.setSubscriptionId(item.getSubscriptionId() == null ? null : item.getSubscriptionId().toString());

        // Only non-external items that have a subscription are linked to an order detail, and the
        // link is left empty when no detail is found.
        if (!InvoiceItemType.EXTERNAL_CHARGE.name().equals(billInvoiceItem.getType()) && item.getSubscriptionId() != null) {
            OrderDetail orderDetail = billOrderHelper.getOrderDetailsBySubscriptionId(billInvoiceItem.getSubscriptionId());
            if (orderDetail != null) {
                billInvoiceItem.setOrderDetailRecordId(orderDetail.getRecordId());
            }
        }
    }

    /**
     * Items without an order detail id are logged and left out of the result. Usage price, actual
     * usage and total start at zero, and the deduction is rounded up to 2 decimals and made
     * negative, so 12.341 becomes -12.35. Totals then depend on the item type, and the amount is
     * finally replaced by the plan's fixed price.
     */
    List<BillInvoiceItemModel> buildBillInvoiceItemModel(List<BillInvoiceItemDto> billInvoiceItems) {
        List<BillInvoiceItemModel> billInvoiceItemModels = Lists.newArrayList();
        for (BillInvoiceItemDto item : billInvoiceItems) {
            if (item.getOrderDetailRecordId() == null) {
                logger.warn("[buildBillInvoiceItemModel]bill invoice item id:{} 找不到订单详情号", item.getBillInvoiceItemRecordId());
                continue;
            }
            BillInvoiceItemModel itemModel = new BillInvoiceItemModel();
            BeanUtils.copyProperties(item, itemModel);
            itemModel.setUsagePrice(BigDecimal.ZERO);
            itemModel.setActUsage(BigDecimal.ZERO);
            itemModel.setTotal(BigDecimal.ZERO);
            itemModel.setDeduct(itemModel.getDeduct() == null ? BigDecimal.ZERO :
                    itemModel.getDeduct().setScale(2, RoundingMode.CEILING).negate());
            if (InvoiceItemType.USAGE.name().equals(itemModel.getType())) {//用量
                itemModel.setBillingMode(BillingMode.IN_ARREAR.name());
                itemModel.setPayType(PayTypeEnum.IN_ARREAR.getCode());

                // Actual usage is the sum of recorded usage for this order detail and unit between
                // the item's start and end dates.
                Integer actUsage = billUsageService.sumBillUsageByOrderDetailIdAndUnit(Long.parseLong(item.getOrderDetailRecordId()),
                        item.getUnitCode(), DateUtil.getDateStr(item.getStartDate(), "YYYY-MM-DD"), DateUtil.getDateStr(item.getEndDate(), "YYYY-MM-DD"));
                itemModel.setActUsage(BigDecimal.valueOf(actUsage));
                BillProductPlan plan = billProductPlanMapper.selectById(item.getPlanRecordId());
                // Price steps come from the plan's JSON, under its "data" array. With no plan or
                // no steps, the usage total stays zero.
                if (plan != null && !StringUtils.isEmpty(plan.getPriceSteps())) {
                    JSONObject jsonObject = JSONObject.parseObject(plan.getPriceSteps());
                    List<StepPriceDto> stepPriceDtos = jsonObject.getJSONArray("data").toJavaList(StepPriceDto.class);
                    // A single step is a flat price, so 250 units at 0.2 cost 50.
                    if (stepPriceDtos.size() == 1) {
                        StepPriceDto stepPriceDto = stepPriceDtos.get(0);
                        itemModel.setUsagePrice(BigDecimal.valueOf(stepPriceDto.getPrice()));
                        itemModel.setTotal(itemModel.getActUsage().multiply(itemModel.getUsagePrice()));
                    } else if (stepPriceDtos.size() > 1) {
                        // STEP pricing walks the tiers by ascending min. A tier with a max charges
                        // max times its price when usage left exceeds that max and subtracts the
                        // max; otherwise it charges what is left. Tiers of max 100 at 1.0 and no
                        // max at 0.5 bill 250 units as 100 + 150 × 0.5 = 175.
                        if (StepValuationType.STEP.getValue().equals(plan.getStepValuationType())) {//阶梯
                            stepPriceDtos = stepPriceDtos.stream().sorted(Comparator.comparing(StepPriceDto::getMin)).collect(Collectors.toList());
                            BigDecimal remainingUsedQuantity = itemModel.getActUsage();
                            for (StepPriceDto stepPriceDto : stepPriceDtos) {
                                if (remainingUsedQuantity.compareTo(BigDecimal.ZERO) > 0) {
                                    //阶梯最大值不存在
                                    if (stepPriceDto.getMax() == null) {
                                        itemModel.setTotal(itemModel.getTotal().add(remainingUsedQuantity.multiply(BigDecimal.valueOf(stepPriceDto.getPrice()))));
                                        remainingUsedQuantity = BigDecimal.ZERO;
                                    } else {
                                        //使用量大于当前阶梯最大值
                                        if (remainingUsedQuantity.compareTo(BigDecimal.valueOf(stepPriceDto.getMax())) > 0) {
                                            itemModel.setTotal(itemModel.getTotal().add(BigDecimal.valueOf(stepPriceDto.getMax() * stepPriceDto.getPrice())));
                                            remainingUsedQuantity = remainingUsedQuantity.subtract(BigDecimal.valueOf(stepPriceDto.getMax()));
                                        } else {
                                            itemModel.setTotal(itemModel.getTotal().add(remainingUsedQuantity.multiply(BigDecimal.valueOf(stepPriceDto.getPrice()))));
                                            remainingUsedQuantity = BigDecimal.ZERO;
                                        }
                                    }
                                }
                            }
                        } else if (StepValuationType.TOP.getValue().equals(plan.getStepValuationType())) {
                            // TOP pricing keeps the first tier, then moves to each later tier
                            // until it meets one with no max or with a max at or above usage. All
                            // usage is billed at the price kept. With max-100 at 1.0, max-200 at
                            // 0.8 and open at 0.5, usage 250 is billed at 0.8, giving 200.
                            stepPriceDtos = stepPriceDtos.stream().sorted(Comparator.comparing(StepPriceDto::getMin)).collect(Collectors.toList());
                            StepPriceDto topStepPriceDto = stepPriceDtos.get(0);
                            for (StepPriceDto stepPriceDto : stepPriceDtos) {
                                if (stepPriceDto.getMax() == null
                                        || itemModel.getActUsage().compareTo(BigDecimal.valueOf(stepPriceDto.getMax())) <= 0) {
                                    break;
                                }
                                topStepPriceDto = stepPriceDto;
                            }
                            itemModel.setTotal(itemModel.getTotal().add(itemModel.getActUsage().multiply(BigDecimal.valueOf(topStepPriceDto.getPrice()))));
                        } else {
                            // Any other valuation type is only logged, and the usage total stays
                            // zero.
                            logger.warn("BillUsageServiceImpl.queryBillUsages.calculateByStepsPrice 计算阶梯收费，定价id：{} 阶梯计价方式：{} 不是正常类型",
                                    plan.getRecordId(), plan.getStepValuationType());
                        }
                    }
                }
            } else if (InvoiceItemType.RECURRING.name().equals(item.getType())) {//循环
                // Recurring items keep their own billing mode and are paid in advance per period.
                // Their total is the amount plus the negative deduction, so 100 with 30 deducted
                // gives 70.
                itemModel.setBillingMode(item.getRecurringBillingMode());
                itemModel.setPayType(PayTypeEnum.IN_ADVANCE_PERIOD.getCode());
                itemModel.setTotal(item.getAmount().add(itemModel.getDeduct()));
            } else if (InvoiceItemType.FIXED.name().equals(item.getType())) {//固定
                itemModel.setPayType(PayTypeEnum.IN_ADVANCE_PERIOD.getCode());
                itemModel.setTotal(item.getAmount().add(itemModel.getDeduct()));
            } else if (InvoiceItemType.EXTERNAL_CHARGE.name().equals(item.getType())) {//套餐
                itemModel.setBillType(BillType.PACKAGE.getValue());
                itemModel.setPayType(PayTypeEnum.IN_ADVANCE_ORDER.getCode());
            }

            /**
             * 账单明细金额取定价的固定价格，套餐类型的合计为该金额加抵扣
             */
            BillProductPlan plan = productHelper.getBillProductPlanByCode(itemModel.getPlanName());
            // The plan is found by code from the item's plan name. A missing plan gives an amount
            // of zero, and this replaces the stored amount for every item type.
            itemModel.setAmount(plan == null ? BigDecimal.ZERO : plan.getFixedPrice());
            if (InvoiceItemType.EXTERNAL_CHARGE.name().equals(item.getType())) {
                // For packages, the total is the fixed price plus the negative deduction, so 300
                // with 50 deducted gives 250.
                itemModel.setTotal(itemModel.getAmount().add(itemModel.getDeduct()));
            }
            billInvoiceItemModels.add(itemModel);
        }

        return billInvoiceItemModels;
    }

    /**
     * Keyed by invoice id: creates the row if it is missing and otherwise rebinds it. Either way
     * the invoice ends up owned by the current login user and tenant, and the last caller wins.
     */
    public void saveBillInvoiceUser(String invoiceId){
        BillInvoiceUser existingBillInvoiceUser = billInvoiceUserMapper.selectById(invoiceId);
        if(existingBillInvoiceUser==null){
            BillInvoiceUser billInvoiceUser  = new BillInvoiceUser() ;
            billInvoiceUser.setInvoiceId(invoiceId);
            billInvoiceUser.setUserId(LoginUser.getUserId());
            billInvoiceUser.setTenantId(LoginUser.getTenantId());
            billInvoiceUserMapper.insert(billInvoiceUser);
        }else{
            existingBillInvoiceUser.setUserId(LoginUser.getUserId());
            existingBillInvoiceUser.setTenantId(LoginUser.getTenantId());
            billInvoiceUserMapper.updateById(existingBillInvoiceUser);
        }
    }

    public List<BillInvoiceModel> queryExportData(ParamEntity condition){
        return billInvoiceMapper.queryExportData(condition);
    }

    /**
     * Takes the same ParamDto type as queryInvoicesBy, so it can give the total row count beside a
     * page.
     */
    public int selectCountBy(ParamDto paramDto) {
        return billInvoiceMapper.selectCountBy(paramDto);
    }

    /**
     * Handles a successful gateway payment. A missing invoice or an invoice already paid is only
     * logged, with no exception, so repeated callbacks change nothing. Otherwise the invoice is
     * marked paid with the given method, transaction number and account, and written before Kill
     * Bill gets an external payment. All orders on the invoice are then completed. Unlike the
     * offline path, the balance is left as stored.
     */
    @Override
    public void baofuPaySuccessProcess(String billInvoiceId, String transNo, PaymentMethod paymentMethod, String paymentAccount) {
        // The invoice is read through selectByIdForUpdate inside this method's transaction, before
        // the paid check.
        BillInvoice billInvoice = billInvoiceMapper.selectByIdForUpdate(billInvoiceId);
        if(null == billInvoice){
            logger.error("{}账单不存在",billInvoiceId);
            return;
        }
        if(PaymentStatus.SUCCESS.name().equals(billInvoice.getPaymentStatus())){
            logger.error("{}账单已经支付成功，请勿重新支付",billInvoice);
            return;
        }
        billInvoice.setInvoiceStatus(InvoiceStatus.PAYMENT_SUCCESS.name());
        billInvoice.setPaymentMethod(paymentMethod.name());
        billInvoice.setPaymentStatus(PaymentStatus.SUCCESS.name());
        billInvoice.setPaymentDate(DateUtil.curDate());
        billInvoice.setPaymentTransactionId(transNo);
        billInvoice.setPaymentAccount(paymentAccount);
        billInvoiceMapper.updateById(billInvoice);
        logger.info("触发kb的额外支付事件。");
        killbillPaymentService.triggerExternalPayment(billInvoice.getAccountId(), billInvoice.getInvoiceId(), xpOptions);

        Order updateEntity = new Order() ;
        updateEntity.setPaymentTime(new Date());
        updateEntity.setOrderStatus(OrderStatusEnum.COMPLETED.getCode());
        updateEntity.setUpdateTime(new Date());
        orderMapper.update(updateEntity
                , new EntityWrapper<Order>().eq("invoice_id" , billInvoice.getInvoiceId() ));
    }
}
