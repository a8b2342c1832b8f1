/*
 * Implements the billing module's order service. It lists, queries and exports orders, and creates
 * orders two ways: one detail row per purchased product unit, or one package detail row per
 * package with a detail row per product linked to that package. It drives each detail through
 * activation, pause, resume and termination, and mirrors each change into Kill Bill subscriptions,
 * bundles and invoices. It also applies discounts, creates and closes orders from contracts,
 * imports orders from Excel, and signs contracts and sends callbacks after payment. Data moves
 * from an order row, which is inserted first so its generated record id can key everything else,
 * to its detail rows and then to a local bill invoice and invoice items tied to a Kill Bill
 * external-charge invoice id. The class-level transaction rolls back local writes on any
 * exception; calls already sent to Kill Bill are separate remote requests.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.plugins.Page;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.config.BillLogTypeConfig;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.constant.InvoiceMake;
import com.calnelor.xplat.bill.constant.InvoiceStatus;
import com.calnelor.xplat.bill.dto.ContractCloseDto;
import com.calnelor.xplat.bill.dto.ContractInfoDto;
import com.calnelor.xplat.bill.dto.IsRecurringDto;
import com.calnelor.xplat.bill.dto.OrderDetailDiscountDto;
import com.calnelor.xplat.bill.dto.OrderDetailExtDto;
import com.calnelor.xplat.bill.dto.OrderDetailInfoDto;
import com.calnelor.xplat.bill.dto.OrderQueryCondition;
import com.calnelor.xplat.bill.dto.PlanInfoDto;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.BillInvoiceItem;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutApply;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutInfo;
import com.calnelor.xplat.bill.entity.BillOrderCouponRelation;
import com.calnelor.xplat.bill.entity.BillProduct;
import com.calnelor.xplat.bill.entity.BillProductLine;
import com.calnelor.xplat.bill.entity.BillProductPlan;
import com.calnelor.xplat.bill.entity.BillUpgradeOrderLink;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.entity.OrderDetail;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.entity.User;
import com.calnelor.xplat.bill.enums.AdjustServiceTypeEnum;
import com.calnelor.xplat.bill.enums.AmountTypeEnum;
import com.calnelor.xplat.bill.enums.BillTypeEnum;
import com.calnelor.xplat.bill.enums.BilllingCycleFlagEnum;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.FlagEnum;
import com.calnelor.xplat.bill.enums.IsRecurringEnum;
import com.calnelor.xplat.bill.enums.Message;
import com.calnelor.xplat.bill.enums.OperationTypeEnum;
import com.calnelor.xplat.bill.enums.OrderInvoiceFlagEnum;
import com.calnelor.xplat.bill.enums.OrderStatusEnum;
import com.calnelor.xplat.bill.enums.OrderTypeEnum;
import com.calnelor.xplat.bill.enums.PayTypeEnum;
import com.calnelor.xplat.bill.enums.PlanPayTypeEnum;
import com.calnelor.xplat.bill.enums.ServiceActiveFlagEnum;
import com.calnelor.xplat.bill.enums.StartBillFlagEnum;
import com.calnelor.xplat.bill.enums.SystemFlagEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.killbill.service.KillbillBundleService;
import com.calnelor.xplat.bill.killbill.service.KillbillInvoiceService;
import com.calnelor.xplat.bill.killbill.service.KillbillSubscriptionService;
import com.calnelor.xplat.bill.killbill.service.impl.KillbillInvoiceServiceImpl;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.calnelor.xplat.bill.model.BillTaxRateModel;
import com.calnelor.xplat.bill.model.CompanyPaymentInfoModel;
import com.calnelor.xplat.bill.model.CompanySimpleModel;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.model.OrderPriceModel;
import com.calnelor.xplat.bill.model.PlanUsageInfoModel;
import com.calnelor.xplat.bill.model.ProductOrderModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.model.StepInfoModel;
import com.calnelor.xplat.bill.repository.BillDependentProductMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceItemMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMakeOutApplyMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMakeOutInfoMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.BillOrderCouponRelationMapper;
import com.calnelor.xplat.bill.repository.BillProductLineMapper;
import com.calnelor.xplat.bill.repository.BillProductMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.BillProductPlanMapper;
import com.calnelor.xplat.bill.repository.BillTaxRateMapper;
import com.calnelor.xplat.bill.repository.BillUpgradeOrderLinkMapper;
import com.calnelor.xplat.bill.repository.CompanyKbAccountMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.CouponDetailMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.repository.UserMapper;
import com.calnelor.xplat.bill.response.Result;
import com.calnelor.xplat.bill.security.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.security.domain.UserInfoHolder;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.IBillLogService;
import com.calnelor.xplat.bill.service.api.IBillOrderCouponRelationService;
import com.calnelor.xplat.bill.service.api.IBillShoppingCartService;
import com.calnelor.xplat.bill.service.api.IBillTaxRateService;
import com.calnelor.xplat.bill.service.api.ICompanyPaymentInfoService;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.service.api.IProfitShareService;
import com.calnelor.xplat.bill.service.common.CompanyHelper;
import com.calnelor.xplat.bill.util.BillingPeriodUtil;
import com.calnelor.xplat.bill.util.SafeDateFormat;
import com.calnelor.xplat.bill.vo.NewOrderVo;
import com.calnelor.xplat.bill.vo.OrderActiveDateVo;
import com.calnelor.xplat.bill.vo.OrderDetailVo;
import com.calnelor.xplat.bill.vo.OrderDiscountVo;
import com.calnelor.xplat.bill.vo.OrderPaymentStatusVo;
import com.calnelor.xplat.bill.vo.OrderVo;
import com.calnelor.xplat.bill.vo.PackageOrderVo;
import com.calnelor.xplat.bill.vo.PreOrderVo;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.killbill.billing.catalog.api.BillingActionPolicy;
import org.killbill.billing.catalog.api.BillingPeriod;
import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Subscription;
import org.killbill.billing.client.model.gen.InvoiceItem;
import org.killbill.billing.client.model.InvoiceItems;
import org.killbill.billing.client.KillBillClientException;
import org.killbill.billing.client.api.gen.InvoiceApi;
import org.killbill.billing.catalog.api.Currency;
import org.killbill.billing.entitlement.api.Entitlement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import com.alibaba.excel.EasyExcel;
import com.calnelor.xplat.bill.constant.ContractStatusEnum;
import com.calnelor.xplat.bill.context.UploadOrderContext;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.entity.BillProductPackage;
import com.calnelor.xplat.bill.entity.BillProductPackageLink;
import com.calnelor.xplat.bill.entity.BillPromotion;
import com.calnelor.xplat.bill.entity.OrderPackageDetail;
import com.calnelor.xplat.bill.entity.PromotionCompanyRef;
import com.calnelor.xplat.bill.entity.PromotionOrderRef;
import com.calnelor.xplat.bill.enums.PromotionType;
import com.calnelor.xplat.bill.excel.entity.OrderUpload;
import com.calnelor.xplat.bill.excel.result.ExcelUploadResult;
import com.calnelor.xplat.bill.excel.result.ExcelVerifyEnum;
import com.calnelor.xplat.bill.exception.ImportException;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.model.BillCallbackModel;
import com.calnelor.xplat.bill.model.CompanyContractModel;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.repository.BillCallbackMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.OrderPackageDetailMapper;
import com.calnelor.xplat.bill.repository.PromotionCompanyRefMapper;
import com.calnelor.xplat.bill.repository.PromotionOrderRefMapper;
import com.calnelor.xplat.bill.service.api.IAsyncService;
import com.calnelor.xplat.bill.service.api.IBillProductPackageService;
import com.calnelor.xplat.bill.service.api.ICallbackService;
import com.calnelor.xplat.bill.service.api.IContractService;
import com.calnelor.xplat.bill.service.api.IElectronicContractService;
import com.calnelor.xplat.bill.service.api.ITodoTaskService;
import com.calnelor.xplat.bill.enums.TodoTaskStatusEnum;
import com.calnelor.xplat.bill.enums.TodoTaskTypeEnum;
import com.calnelor.xplat.bill.job.TodoTaskThread;
import com.calnelor.xplat.bill.util.ThreadPoolUtils;
import com.calnelor.xplat.bill.util.FileUtil;
import com.calnelor.xplat.bill.util.ImportValidatorTool;
import com.calnelor.xplat.bill.vo.BuyPackageParam;
import com.calnelor.xplat.bill.vo.ContractVo;
import com.calnelor.xplat.bill.vo.CouponVo;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutInfoVo;
import com.calnelor.xplat.bill.vo.NewOrderVo;
import com.calnelor.xplat.bill.vo.PackageOrderVo;
import io.cloudevents.CloudEvent;
import io.cloudevents.CloudEventBuilder;
import java.io.IOException;
import java.net.URI;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import javax.validation.Validator;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class OrderServiceImpl extends ServiceImpl<OrderMapper, Order> implements IOrderService{

    private static final Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    /**
     * Kill Bill client request options, passed with each Kill Bill call this class makes.
     */
    @Autowired
    private RequestOptions xpOptions;

    @Autowired
    private BillProductMapper billProductMapper;

    @Autowired
    private BillProductPlanMapper billProductPlanMapper;

    @Autowired
    private KillbillInvoiceService killbillInvoiceService;

    @Autowired
    private KillbillSubscriptionService killbillSubscriptionService;

    @Autowired
    private KillbillBundleService killbillBundleService;

    @Autowired
    private BillDependentProductMapper dependentProductMapper;

    @Autowired
    private CompanyMapper companyMapper;

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private CompanyKbAccountMapper companyKbAccountMapper;

    @Autowired
    private IBillShoppingCartService billShoppingCartService;

    @Autowired
    private BillInvoiceMapper billInvoiceMapper;

    @Autowired
    private BillInvoiceItemMapper billInvoiceItemMapper;

    @Autowired
    private OrganizationMapper organizationMapper;

    @Autowired
    private IBillInvoiceService billInvoiceService;

    @Autowired
    private BillInvoiceMakeOutApplyMapper billInvoiceMakeOutApplyMapper;

    @Autowired
    private BillInvoiceMakeOutInfoMapper billInvoiceMakeOutInfoMapper;

    @Autowired
    BillProductLineMapper billProductLineMapper;

    /**
     * Same mapper type as billProductPlanMapper; the methods below use the two fields
     * interchangeably to read plans and their tax prices.
     */
    @Autowired
    private BillProductPlanMapper planMapper;

    @Autowired
    private IBillLogService logService;

    /**
     * Supplies the operation-log text templates. They are filled with String.format, so each
     * template's placeholders must match the arguments given at each call site.
     */
    @Autowired
    private BillLogTypeConfig logTypeConfig;

    @Autowired
    private BillUpgradeOrderLinkMapper upgradeOrderLinkMapper;

    @Autowired
    private ICompanyPaymentInfoService companyPaymentInfoService;

    @Autowired
    private ICompanyService companyService;

    @Autowired
    private IBillTaxRateService billTaxRateService;

    @Autowired
    private BillTaxRateMapper taxRateMapper;

    @Autowired
    private CompanyHelper companyHelper;

    @Autowired
    private CouponDetailMapper couponDetailMapper;

    @Autowired
    private BillOrderCouponRelationMapper orderCouponRelationMapper;

    @Autowired
    private IBillOrderCouponRelationService orderCouponRelationService;

    @Autowired
    private OrderPackageDetailMapper orderPackageDetailMapper;

    @Autowired
    private BillProductPackageLinkMapper productPackageLinkMapper;

    @Autowired
    private BillProductPackageMapper billProductPackageMapper;

    @Autowired
    private IProfitShareService profitShareService;

    /**
     * The %s is filled with the formatted current date when exportOrderList names the download.
     */
    private static String fileName = "订单清单%s.xls";
    /**
     * Used both as the export sheet name and as the sheet name of the import template.
     */
    private static String sheetName = "订单列表";

    /**
     * Pages orders for the current user. Non-admins are forced to type ONE, which scopes results
     * to the consumer companies from myCompanyList; admins may choose type TWO and add one company
     * id. The total comes from a separate count query using the same filters, and each returned
     * row then costs one more query to work out its recurring flag.
     */
    public Page queryOrderList(OrderQueryCondition orderQueryCondition) {
        logger.info("[查询订单列表] orderQueryCondition:{}",orderQueryCondition);
        Long orderRecordId = orderQueryCondition.getOrderRecordId();
        Long serviceOrgId = orderQueryCondition.getServiceOrgId();
        Long companyRecordId = orderQueryCondition.getCompanyRecordId();
        // Only an admin's requested type is honoured; any other user is limited to the companies
        // they belong to.
        Integer type = UserInfoHolder.get().isAdmin() ? orderQueryCondition.getType() : CommonConstant.ONE;
        Integer orderType = orderQueryCondition.getOrderType();
        List<Integer> orderStatus = orderQueryCondition.getOrderStatuses();
        Date startDate = orderQueryCondition.getStartDate();
        Date endDate = orderQueryCondition.getEndDate();
        Integer current = orderQueryCondition.getPage();
        Integer size = orderQueryCondition.getSize();
        Page page = new Page();
        page.setCurrent(current);
        page.setSize(size);
        // Swaps a null or empty list for a new ArrayList so the add below has a list to write to.
        List<Long> companyIds = CollectionUtils.isEmpty(orderQueryCondition.getCompanyIds()) ? new ArrayList<>() : orderQueryCondition.getCompanyIds();
        // Type ONE discards any caller-supplied company ids. A user with no consumer companies
        // gets an empty page, and no count or list query runs.
        if(type.equals(CommonConstant.ONE)){
            List<CompanySimpleModel> companySimpleModels = companyService.myCompanyList(SystemFlagEnum.CONSUOMER.getCode());
            companyIds = companySimpleModels.stream().map(CompanySimpleModel::getCompanyRecordId).collect(Collectors.toList());
            if(companyIds.isEmpty()){
                page.setRecords(new ArrayList<>());
                return page;
            }
        }
        if(type.equals(CommonConstant.TWO) && !ObjectUtils.isEmpty(companyRecordId)){
            companyIds.add(companyRecordId);
        }
        // The count ignores paging, so the page total covers every matching order.
        int count = orderMapper.selectCountOrder(orderRecordId,serviceOrgId,companyIds,orderType,orderStatus,startDate,endDate);
        // Turns the 1-based page number into a row offset: page 3 with size 20 gives offset 40,
        // and page 1 gives 0.
        current=(current-1)*size;
        List<OrderModel> list = orderMapper.selectOrderList(page, orderRecordId,serviceOrgId,companyIds,orderType,orderStatus,startDate,endDate,current,size);
        // Recurring status is computed per order by handOrderRecurringFlag, which issues its own
        // query, so a page of n rows runs n extra queries.
        list.stream().forEach(item -> {
            if(handOrderRecurringFlag(item.getRecordId())){ item.setRecurringFlag(IsRecurringEnum.TRUE.getCode());}
            else {item.setRecurringFlag(IsRecurringEnum.FALSE.getCode());}
        });
        page.setRecords(list);
        page.setTotal(count);
        logger.info("[返回分页数据] size:{}",list.size());
        return page;
    }

    /**
     * 处理订单是否为持续性收费
     */
    private Boolean handOrderRecurringFlag(Long recordId) {
        // An order counts as recurring if any of its rows is paid in arrears, is paid in advance
        // per period for more than one period, is billed by usage, or belongs to an order of type
        // ONE. For example, a row paid in advance per period with purchase time 1, not
        // usage-billed, on an order of type 0 gives false. An empty result also gives false.
        List<IsRecurringDto> list = orderMapper.selectRecurringFlagInfo(recordId);
        boolean boo = list.parallelStream().anyMatch(item->{
            if(PayTypeEnum.IN_ARREAR.getCode().equals(item.getPayType())){
                return true;
            }
            if(PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(item.getPayType()) && item.getPurchaseTime()>1){
                return true;
            }
            if(BillTypeEnum.BY_USAGE.getCode().equals(item.getBillType())){
                return true;
            }
            return CommonConstant.ONE.equals(item.getOrderType());
        });
        return boo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean closeOrder(Long orderRecordId) {
        logger.info("[关闭订单] orderRecordId:{}",orderRecordId);
        Order order = orderMapper.queryOrderInfo(orderRecordId);
        //查询订单状态,仅未支付订单可以关闭
        if(!OrderStatusEnum.UNPAIID.getCode().equals(order.getOrderStatus())){
            throw new BillServiceException(CustomizeExceptionEnum.NOT_SUPPORT_CLOSE_ORDER.getCode(),CustomizeExceptionEnum.NOT_SUPPORT_CLOSE_ORDER.getMessage());
        }
        //修改订单状态
        orderMapper.updateOrderStatus(orderRecordId,OrderStatusEnum.CLOSED.getCode());
        //关闭订单时,停止服务
        closeOrderStopService(orderRecordId);
        // The closing log uses the fixed close-order template, with no remark.
        Integer type =OperationTypeEnum.CLOSE_ORDER.getCode();
        logService.saveLog(orderRecordId,type,null,logTypeConfig.getCloseOrder());
        //查询对应收票中间表id
        Long invoiceRecordId = billInvoiceMapper.queryInvoiceRecordId(order.getInvoiceId());
        //关闭对应账单
        billInvoiceService.closeBillInvoice(invoiceRecordId);
        //关闭订单时处理订单关联的优惠券
        orderCouponRelationService.handCloseOrder(orderRecordId);
        // 待支付任务关闭
        todoTaskService.updateTodoTask(orderRecordId, TodoTaskTypeEnum.WAIT_PAY.getCode(), TodoTaskStatusEnum.DELETED.getCode());
        logger.info("[关闭订单完成]");
        return true;
    }

    /**
     * 关闭订单时停止服务
     * @param orderRecordId
     */
    private void closeOrderStopService(Long orderRecordId) {
        // Pauses each detail the mapper reports as in service, all with the same timestamp,
        // through pauseService. That includes the Kill Bill bundle pause for each detail.
        logger.info("[关闭订单时停止服务]orderRecordId：{}",orderRecordId);
        //查询所有使用中的订单明细
        List<Long> orderDetailIds = orderDetailMapper.selectInServiceOrderDetailId(orderRecordId);
        // One Date is shared so every detail of the order records the same pause time.
        Date date = new Date();
        orderDetailIds.stream().forEach(item->{
            // pauseService throws for a detail that is not activated or resumed, or that lacks a
            // subscription id. Such a throw stops the loop and fails the whole close.
            OrderDetailVo orderDetailVo = new OrderDetailVo();
            orderDetailVo.setPauseTime(date);
            orderDetailVo.setOrderDetailRecordId(item);
            //暂停服务
            Boolean boo = pauseService(orderDetailVo);
            logger.info("[关闭订单明细完成]orderDetailRecordId:{},result:{}",item,boo);
        });
        logger.info("[关闭订单停止服务完成]");
    }

    /**
     * Returns an empty list instead of null when the order has no details. Otherwise each model is
     * enriched in place with its pay-period count and recurring flag.
     */
    public List<OrderDetailModel> queryOrderDetailList(Long orderRecordId) {
        logger.info("[查询订单详情列表]orderRecordId:{}",orderRecordId);
        List<OrderDetailModel> orderDetailModelList = orderDetailMapper.queryOrderDetailList(orderRecordId);
        if(CollectionUtils.isEmpty(orderDetailModelList)){
            return new ArrayList<>();
        }
        //计算每一个订单明细是否为持续性收费
        orderDetailModelList.parallelStream().forEach(item->{
            // Runs on a parallel stream. Each call sets fields only on its own model and issues
            // its own query.
            handOrderDetailRecurringFlag(item);
        });
        logger.info("[查询订单详情列表完成]orderDetailModelList:{}",orderDetailModelList);
        return orderDetailModelList;
    }

    /**
     * 设置每个订单明细是否为持续性收费
     * @param orderDetailModel
     */
    private void handOrderDetailRecurringFlag(OrderDetailModel orderDetailModel) {
        // Reads the plan facts for one detail. With no row found, the method returns early and
        // leaves both orderNeedPayPeriod and recurringFlag unset.
        IsRecurringDto isRecurringDto = orderDetailMapper.selectRecurringFlagInfo(orderDetailModel.getOrderDetailRecordId());
        //非空判断
        if(ObjectUtils.isEmpty(isRecurringDto)){
            return;
        }
        //判断预付订单时的订单需要支付期数
        if(PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(orderDetailModel.getPayType())){
            // An advance-per-order line pays every purchased period up front, so the periods due
            // equal the purchase time, for example 12 for a 12-period purchase.
            orderDetailModel.setOrderNeedPayPeriod(orderDetailModel.getPurchaseTime());
        }
        if(PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(orderDetailModel.getPayType())){
            // An advance-per-period line is charged one period at a time, so only one period is
            // due at ordering.
            orderDetailModel.setOrderNeedPayPeriod(CommonConstant.ONE);
        }
        Boolean boo = false;
        if(PayTypeEnum.IN_ARREAR.getCode().equals(isRecurringDto.getPayType())){
            boo = true;
        }
        // Paid in advance per period for more than one period means further charges follow. A
        // single-period purchase does not count as recurring.
        if(PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(isRecurringDto.getPayType()) && isRecurringDto.getPurchaseTime()>1){
            boo = true;
        }
        // Bill type ONE is treated as recurring, whatever the pay type.
        if(CommonConstant.ONE.equals(isRecurringDto.getBillType())){
            boo = true;
        }
        // The stored flag is the inverse of boo: ZERO marks a recurring detail and ONE a
        // non-recurring one. buildExcelData reads 0 as present in the same way.
        if(boo){
            orderDetailModel.setRecurringFlag(CommonConstant.ZERO);
        }else {
            orderDetailModel.setRecurringFlag(CommonConstant.ONE);
        }
    }

    /**
     * 激活或关闭服务
     * @param orderDetailVo
     * @return
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRED)
    @Override
    public Boolean adjustService(OrderDetailVo orderDetailVo) {
        // Dispatches on the request type. A type that is neither activate nor close does nothing
        // and returns false.
        logger.info("[激活/关闭服务]orderDetailVo:{}",orderDetailVo);
        Boolean boo = false;
        if(AdjustServiceTypeEnum.ACTIVATE_SERVICE.getCode().equals(orderDetailVo.getType())){
            boo = activateService(orderDetailVo);
        }
        if(AdjustServiceTypeEnum.CLOSE_SERVICE.getCode().equals(orderDetailVo.getType())){
            boo = closeService(orderDetailVo);
        }
        return boo;
    }

    /**
     * 关闭服务接口 调用killbill取消订阅,使服务关闭生效
     */
    private Boolean closeService(OrderDetailVo orderDetailVo) {
        // Marks the detail TERMINATED with the requested end time before cancelling in Kill Bill.
        // A failed cancel therefore throws inside the transaction and the status change rolls
        // back.
        Long orderDetailRecordId = orderDetailVo.getOrderDetailRecordId();
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setServiceActiveFlag(ServiceActiveFlagEnum.TERMINATED.getCode());
        orderDetail.setEndTime(orderDetailVo.getEndTime());
        orderDetail.setUpdateTime(new Date());
        Wrapper<OrderDetail> ew = new EntityWrapper().eq("record_id",orderDetailRecordId);
        Integer count = orderDetailMapper.update(orderDetail, ew);
        logger.info("[更新订单详情信息] count:{}",count);
        // Re-read because the update entity above holds only the changed columns and has no
        // subscription id.
        OrderDetail orderDetailTemp = orderDetailMapper.selectById(orderDetailRecordId);
        //调用subscriptionApi 取消订阅
        cancelSubscriptionPlan(orderDetailTemp.getSubscriptionId(),orderDetailVo);
        return true;
    }

    /**
     * 调用killbill的subscriptionApi取消订阅
     * @param subscriptionId
     */
    private void cancelSubscriptionPlan(String subscriptionId,OrderDetailVo orderDetailVo) {
        // Joda converts the end time to a date in the default time zone, dropping the time of day,
        // and throws IllegalArgumentException if the end time is null.
        LocalDate localDate = LocalDate.fromDateFields(orderDetailVo.getEndTime());
        // Both policies and the plugin properties are passed as null, so the requested date is the
        // only cancellation input supplied.
        Entitlement.EntitlementActionPolicy entitlementPolicy = null;
        BillingActionPolicy billingPolicy = null;
        ImmutableMap<String, String> NULL_PLUGIN_PROPERTIES = null;
        killbillSubscriptionService.cancelSubscriptionPlan(subscriptionId,localDate, entitlementPolicy, billingPolicy, NULL_PLUGIN_PROPERTIES, xpOptions);
        logger.info("[调用subscriptionApi 取消订阅执行完成]");
    }


    /**
     * 执行激活服务步骤
     * @param orderDetailVo
     * @return
     */
    private Boolean activateService(OrderDetailVo orderDetailVo) {
        //判断订单详情的状态是否是未激活
        OrderDetail orderDetailData = new OrderDetail();
        // Activation reads the detail through its ActiveRecord selectById, creates a Kill Bill
        // subscription for the detail's plan on its account, then writes the dates and
        // subscription id back. It also updates the remaining periods, the next bill date and the
        // invoice item period, and logs the action.
        orderDetailData.setRecordId(orderDetailVo.getOrderDetailRecordId());
        OrderDetail data = orderDetailData.selectById();
        //原有的订单开始时间不为空时,沿用原有的时间
        if(!ObjectUtils.isEmpty(data.getStartTime())) {
            // A detail that already has a start time keeps it, and its end is recomputed from the
            // stored purchase unit and time. This overwrites the caller's dates on orderDetailVo,
            // and it happens before the state check, so it takes effect even when activation is
            // then refused.
            logger.info("[原有订单详情开始时间不为空]orderDetailId:{}", orderDetailVo.getOrderDetailRecordId());
            orderDetailVo.setStartTime(data.getStartTime());
            orderDetailVo.setEndTime(BillingPeriodUtil.getEndDate(LocalDate.fromDateFields(data.getStartTime()),data.getPurchaseTimeUnit(),data.getPurchaseTime()));
        }
        // Returns false instead of throwing, so a repeated activation is ignored without failing
        // the caller's transaction.
        if(!ServiceActiveFlagEnum.UNACTIVATED.getCode().equals(data.getServiceActiveFlag())) {
            logger.warn("[该订单明细不是未激活状态,不再重复激活]orderDetailId:{}", orderDetailVo.getOrderDetailRecordId());
            return false;
        }
        //查询订单详情对应的定价code
        String planCode = orderDetailMapper.queryPlanCodeById(orderDetailVo.getOrderDetailRecordId());
        //查询订单详情明细对应的killbill的Account信息
        String kbAccountId = orderDetailMapper.queryAccountId(orderDetailVo.getOrderDetailRecordId());
        // UUID.fromString throws if the detail has no Kill Bill account id or the id is malformed,
        // which aborts activation before anything is written.
        Subscription input = new Subscription();
        input.setAccountId(UUID.fromString(kbAccountId));
        // Appending the current local date-time gives each activation of the same plan a different
        // external key, as long as two calls do not fall in the same millisecond.
        input.setExternalKey(planCode+ LocalDateTime.now().toString());
        input.setPlanName(planCode);
        Subscription subscription =createSubscription(input,orderDetailVo);

        logger.info("createSubscription result is :{}", JSON.toJSON(subscription));
        // A null subscription throws before any local write, so nothing needs undoing.
        if (null != subscription) {
            // initStartTime records the first activation start beside startTime. Both take the
            // start that was possibly reset above.
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setServiceActiveFlag(ServiceActiveFlagEnum.ACTIVATED.getCode());
            orderDetail.setStartTime(orderDetailVo.getStartTime());
            orderDetail.setInitStartTime(orderDetailVo.getStartTime());
            orderDetail.setEndTime(orderDetailVo.getEndTime());
            orderDetail.setUpdateTime(new Date());
            orderDetail.setSubscriptionId(subscription.getSubscriptionId().toString());
            Wrapper<OrderDetail> ew = new EntityWrapper().eq("record_id", orderDetailVo.getOrderDetailRecordId());
            //设置开始时间,结束时间到订单详情表
            Integer count = orderDetailMapper.update(orderDetail, ew);
            logger.info("[更新订单详情表,影响行数] count:{}",count);
            //执行更新剩余可用账单周期数
            updateRemainBillingQuantity(orderDetailVo);
            //执行更新下次账单日
            updateNextBillDate(orderDetailVo);
            //更新发票明细账单周期
            updateInvoiceDetailDate(orderDetailVo);
            //保存订单操作日志
            Long orderRecordId = orderDetailMapper.selectOrderRecordId(orderDetailVo.getOrderDetailRecordId());
            // The log type defaults to manual activation and switches to automatic when
            // isAutoActivate is ZERO.
            Integer type =OperationTypeEnum.ACTIVATE_SERVICE.getCode();
            //自动激活
            if(CommonConstant.ZERO.equals(orderDetailVo.getIsAutoActivate())){
                type = OperationTypeEnum.AUTO_ACTIVATE_SERVICE.getCode();
            }
            String activateServiceContent = logTypeConfig.getActivateService();
            // The log dates come from the stored plan info, which the update above has just set,
            // rather than from the request.
            PlanInfoDto planInfoDto = orderDetailMapper.selectPlanInfo(orderDetailVo.getOrderDetailRecordId());
            String startTime = SafeDateFormat.get().format(planInfoDto.getStartTime());
            String endTime = SafeDateFormat.get().format(planInfoDto.getEndTime());
            // The template takes four values: the product name twice, then the formatted start and
            // end.
            activateServiceContent = String.format(activateServiceContent,planInfoDto.getProductName(),planInfoDto.getProductName(),startTime,endTime);
            logService.saveLog(orderRecordId,type,orderDetailVo.getRemark(),activateServiceContent);
            return true;
        } else{
            logger.error("[创建订阅返回subscription对象为空]");
            throw new BillServiceException(CustomizeExceptionEnum.CREATE_SUBSCRIPTION_EXCEPTION.getCode(),CustomizeExceptionEnum.CREATE_SUBSCRIPTION_EXCEPTION.getMessage());
        }
    }

    /**
     * 更新剩余可用周期数
     * @param orderDetailVo
     */
    private void updateRemainBillingQuantity(OrderDetailVo orderDetailVo) {
        // Runs after the activation update, so it sees the freshly written detail. A missing
        // detail is only logged and skipped.
        logger.info("[执行更新剩余可用周期]orderDetailVo:{}", JSON.toJSONString(orderDetailVo));
        Long orderDetailRecordId = orderDetailVo.getOrderDetailRecordId();
        OrderDetail orderDetail = orderDetailMapper.selectById(orderDetailRecordId);
        if(ObjectUtils.isEmpty(orderDetail)){
            logger.warn("[未查询到匹配的订单详情,忽略]");
            return;
        }
        //订单明细中的剩余可用周期大于0
        if(orderDetail.getRemainBillingQuantity()>0){
            // Only a positive remaining count is handed to the mapper, so a detail already at zero
            // is left alone. The remaining count must be non-null to be compared.
            orderDetailMapper.updateRemainBillingQuantity(orderDetailRecordId);
        }
        logger.info("[执行更新剩余可用周期完成]");
    }

    /**
     * 更新账单明细的账单周期时间
     * @param orderDetailVo
     */
    private void updateInvoiceDetailDate(OrderDetailVo orderDetailVo) {
        // Copies the activation period onto this detail's EXTERNAL_CHARGE invoice items only;
        // items of other types keep their dates.
        logger.info("[执行更新账单明细起始时间]");
        BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
        billInvoiceItem.setStarteDate(orderDetailVo.getStartTime());
        billInvoiceItem.setEndDate(orderDetailVo.getEndTime());
        billInvoiceItem.setUpdateTime(new Date());
        Wrapper<BillInvoiceItem> wrapper = new EntityWrapper().eq("order_detail_record_id",orderDetailVo.getOrderDetailRecordId()).eq("type","EXTERNAL_CHARGE");
        Integer count = billInvoiceItemMapper.update(billInvoiceItem, wrapper);
        logger.info("[更新账单明细起始时间完成,影响行数]count:{}",count);
    }

    /**
     * 执行更新下次账单日
     * @param orderDetailVo
     */
    private void updateNextBillDate(OrderDetailVo orderDetailVo) {
        // Sets the next bill date to the start plus one billing period, for example start day D
        // with a monthly period gives D plus one month. This applies to arrears lines always, and
        // to advance-per-period lines only while periods remain; advance-per-order lines are left
        // unchanged.
        logger.info("[激活时更新下次账单日] orderDetailVo:{}",orderDetailVo);
        BillProductPlanModel billProductPlanModel=orderDetailMapper.queryPlanInfo(orderDetailVo.getOrderDetailRecordId());

        if(ObjectUtils.isEmpty(billProductPlanModel)){
            logger.error("[根据订单详情id查询对应定价有误,忽略更新该记录下次账单日]");
            return;
        }
        //账单开始时间
        Date startTime = orderDetailVo.getStartTime();
        logger.info("[当前下一账单日] nextBillDate:{}",billProductPlanModel.getNextBillDate());
        //订单剩余账单周期
        Integer remainBillingQuantity = billProductPlanModel.getRemainBillingQuantity();
        // The remaining count here is read after updateRemainBillingQuantity ran in
        // activateService, so a per-period line whose count has reached zero gets no next bill
        // date.
        if(PayTypeEnum.IN_ARREAR.getCode().equals(billProductPlanModel.getPayType())
                ||  (PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(billProductPlanModel.getPayType()) && remainBillingQuantity>CommonConstant.ZERO) ){

            LocalDate localDate = LocalDate.fromDateFields(startTime).plus(BillingPeriodUtil.changeToPeriod(billProductPlanModel.getBillingPeriod(),CommonConstant.ONE));
            Integer count = orderDetailMapper.updateNextBillDate(orderDetailVo.getOrderDetailRecordId(), localDate.toDate());
            logger.info("[更新下一账单日完成,影响条数] count:{}",count);
        }
    }


    /**
     * 创建killbill订阅
     * @param input
     * @param orderDetailVo
     * @return
     */
    private Subscription createSubscription(Subscription input,OrderDetailVo orderDetailVo) {
        // Builds the Kill Bill create-subscription call. Both entitlement and billing start on the
        // detail's start date, so service and charging begin together.
        logger.info("createSubscription param is :input---->{},orderDetailVo--->{}",JSON.toJSON(input), JSON.toJSON(orderDetailVo));
        LocalDate entitlementDate = LocalDate.fromDateFields(orderDetailVo.getStartTime());
        LocalDate billingDate = LocalDate.fromDateFields(orderDetailVo.getStartTime());
        Boolean renameKeyIfExistsAndUnused = null;
        Boolean migrated = null;
        Integer bcd = null;
        // With callCompletion false the call returns without waiting, so the ten-second wait limit
        // does not come into play.
        Boolean callCompletion = false;
        long DEFAULT_WAIT_COMPLETION_TIMEOUT_SEC = 10L;
        ImmutableMap<String, String> NULL_PLUGIN_PROPERTIES = null;
        Subscription subscription = killbillSubscriptionService.createSubscription(input, entitlementDate, billingDate, renameKeyIfExistsAndUnused, migrated, callCompletion, DEFAULT_WAIT_COMPLETION_TIMEOUT_SEC, NULL_PLUGIN_PROPERTIES, xpOptions);
        logger.info("[获取到订阅 ] subscription:{}",subscription);
        return subscription;
    }

    /**
     * 根据订单id查询订单信息
     * @param orderRecordId
     * @return
     */
    public OrderModel queryOrderById(Long orderRecordId) {
        // Reuses the list query filtered only by this id, with offset 0 and a page of ten. A
        // missing order yields an empty OrderModel instead of null.
        Page page = new Page();
        page.setCurrent(CommonConstant.ONE);
        page.setSize(CommonConstant.TEN);
        logger.info("[根据订单id查询订单信息] orderRecordId:{}",orderRecordId);
        List<OrderModel> list = orderMapper.selectOrderList(page,orderRecordId,null,null,null,null,null,null,CommonConstant.ZERO,CommonConstant.TEN);
        if(CollectionUtils.isEmpty(list)){
            logger.warn("[查询不到对应订单信息]");
            return new OrderModel();
        }
        OrderModel orderModel = list.get(0);
        Order order=new Order();
        order.setRecordId(orderModel.getRecordId());
        // Reloads the raw Order through ActiveRecord so the returned model carries the order's
        // Kill Bill invoice id.
        Order orderInfo=order.selectById();
        orderModel.setInvoiceId(orderInfo.getInvoiceId());
        if(handOrderRecurringFlag(orderModel.getRecordId())){ orderModel.setRecurringFlag(IsRecurringEnum.TRUE.getCode());}
        else {orderModel.setRecurringFlag(IsRecurringEnum.FALSE.getCode());
        }
        //包含优惠券的订单查询优惠券的订单总额
        BigDecimal couponAmount = orderCouponRelationMapper.selectOrderCouponAmount(orderModel.getRecordId());
        // An order without coupon relations reports a coupon amount of 0 instead of null.
        if(!ObjectUtils.isEmpty(couponAmount)){
            orderModel.setCouponAmount(couponAmount);
        }else {
            orderModel.setCouponAmount(new BigDecimal(CommonConstant.ZERO));
        }
        return orderModel;
    }

    /**
     * 查询订单的套餐包明细及套餐包关联产品
     * @param orderRecordId 订单id
     * @return orderItems:订单套餐包明细列表
     */
    @Override
    public Map<String, Object> queryOrderPackageDetails(Long orderRecordId) {
        // Each package detail is enriched with its package's linked products, one query per
        // detail. The result is returned under the key orderItems.
        logger.info("[查询订单套餐包明细]orderRecordId:{}",orderRecordId);
        List<OrderPackageDetailModel> orderItems = queryOrderPackageDetailsByOrderId(orderRecordId);
        orderItems.forEach(item -> item.setProductPackageLinkDtoList(productPackageLinkMapper.selectPackageDetailById(item.getPackageRecordId())));
        Map<String, Object> map = new HashMap<>(16);
        map.put("orderItems", orderItems);
        return map;
    }

    @Override
    public List<OrderPackageDetailModel> queryOrderPackageDetailsByOrderId(Long orderId) {
        return orderPackageDetailMapper.queryByOrderId(orderId);
    }

    /**
     * 查询订单支付状态及订单的套餐包明细id
     * @param orderId
     * @return
     */
    @Override
    public OrderPaymentStatusVo queryOrderPaymentStatus(Long orderId) {
        // An unknown id is rejected with a ParameterException. Only the first package-detail id of
        // the order is reported.
        Order order = orderMapper.queryOrderInfo(orderId);
        if(order == null){
            throw new ParameterException(String.format("订单id = [%s] 不存在!", orderId));
        }
        OrderPaymentStatusVo orderPaymentStatusVo = new OrderPaymentStatusVo();
        orderPaymentStatusVo.setOrderStatus(order.getOrderStatus());
        List<Long> orderPackageIds = orderPackageDetailMapper.queryIdByOrderId(orderId);
        if(!CollectionUtils.isEmpty(orderPackageIds)){
            orderPaymentStatusVo.setOrderPackageId(orderPackageIds.get(0));
        }
        return orderPaymentStatusVo;
    }

    /**
     * 退款关闭订单:删除订单分润,关闭订单
     * @param orderId
     * @return
     */
    @Override
    public OrderModel refundOrder(Long orderId) {
        // Checks only that the order exists, not its status. Unlike closeOrder, it neither pauses
        // services nor closes the bill invoice; it deletes profit shares, marks the order CLOSED,
        // logs, and returns the order as queryOrderById rebuilds it.
        logger.info("[退款关闭订单]orderId:{}",orderId);
        if(orderMapper.queryOrderInfo(orderId) == null){
            throw new ParameterException(String.format("订单id = [%s] 不存在!", orderId));
        }
        Integer count = profitShareService.deleteProfit(orderId);
        orderMapper.updateOrderStatus(orderId,OrderStatusEnum.CLOSED.getCode());
        logService.saveLog(orderId,OperationTypeEnum.CLOSE_ORDER.getCode(),null,logTypeConfig.getCloseOrder());
        logger.info("[退款关闭订单完成]删除分润条数:{}",count);
        return queryOrderById(orderId);
    }

    /**
     * 更新提前开通订单的套餐包明细及对应订单明细的有效日期
     * @param orderActiveDateVo
     * @return
     */
    @Override
    public Boolean updateActiveDate(OrderActiveDateVo orderActiveDateVo) {
        // Applies the same start and end to every package detail of the order, and to the product
        // details whose ext1 holds that package-detail id. An order without package details
        // throws.
        logger.info("[更新订单有效日期]orderActiveDateVo:{}", JSON.toJSONString(orderActiveDateVo));
        List<Long> orderPackageIds = orderPackageDetailMapper.queryIdByOrderId(orderActiveDateVo.getOrderId());
        if(CollectionUtils.isEmpty(orderPackageIds)){
            throw new ParameterException(String.format("订单id = [%s] 未查询到订单明细信息!", orderActiveDateVo.getOrderId()));
        }
        Date date = new Date();
        orderPackageIds.forEach(id -> {
            OrderPackageDetail orderPackageDetail = new OrderPackageDetail();
            orderPackageDetail.setRecordId(id);
            orderPackageDetail.setStartTime(orderActiveDateVo.getStartTime());
            orderPackageDetail.setEndTime(orderActiveDateVo.getEndTime());
            orderPackageDetail.setUpdateTime(date);
            orderPackageDetailMapper.updateById(orderPackageDetail);
            //套餐包明细下的订单明细(ext1为套餐包明细id)
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setStartTime(orderActiveDateVo.getStartTime());
            orderDetail.setEndTime(orderActiveDateVo.getEndTime());
            orderDetail.setUpdateTime(date);
            // ext1 of an order detail holds the owning package detail's id, as written by
            // savePackageOrderDetails, which is why the update matches on it.
            Integer count = orderDetailMapper.update(orderDetail, new EntityWrapper().eq("ext1", id));
            logger.info("[更新订单明细有效日期]orderPackageId:{},count:{}",id,count);
        });
        return true;
    }

    @Override
    public OrderModel findBgyTrialOrder(Long companyId) {
        return orderMapper.findBgyTrialOrder(companyId);
    }

    /**
     * 关闭合同订单:关闭订单并停止服务
     * @param contactOrderId 订单id
     * @return 订单不存在或已关闭时返回false
     */
    @Override
    public Boolean closeContactOrder(Long contactOrderId) {
        logger.info("[关闭合同订单]contactOrderId:{}",contactOrderId);
        Order order = orderMapper.queryOrderInfo(contactOrderId);
        if(order == null || OrderStatusEnum.CLOSED.getCode().equals(order.getOrderStatus())){
            logger.warn("[合同订单不存在或已关闭]");
            return false;
        }
        orderMapper.updateOrderStatus(contactOrderId,OrderStatusEnum.CLOSED.getCode());
        closeOrderStopService(contactOrderId);
        logService.saveLog(contactOrderId,OperationTypeEnum.CLOSE_ORDER.getCode(),null,logTypeConfig.getCloseOrder());
        return true;
    }

    /**
     * 根据合同创建套餐包订单,合同信息存入订单ext3
     * @param contractInfoDto 合同信息,productList为套餐包编码
     * @return
     */
    @Override
    public Result createOrderByContract(ContractInfoDto contractInfoDto) {
        // Creates a package order from a contract. The company is found by tax number, a second
        // order for the same contract number is refused, and each package code is mapped to a
        // package. The order is created through addOrder, and the contract data is then stored as
        // JSON in the order's ext3.
        logger.info("[根据合同创建订单]contractInfoDto:{}", JSON.toJSONString(contractInfoDto));
        Company company = companyHelper.getCompanyByTaxNum(contractInfoDto.getTaxNum());
        if(company == null){
            return Result.fail(Message.THRID_COMPANY_NOT_EXIST);
        }
        // Duplicate detection relies on the ext3 JSON written below, which findContractOrders
        // parses back.
        if(!findContractOrders(company.getRecordId(), contractInfoDto.getContractNo()).isEmpty()){
            return Result.fail(Message.CREATE_ORDER_REPEAT);
        }
        List<PackageOrderVo> packageOrderVos = new ArrayList<>();
        for (String packageCode : contractInfoDto.getProductList()) {
            // Only the first package found for a code is used. An unknown code fails the whole
            // request before any order is written.
            List<ProductPackageDto> packages = billProductPackageMapper.findByPackageCode(packageCode);
            if(CollectionUtils.isEmpty(packages)){
                logger.warn("[合同套餐包不存在]packageCode:{}",packageCode);
                return Result.fail(Message.CONTRACT_PRODUCT_PACKAGE_ERROR);
            }
            PackageOrderVo packageOrderVo = new PackageOrderVo();
            packageOrderVo.setCompanyRecordId(company.getRecordId());
            packageOrderVo.setPackageRecordId(packages.get(0).getRecordId());
            // Each package is bought in the contract quantity, or 1 when none is given.
            packageOrderVo.setQuantity(ObjectUtils.isEmpty(contractInfoDto.getQuantity()) ? CommonConstant.ONE : contractInfoDto.getQuantity());
            packageOrderVos.add(packageOrderVo);
        }
        NewOrderVo newOrderVo = new NewOrderVo();
        newOrderVo.setCompanyRecordId(company.getRecordId());
        newOrderVo.setCompanyName(company.getCompanyName());
        newOrderVo.setOrgRecordId(0L);
        newOrderVo.setOrderType(OrderTypeEnum.NEW_PURCHASE.getCode());
        newOrderVo.setOrderRoute(CommonConstant.ONE);
        newOrderVo.setOrderWay(contractInfoDto.getOrderWay());
        // addPackageOrder uses this amount only when orderWay equals IMPORT_ORDER_WAY (3);
        // otherwise the amount to pay is computed from the package prices.
        newOrderVo.setOrderAmount(contractInfoDto.getAmount());
        newOrderVo.setPackageOrderVos(packageOrderVos);
        List<OrderModel> orderModels = addOrder(Lists.newArrayList(newOrderVo));
        if(CollectionUtils.isEmpty(orderModels)){
            return Result.fail(Message.CREATE_ORDER_EXCEPTION);
        }
        OrderDetailExtDto orderDetailExtDto = new OrderDetailExtDto();
        // Copies the contract's same-named properties, including the contract number, into the
        // object stored in ext3.
        BeanUtils.copyProperties(contractInfoDto, orderDetailExtDto);
        orderModels.forEach(orderModel -> {
            Order order = new Order();
            order.setRecordId(orderModel.getRecordId());
            order.setExt3(JSON.toJSONString(orderDetailExtDto));
            orderMapper.updateById(order);
        });
        return Result.success(orderModels);
    }

    /**
     * 合同终止时关闭合同订单,合同号须唯一匹配公司下的一笔订单
     * @param contractCloseDto
     * @return
     */
    @Override
    public Result closeOrderByContract(ContractCloseDto contractCloseDto) {
        // A missing company is treated as no matching order. Exactly one order must match the
        // contract number; none, several, or one already closed each return a distinct failure
        // result.
        logger.info("[合同终止关闭订单]contractCloseDto:{}", JSON.toJSONString(contractCloseDto));
        Company company = companyHelper.getCompanyByTaxNum(contractCloseDto.getTaxNum());
        List<Order> orders = company == null ? new ArrayList<>() : findContractOrders(company.getRecordId(), contractCloseDto.getContractNo());
        if(orders.isEmpty()){
            return Result.fail(Message.NO_MATCH_ORDER);
        }
        if(orders.size() > 1){
            return Result.fail(Message.MATCH_MULTIPLE_ORDER_ERROR);
        }
        Long orderId = orders.get(0).getRecordId();
        if(OrderStatusEnum.CLOSED.getCode().equals(orders.get(0).getOrderStatus())){
            return Result.fail(Message.ORDER_HAD_CLOSE);
        }
        // Reaches closeContactOrder only for a single open order, and returns the order id on
        // success.
        return closeContactOrder(orderId) ? Result.success(orderId) : Result.fail(Message.CLOSE_ORDER_FAIL);
    }

    /**
     * 公司下ext3中合同号匹配的订单
     */
    private List<Order> findContractOrders(Long companyRecordId, String contractNo) {
        // Loads every order of the company that has a non-null ext3 and filters them in memory by
        // parsing each ext3 as JSON. StringUtils.equals is null-safe, so a null contract number
        // matches stored JSON without one.
        List<Order> orders = orderMapper.selectList(new EntityWrapper().eq("company_record_id", companyRecordId).isNotNull("ext3"));
        return orders.stream().filter(order -> StringUtils.equals(contractNo, JSON.parseObject(order.getExt3(), OrderDetailExtDto.class).getContractNo())).collect(Collectors.toList());
    }

    /**
     * 创建订单,多订单详情
     * @param orderVo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public OrderModel createOrder(OrderVo orderVo) {
        // Creates an order with one detail per purchased unit. When the caller's amount is zero,
        // the order completes immediately and pay-complete details are activated. Otherwise the
        // order stays unpaid and gets a Kill Bill external charge, a local bill invoice, an
        // optional invoicing request, and detail and invoice-item rows. Coupons passed in are then
        // linked to the order and marked used.
        logger.info("createOrder param is :{}", JSON.toJSON(orderVo));
        //设置公共属性
        OrderModel orderModel = new OrderModel();
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        orderModel.setOrgName(authorizedUser.getOrgName());
        orderModel.setOrgRecordId(authorizedUser.getOrgId());
        orderModel.setInvitationCode(orderVo.getInvitationCode());
        orderModel.setCompanyRecordId(orderVo.getCompanyId());
        orderModel.setOrderType(OrderTypeEnum.NEW_PURCHASE.getCode());
        orderModel.setServiceOrgRecordId(orderVo.getServiceOrgId());
        orderModel.setOrderNeedPay(orderVo.getOrderAmount());
        orderModel.setOrderPendPay(orderVo.getOrderAmount());
        orderModel.setCreateBy(authorizedUser.getUserAccount());
        orderModel.setCreateTime(new Date());
        orderModel.setUpdateTime(new Date());
        CompanyPaymentInfoModel companyPaymentInfoModel = companyPaymentInfoService.getCurrentOrgCompanyPaymentInfo(orderVo.getServiceOrgId());
        orderModel.setServiceCompanyRecordId(companyPaymentInfoModel.getCompanyRecordId());
        //计算订单总金额
        BigDecimal orderAmount = orderAmount(orderVo);
        // The amount recomputed from plan tax prices is stored as orderAmount, while the need-pay
        // and pend-pay values above keep the caller's amount.
        orderModel.setOrderAmount(orderAmount);
        // Type ONE marks an upgrade: the order type changes and the pending amount becomes
        // totalPrice minus the discount.
        if(CommonConstant.ONE.equals(orderVo.getType())){
            //升级订单
            orderModel.setDiscountAmount(orderVo.getDiscountAmount());
            orderModel.setOrderType(OrderTypeEnum.UPGRADE.getCode());
            orderModel.setOrderPendPay(orderVo.getTotalPrice().subtract(orderVo.getDiscountAmount()));

        }
        Order order = new Order();
        BillInvoice billInvoice = new BillInvoice();
        //如果订单金额为0,不生成发票
        if (BigDecimal.ZERO.compareTo(orderVo.getOrderAmount()) == 0) {
            // The branch depends on the caller's orderAmount, not on the recomputed amount, so a
            // zero request creates no charge.
            logger.info("[订单总金额为零，订单直接完成，激活服务]");
            orderModel.setOrderStatus(OrderStatusEnum.COMPLETED.getCode());
            // BeanUtils copies same-named properties into the entity. The insert then fills the
            // generated record id that the details and logs need.
            BeanUtils.copyProperties(orderModel, order);
            //插入订单
            orderMapper.insert(order);
            orderModel.setRecordId(order.getRecordId());
            //记录订单日志和操作记录
            saveLogAndRecord(orderModel,orderVo);
            Integer type =OperationTypeEnum.COMPLETE_PAYMENT.getCode();
            logService.saveLog(orderModel.getRecordId(),type,null, logTypeConfig.getCompletePayment());
            //遍历创建订单详情
            for (ProductOrderModel productOrderModel : orderVo.getProductList()) {
                // Creates one detail per unit, each with quantity 1: an amount of "3" yields three
                // details. A non-numeric amount throws NumberFormatException.
                for(int i=0;i<Integer.parseInt(productOrderModel.getAmount());i++){
                    OrderDetail orderDetail = saveOrderDetail(productOrderModel, order.getRecordId(), orderVo.getOrgRecordId(), orderVo.getCompanyId(), authorizedUser.getUserAccount());
                    //订单金额为0时直接激活服务.
                    OrderDetailVo orderDetailVo = new OrderDetailVo();
                    orderDetailVo.setOrderDetailRecordId(orderDetail.getRecordId());
                    orderDetailVo.setStartTime(new Date());
                    // The end date comes from the plan: a fixed date for one-time
                    // advance-per-order plans, otherwise purchase time times the billing period.
                    orderDetailVo.setEndTime(getDefaultTargetDate(orderDetail));
                    orderDetailVo.setType(AdjustServiceTypeEnum.ACTIVATE_SERVICE.getCode());
                    orderDetailVo.setStartBillFlag(productOrderModel.getStartBillFlag());
                    //支付完成即开始计费时激活服务
                    if(StartBillFlagEnum.PAY_COMPLETE.getCode().equals(productOrderModel.getStartBillFlag())){
                        // Details whose start-bill flag is not PAY_COMPLETE are saved unactivated.
                        activateService(orderDetailVo);
                    }
                }
                //删除购物车中对应商品
                billShoppingCartService.deleteShoppingCart(productOrderModel.getShoppingCartRecordId());
            }
        } else {
            // Declared outside the try so the catch can void a charge that was already created in
            // Kill Bill.
            String chargeInvoiceId = null;
            try {
                //创建外部充值的订单
                logger.info("[订单总金额不为零，创建充值订单，待支付]");
                orderModel.setOrderStatus(OrderStatusEnum.UNPAIID.getCode());
                BeanUtils.copyProperties(orderModel, order);
                //插入订单
                orderMapper.insert(order);
                orderModel.setRecordId(order.getRecordId());
                //查询killbill账户
                String kbAccountId = companyKbAccountMapper.queryKbAccount(orderVo.getServiceOrgId(), orderVo.getCompanyId());
                logger.info("kbAccountId 000000000000000000 is :{}", kbAccountId);
                Company company = companyMapper.selectById(orderVo.getCompanyId());
                Organization organization = organizationMapper.selectById(orderVo.getServiceOrgId());
                //创建外部充值订单
                chargeInvoiceId = killbillInvoiceService.createExternalCharge(kbAccountId,orderVo.getOrderAmount(), order.getRecordId()+"", xpOptions);
                // A null or empty invoice id from Kill Bill aborts the order; the charge
                // description carries the order's record id.
                if (null == chargeInvoiceId || "".equals(chargeInvoiceId)) {
                    throw new BillServiceException("0001","调用kb创建支付订单异常");
                }
                //更新订单里的invoiceId
                order.setInvoiceId(chargeInvoiceId);
                // The order row is written twice: first to obtain its id for the charge
                // description, then to store the charge's invoice id.
                orderMapper.updateById(order);
                orderModel.setInvoiceId(chargeInvoiceId);
                billInvoice.setInvoiceId(chargeInvoiceId);
                billInvoice.setServiceCompanyRecordId(companyPaymentInfoModel.getCompanyRecordId());
                billInvoice.setServiceOrgRecordId(orderVo.getServiceOrgId());
                billInvoice.setCompanyRecordId(orderVo.getCompanyId());
                billInvoice.setAmount(orderVo.getOrderAmount());
                billInvoice.setBalance(orderVo.getOrderAmount());
                billInvoice.setInvoiceStatus(InvoiceStatus.WAIT_FOR_PAY.name());
                billInvoice.setTenantId(organization.getKbTenantId());
                billInvoice.setAccountId(kbAccountId);
                billInvoice.setCompanyName(company.getCompanyName());
                // For an upgrade, the charge date is the original detail's end minus its remaining
                // periods. For example, an end 12 months ahead with 4 monthly periods remaining
                // gives a date 8 months ahead. With no end time it is today plus FOURTEEN days.
                if(CommonConstant.ONE.equals(orderVo.getType())){
                    Long originalOrderDetailRecordId = orderVo.getOriginalOrderDetailRecordId();
                    OrderDetail orderDetail = orderDetailMapper.selectById(originalOrderDetailRecordId);
                    Integer remainBillingQuantity = orderDetail.getRemainBillingQuantity();
                    /*应付时间重新计算，取当前订单结束时间减去可用周期数*/
                    Date endTime = orderDetail.getEndTime();
                    LocalDate localDate;
                    if(ObjectUtils.isEmpty(endTime)){
                        localDate = LocalDate.now().plusDays(CommonConstant.FOURTEEN);
                    }else {
                        String purchaseTimeUnit = orderDetail.getPurchaseTimeUnit();
                        localDate = LocalDate.fromDateFields(endTime).minus(BillingPeriodUtil.changeToPeriod(purchaseTimeUnit,remainBillingQuantity));
                    }
                    logger.info("[当前应付时间]localDate:{}",localDate);
                    //更新发票的应付时间
                    billInvoice.setChargeDate(localDate.toDate());
                }
                billInvoiceMapper.insert(billInvoice);
                orderModel.setInvoiceRecordId(billInvoice.getRecordId());
                //下单时申请发票
                if(OrderInvoiceFlagEnum.YES.getCode().equalsIgnoreCase(orderVo.getInvoiceFlag())){
                    // The invoice flag is compared case-insensitively. The invoice is marked
                    // APPLIED even if the stored make-out info is not found; the apply row is only
                    // written when that info exists.
                    logger.info("[下单时申请开票，添加开票申请]");
                    billInvoice.setInvoiceMake(InvoiceMake.APPLIED.name());
                    billInvoiceMapper.updateById(billInvoice);
                    BillInvoiceMakeOutInfo billInvoiceMakeOutInfo = billInvoiceMakeOutInfoMapper.selectById(orderVo.getMakeOutInfoId());
                    if (null != billInvoiceMakeOutInfo) {
                        BillInvoiceMakeOutApply billInvoiceMakeOutApply = new BillInvoiceMakeOutApply();
                        BeanUtils.copyProperties(billInvoiceMakeOutInfo, billInvoiceMakeOutApply);
                        billInvoiceMakeOutApply.setBillInvoiceRecordId(billInvoice.getRecordId());
                        billInvoiceMakeOutApply.setCompanyRecordId(company.getRecordId());
                        billInvoiceMakeOutApply.setInvoiceId(chargeInvoiceId);
                        billInvoiceMakeOutApplyMapper.insert(billInvoiceMakeOutApply);
                    }
                }
                //遍历创建订单详情 + 创建发票明细
                for (ProductOrderModel productOrderModel : orderVo.getProductList()) {
                    // As in the zero-amount branch, each unit becomes its own detail, here with a
                    // matching EXTERNAL_CHARGE invoice item on the same bill invoice.
                    for(int i=0;i<Integer.parseInt(productOrderModel.getAmount());i++){
                        saveOrderDetailAndInvoiceItem(productOrderModel, order.getRecordId(), orderVo.getOrgRecordId(), orderVo.getCompanyId(), authorizedUser.getUserAccount(), billInvoice.getRecordId(), chargeInvoiceId);
                    }
                    //删除购物车中对应商品
                    billShoppingCartService.deleteShoppingCart(productOrderModel.getShoppingCartRecordId());
                }
                //记录订单日志和操作记录
                saveLogAndRecord(orderModel, orderVo);
            } catch (Exception e) {
                // On any failure after the charge exists, the Kill Bill invoice is voided before
                // rethrowing. The rethrow lets the transaction roll back the local rows.
                if (!StringUtils.isEmpty(chargeInvoiceId)) {
                    killbillInvoiceService.voidInvoice(chargeInvoiceId, xpOptions);
                }
                throw e;
            }
        }
        //存储优惠券和订单中间表
        Long companyId = orderVo.getCompanyId();
        // Runs for both branches. Null entries in the coupon list are skipped; each other id gets
        // a relation row and is marked used for the company.
        orderVo.getCouponRecordIds().stream().forEach(item->{
            if(!ObjectUtils.isEmpty(item)){
                BillOrderCouponRelation relation = new BillOrderCouponRelation();
                relation.setOrderRecordId(order.getRecordId());
                relation.setCouponRecordId(item);
                orderCouponRelationMapper.insert(relation);
                //已使用
                couponDetailMapper.updateCouponStatus(companyId,item);
                logger.info("[更新优惠券状态为已核销完成]companyId:{},couponRecordId:{}",companyId,item);
            }
        });
        return orderModel;
    }


    /**
     * 订单的日志和操作记录
     * @param orderModel
     * @param orderVo
     */
    @Transactional(rollbackFor = Exception.class,propagation = Propagation.SUPPORTS)
    public void saveLogAndRecord(OrderModel orderModel,OrderVo orderVo) {

        // Every call shown here is made from inside this class and shares the caller's
        // transaction. Upgrades (type ONE) write a creation log on the new order, an upgrade log
        // on the original order and a link row; any other type writes a single creation log.
        Long recordId = orderModel.getRecordId();
        Integer type =OperationTypeEnum.CREATE_ORDER.getCode();
        Integer updateType =OperationTypeEnum.UPGRADE_SERVICE.getCode();
        //对升级的订单进行特殊处理
        if(CommonConstant.ONE.equals(orderVo.getType())){
            // Plan info and the parent order id are looked up from the original detail, so the
            // logs name the service being upgraded.
            PlanInfoDto planInfoDto = orderDetailMapper.selectPlanInfo(orderVo.getOriginalOrderDetailRecordId());
            Long orderRecordId = orderDetailMapper.selectOrderRecordId(orderVo.getOriginalOrderDetailRecordId());
            String upgradeCreateOrderContent = logTypeConfig.getUpgradeCreateOrder();
            String upgradeCreateOrderContentStr = String.format(upgradeCreateOrderContent,orderRecordId,planInfoDto.getProductName(),planInfoDto.getPlanName());
            logService.saveLog(recordId, type, null, upgradeCreateOrderContentStr);
            String upgradeServiceContent = logTypeConfig.getUpgradeService();
            String upgradeServiceContentStr = String.format(upgradeServiceContent,planInfoDto.getProductName(),planInfoDto.getPlanName(),recordId);
            //对原服务的升级操作记录保存
            logService.saveLog(orderRecordId, updateType, null, upgradeServiceContentStr);
            //保存升级订单的关联关系
            saveUpgradeOrderRecord(orderRecordId,orderVo.getOriginalOrderDetailRecordId(),recordId);

        }else {
            // The plain create-order template is used without formatting.
            logService.saveLog(recordId, type, null, logTypeConfig.getCreateOrder());
        }
    }

    /**
     * 保存升级订单关联关系
     * @param orderRecordId 原订单id
     * @param originalOrderDetailRecordId 原订单详情id
     * @param recordId  新订单id
     */
    private void saveUpgradeOrderRecord(Long orderRecordId, Long originalOrderDetailRecordId, Long recordId) {
        // Links the new order to the original order and detail it upgrades; the link is stored
        // with the NORMAL delete flag.
        logger.info("[保存升级订单关系]原订单id:{},原订单详情id:{},订单id:{}",orderRecordId,originalOrderDetailRecordId,recordId);
        BillUpgradeOrderLink billUpgradeOrderLink = new BillUpgradeOrderLink();
        billUpgradeOrderLink.setOriginOrderRecordId(orderRecordId);
        billUpgradeOrderLink.setOriginOrderDetailRecordId(originalOrderDetailRecordId);
        billUpgradeOrderLink.setOrderRecordId(recordId);
        billUpgradeOrderLink.setIsDelete(FlagEnum.NORMAL.getCode());
        upgradeOrderLinkMapper.insert(billUpgradeOrderLink);
        logger.info("[保存升级订单关系完成]");
    }


    /**
     * 统计订单总额
     * @param orderVo
     * @return
     */
    private BigDecimal orderAmount(OrderVo orderVo) {
        // Sums tax price times unit count times duration over the product list. For example, 99.5
        // × 2 × 3 = 597. An empty list gives 0.
        List<ProductOrderModel> productList = orderVo.getProductList();
        // Each product issues its own tax-price query.
        BigDecimal orderAmount = productList.stream().map(item -> {
            BigDecimal taxPrice = planMapper.selectTaxPrice(item.getProductPriceId());
            BigDecimal price = taxPrice.multiply(new BigDecimal(item.getAmount())).multiply(new BigDecimal(item.getBuyDuration()));
            return price;
        }).reduce((v1, v2) -> v1.add(v2)).orElse(new BigDecimal(CommonConstant.ZERO));
        //订单的费用是整数的金额使用0位小数,否则保留两位
        if (new BigDecimal(orderAmount.intValue()).compareTo(orderAmount) == 0) {
            // A whole-number total is shown without decimals, so 597 becomes 597. Anything else
            // keeps two decimals rounded half up, so 33.333 becomes 33.33. intValue truncates,
            // which is what makes this test detect whole values.
            orderAmount = orderAmount.setScale(CommonConstant.ZERO, BigDecimal.ROUND_DOWN);
        } else {
            orderAmount = orderAmount.setScale(CommonConstant.TWO, BigDecimal.ROUND_HALF_UP);
        }
        return orderAmount;
    }

    /**
     * 获取订单默认的下单结束时间
     * @param orderDetail
     * @return
     */
    public Date getDefaultTargetDate(OrderDetail orderDetail) {
        // Computes the default service end for a new detail from its plan.
        Long productPlanId = orderDetail.getProductPlanId();
        //查询定价信息
        BillProductPlan billProductPlan = planMapper.selectById(productPlanId);
        //一次性服务账单周期为一次性,支付方式为预付
        if(BilllingCycleFlagEnum.ONETIME.getCode().equals(billProductPlan.getBillingCycleFlag())
                && PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(billProductPlan.getPayType())){
            // One-time plans paid in advance per order end on the fixed date held by
            // BillingPeriodUtil.DATE. If that text cannot be parsed, the error is logged and the
            // purchase-time calculation below is used instead.
            try {
                return SafeDateFormat.get().parse(BillingPeriodUtil.DATE);
            } catch (ParseException e) {
                logger.error("[时间格式解析有误] dateString:{}",BillingPeriodUtil.DATE);
            }
        }
        //购买时长
        Integer purchaseTime = orderDetail.getPurchaseTime();
        //根据购买单位获取账单周期
        BillingPeriod billingPeriod = KillbillInvoiceServiceImpl.getBillingPeriod(orderDetail.getPurchaseTimeUnit());
        // Converts the purchase unit to a Kill Bill billing period and lets the invoice service
        // compute the date that lies purchaseTime periods ahead.
        LocalDate targetDate = KillbillInvoiceServiceImpl.getTargetDate(purchaseTime,billingPeriod);
        logger.info("getDefaultTargetDate param is :{}, and result is :{}", JSON.toJSON(orderDetail), targetDate.toDate());
        return targetDate.toDate();
    }

    /**
     * 创建订单详情
     * @param productOrderModel
     * @param orderRecodeId
     * @param orgId
     * @param companyId
     * @return
     */
    public OrderDetail  saveOrderDetail(ProductOrderModel productOrderModel, Long orderRecodeId, Long orgId, Long companyId,String userAccount) {
        // Builds and inserts one detail for a single unit. Purchase time and remaining periods
        // both start at buyDuration, and Integer.valueOf throws on non-numeric text.
        BillProduct product = billProductMapper.selectById(productOrderModel.getProductRecordId());
        BillProductPlan productPlan = billProductPlanMapper.selectById(productOrderModel.getProductPriceId());
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setOrderRecordId(orderRecodeId);
        orderDetail.setServiceOrgRecordId(product.getOrgRecordId());
        orderDetail.setProductCode(product.getCode());
        orderDetail.setProductRecordId(product.getRecordId());
        orderDetail.setProductName(product.getName());
        orderDetail.setProductPlanId(productPlan.getRecordId());
        orderDetail.setOrgRecordId(orgId);
        orderDetail.setPurchaseTime(Integer.valueOf(productOrderModel.getBuyDuration()));
        // Quantity is fixed at 1 because callers create one detail per unit.
        orderDetail.setQuantity(1);
        logger.info("[buyDuration:{}]",productOrderModel.getBuyDuration());
        orderDetail.setRemainBillingQuantity(Integer.valueOf(productOrderModel.getBuyDuration()));
        orderDetail.setCompanyRecordId(companyId);
        //计算订单详情的总价
        setOrderDetailTotalPrice(orderDetail,productPlan,product,productOrderModel);
        //订单明细对应购买单位
        orderDetail.setPurchaseTimeUnit(productPlan.getBillingPeriod());
        orderDetail.setRecurringFlag(productOrderModel.getRecurringFlag());
        orderDetail.setCreateBy(userAccount);
        orderDetail.setCreateTime(new Date());
        orderDetail.setUpdateTime(new Date());
        orderDetailMapper.insert(orderDetail);
        return orderDetail;
    }

    /**
     * 设置订单详情的总价
     * @param orderDetail
     * @param productPlan
     * @param product
     * @param productOrderModel
     */
    private void setOrderDetailTotalPrice(OrderDetail orderDetail,BillProductPlan productPlan,BillProduct product,ProductOrderModel productOrderModel) {
        // Sets the detail total from the plan's fixed price and pay type. Per-period advance
        // charges one period, per-order advance charges price times duration, and arrears charges
        // 0. Any other pay type leaves the total unset.
        if (AmountTypeEnum.TAX_INCLUDE.getCode().equals(productPlan.getAmountType())) {
            if(PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(productPlan.getPayType())){
                orderDetail.setTotalPrice(productPlan.getFixedPrice());
            }
            if(PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(productPlan.getPayType())){
                //预付订单,订单详情的总价等于定价单价乘以购买时长
                orderDetail.setTotalPrice(productPlan.getFixedPrice().multiply(new BigDecimal(productOrderModel.getBuyDuration())));
            }
            if(PayTypeEnum.IN_ARREAR.getCode().equals(productPlan.getPayType())){
                //后付服务总价为0
                orderDetail.setTotalPrice(new BigDecimal(0));
            }
        } else {
            // Tax-exclusive plans gross the price up by the product's tax rate code. The rate is
            // read as a whole percentage.
            String taxRateCode = product.getTaxRateCode();
            Integer taxRate = taxRateMapper.queryRateByCode(taxRateCode);
            // fixed / 100 × (rate + 100): for example 100 at rate 6 gives 1 × 106 = 106, and 200
            // at rate 13 gives 2 × 113 = 226. Dividing by 100 always terminates, so the unscaled
            // divide cannot throw.
            BigDecimal totalPrice = productPlan.getFixedPrice().divide(new BigDecimal(CommonConstant.ONE_HUNDRED)).multiply(new BigDecimal(taxRate+CommonConstant.ONE_HUNDRED));
            if(PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(productPlan.getPayType())){
                //预付服务取单价为总价
                orderDetail.setTotalPrice(totalPrice.setScale(CommonConstant.TWO,BigDecimal.ROUND_DOWN));
            }
            if(PayTypeEnum.IN_ADVANCE_ORDER.getCode().equals(productPlan.getPayType())) {
                //预付订单,订单详情的总价等于定价单价乘以购买时长
                orderDetail.setTotalPrice(totalPrice.multiply(new BigDecimal(productOrderModel.getBuyDuration())).setScale(CommonConstant.TWO,BigDecimal.ROUND_DOWN));
            }
            if(PayTypeEnum.IN_ARREAR.getCode().equals(productPlan.getPayType())){
                //后付服务总价为0
                orderDetail.setTotalPrice(new BigDecimal(0));
            }
        }
    }

    /**
     * Same detail construction as saveOrderDetail, plus one EXTERNAL_CHARGE invoice item under the
     * given bill invoice and Kill Bill invoice id.
     */
    public OrderDetail saveOrderDetailAndInvoiceItem(ProductOrderModel productOrderModel, Long orderRecodeId, Long orgId, Long companyId,String userAccount, Long billInvoiceRecordId, String chargeInvoiceId) {
        BillProduct product = billProductMapper.selectById(productOrderModel.getProductRecordId());
        BillProductPlan productPlan = billProductPlanMapper.selectById(productOrderModel.getProductPriceId());
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setOrderRecordId(orderRecodeId);
        orderDetail.setServiceOrgRecordId(product.getOrgRecordId());
        orderDetail.setProductCode(product.getCode());
        orderDetail.setProductRecordId(product.getRecordId());
        orderDetail.setProductName(product.getName());
        orderDetail.setProductPlanId(productPlan.getRecordId());
        orderDetail.setOrgRecordId(orgId);
        orderDetail.setPurchaseTime(Integer.parseInt(productOrderModel.getBuyDuration()));
        orderDetail.setQuantity(1);
        logger.info("[buyDuration:{}]",productOrderModel.getBuyDuration());
        orderDetail.setRemainBillingQuantity(Integer.parseInt(productOrderModel.getBuyDuration()));
        orderDetail.setCompanyRecordId(companyId);
        //计算订单详情的总价
        this.setOrderDetailTotalPrice(orderDetail,productPlan,product,productOrderModel);
        //订单明细对应购买单位
        orderDetail.setPurchaseTimeUnit(productPlan.getBillingPeriod());
        orderDetail.setRecurringFlag(productOrderModel.getRecurringFlag());
        orderDetail.setCreateBy(userAccount);
        orderDetail.setCreateTime(new Date());
        orderDetail.setUpdateTime(new Date());
        orderDetailMapper.insert(orderDetail);
        BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
        billInvoiceItem.setOrderRecordId(orderRecodeId);
        billInvoiceItem.setOrderDetailRecordId(orderDetail.getRecordId());
        billInvoiceItem.setBillInvoiceRecordId(billInvoiceRecordId);
        //发票明细的金额取下单商品的总价
        billInvoiceItem.setAmount(productOrderModel.getTotalPrice());
        // The item amount above comes from the caller's product total, not the total just computed
        // for the detail, so the two can differ.
        billInvoiceItem.setType("EXTERNAL_CHARGE");
        billInvoiceItem.setInvoiceId(chargeInvoiceId);
        billInvoiceItem.setBillingPeriod(productPlan.getBillingPeriod());
        billInvoiceItem.setPrettyPlanName(productPlan.getName());
        billInvoiceItem.setPrettyProductName(product.getName());
        billInvoiceItemMapper.insert(billInvoiceItem);
        return orderDetail;
    }


    /**
     * 生成预订单
     */
    public OrderPriceModel createPreOrder(List<PreOrderVo> preOrderVos) throws BillServiceException {
        // Prices a cart without writing anything. Each line is priced from its plan: one-time
        // plans by fixed price times quantity, invoice-after plans at 0, and everything else by a
        // Kill Bill dry run. Upgrade credit and coupons are then subtracted, with no floor at
        // zero, and the line prices are summed into the total.
        logger.info("createPreOrder param is:{}", JSON.toJSON(preOrderVos));
        OrderPriceModel orderPriceModel = new OrderPriceModel();
        List<OrderDetailModel> orderDetailModels = new ArrayList<>();
        BigDecimal totalAmount = new BigDecimal(0);
        for (PreOrderVo preOrderVo : preOrderVos) {
            OrderDetailModel orderDetailModel = new OrderDetailModel();
            //计算一个产品的总价
            BillProduct product = billProductMapper.selectById(preOrderVo.getProductId());
            BillProductPlan productPlan = billProductPlanMapper.selectById(preOrderVo.getProductPriceId());
            BeanUtils.copyProperties(preOrderVo, orderDetailModel);
            orderDetailModel.setProductRecordId(preOrderVo.getProductId());
            orderDetailModel.setProductPlanId(preOrderVo.getProductPriceId());
            // Stays zero for tax-inclusive plans, so no tax is added below.
            BigDecimal taxRate = BigDecimal.ZERO;
            //不含税定价时查询产品税率
            if (AmountTypeEnum.TAX_EXCLUDE.getCode().equals(productPlan.getAmountType())) {
                BillTaxRateModel billTaxRateModel = billTaxRateService.getTaxRateByCode(product.getTaxRateCode());
                // The rate is a whole percentage turned into a fraction, for example 13 × 0.01
                // gives 0.13. The BigDecimal built from a double keeps its binary expansion, and
                // the later setScale(2, 4) rounds the result back to cents.
                taxRate = (null == billTaxRateModel) ? BigDecimal.ZERO : new BigDecimal( billTaxRateModel.getTaxRate()*0.01);
            }
            BigDecimal price;
            //一次性服务,直接用定价的固定价格计算
            if (BilllingCycleFlagEnum.ONETIME.getCode().intValue()==(productPlan.getBillingCycleFlag().intValue())) {
                // Rounding mode 4 is half-up, for example fixed price 50 × quantity 3 = 150.00.
                price = productPlan.getFixedPrice().multiply(new BigDecimal(preOrderVo.getQuantity())).setScale(2, 4);
                // Tax-inclusive prices are left as they are. Otherwise the price is multiplied by
                // 1 plus the rate, for example 150.00 × 1.06 = 159.00.
                price = BigDecimal.ZERO.equals(taxRate)? price:price.multiply(taxRate.add(BigDecimal.ONE)).setScale(2, 4);
                logger.info("one time preOrder price is :{}",price);
            /*支付方式为PAY_AFTER_INVOICE时，价格直接为0*/
            } else if (PlanPayTypeEnum.PAY_AFTER_INVOICE.getCode().intValue()==productPlan.getPayType().intValue()) {
                price =BigDecimal.ZERO;
                logger.info("PAY_AFTER_INVOICE preOrder price is :{}",price);
            } else {
                logger.info("dryRun param is : product code is :{}, plan bill period is :{}, time is :{}, plan code is :{}, xpOptions is :{}",product.getCode(),productPlan.getBillingPeriod(), Integer.parseInt(preOrderVo.getTimes()),productPlan.getCode(),JSON.toJSON(xpOptions));
                // Kill Bill computes the total for the requested number of periods of the plan;
                // times is parsed as an integer here.
                price = killbillInvoiceService.dryRun(product.getCode(), productPlan.getBillingPeriod(), Integer.parseInt(preOrderVo.getTimes()),productPlan.getCode(),xpOptions);
                logger.info("dryRun result  is : {}", price);
                // The dry run signals failure with -1, which aborts pricing.
                if(new BigDecimal(-1).equals(price)){
                    throw new BillServiceException("GET_PRICE_FAIL","GETTING PRICE FROM KILLBILL EXCEPTION");
                }
                //支付方式为PRE_PAY_FOR_CYCLE时价格为单价，获取到的查询总价除以购买时长
                if (PlanPayTypeEnum.PRE_PAY_FOR_CYCLE.getCode().intValue()==productPlan.getPayType().intValue()) {
                    // Per-cycle prepay is shown as a unit price: for example a total of 1200 over
                    // 12 periods gives 100.00. The text is trimmed first because times arrives as
                    // a string.
                    price = price.divide(new BigDecimal(preOrderVo.getTimes().trim()), 2, 4);
                }
                logger.info("preOrder result price is :{}",price);
            }
            //处理升级场景下订单的剩余折扣金额,直接在查询的总价上进行减法运算
            if(null!=preOrderVo.getOrderDetailRecordId()){
                // For an upgrade, the original detail's remaining discount is subtracted, then any
                // coupon amount: 100 − 30 − 10 = 60. Nothing stops a line going negative.
                price=price.subtract(orderDetailMapper.queryOrderDetailInfo(preOrderVo.getOrderDetailRecordId()).getRemainDiscountAmount());
            }
            //处理优惠券优惠的金额
            if(!ObjectUtils.isEmpty(preOrderVo.getCouponAmount())){
                price=price.subtract(preOrderVo.getCouponAmount());
            }
            orderDetailModel.setTotalPrice(price);
            // The order total is the plain sum of the line prices after these deductions.
            totalAmount = totalAmount.add(price);
            orderDetailModel.setTotalPrice(price);
            orderDetailModels.add(orderDetailModel);
        }
        orderPriceModel.setTotalAmount(totalAmount);
        orderPriceModel.setOrderDetailModels(orderDetailModels);
        logger.info("createPreOrder result is :{}", JSON.toJSON(orderPriceModel));
        return orderPriceModel;
    }

    /**
     * 校验提交订单确认接口
     * @param productList 用户选购的产品id
     * @param companyRecordId 用户提交订单的公司id
     *@Return 合法时返回null,不合法的情况组装对应提示
     */
    public Map verifySubmitOrder(List<Long> productList, Long companyRecordId) {
        // Checks add-on products against their required base products. An add-on passes if it has
        // no configured base, if one of its bases is in this same submission, or if the company
        // already has a base in service. Otherwise it is reported. Returns null when nothing is
        // reported.
        logger.info("[执行校验提交订单接口]productList:{},companyRecordId：{}",productList,companyRecordId);
        //addOn的产品id对应依赖的baseList的productId
        Map<Long,List<Long>> mapIds = new HashMap<>(16);
        //收集addOn产品
        List<Long> addOnProductIdList = billProductMapper.queryAddOnProductId(productList);
        // Inside this forEach lambda, each return acts as continue for the current add-on.
        addOnProductIdList.stream().forEach(item->{
            List<Long> baseProductIdList = dependentProductMapper.selectBaseProductId(item);
            // An add-on with no base products configured is allowed.
            if(CollectionUtils.isEmpty(baseProductIdList)){
                logger.warn("[该addOn产品暂未配置依赖base产品]productRecordId:{}",item);
                return;
            }
            //判断基础产品是否存在于该次执行的服务列表
            boolean b = productList.stream().anyMatch(id -> baseProductIdList.contains(id));
            // Buying a base product in the same order satisfies the dependency.
            if(b){
                return;
            }
            //已购买依赖产品
            List<Long> productIds=orderDetailMapper.queryInServiceProduct(baseProductIdList,companyRecordId);
            // A base product the company already has in service also satisfies it.
            if(!CollectionUtils.isEmpty(productIds)){
                return;
            }
            //不合法 key为addOn产品id,value为依赖的base产品id
            mapIds.put(item,baseProductIdList);
        });
        // null, not an empty map, signals that the submission is valid.
        if(mapIds.size()<=0) {return null;}
        Map<String,List<String>> map=new HashMap<>(16);
        mapIds.forEach((k,v)->{
            //构造addOn的产品名称
            String addOnproductName = billProductMapper.selectProductNameById(k);
            //构造base产品的名称
            List<String> productListName = billProductMapper.selectListProductName(v);
            // Add-ons sharing a display name merge their base-name lists without duplicates. For
            // example, two add-ons both named X that need [A, B] and [B, C] give X → [A, B, C].
            if(map.containsKey(addOnproductName)){
                List<String> value = map.get(addOnproductName);
                value.addAll(productListName);
                value=value.stream().distinct().collect(Collectors.toList());
                map.put(addOnproductName,value);
            }else {
                List<String> list= new ArrayList<>();
                list.addAll(productListName);
                map.put(addOnproductName,list);
            }
        });
        return map;
    }

    /**
     * 根据账单id更改账单对应订单状态
     * @param invoiceId
     * @param amount
     * @return
     */
    @Override
    public Boolean updateOrderStatusByInvoiceId(String invoiceId, BigDecimal amount) {
        // The amount is only logged. Every unpaid order carrying this invoice id is marked
        // completed with the current time as payment time. Returns false when no unpaid order
        // matches.
        logger.info("[更新订单状态]invoiceId:{},amount:{}",invoiceId,amount);
        List<Order> orders = this.selectList(new EntityWrapper().eq("invoice_id", invoiceId).eq("order_status",OrderStatusEnum.UNPAIID.getCode()));
        if(CollectionUtils.isEmpty(orders)){
            logger.warn("[未查询到匹配的订单]");
            return false;
        }
        logger.info("[查询账单id,状态匹配订单列表]orders:{}", JSON.toJSON(orders));
        orders.stream().forEach(order->{
            order.setOrderStatus(OrderStatusEnum.COMPLETED.getCode());
            order.setPaymentTime(new Date());
        });
        // Batch update through the MyBatis-Plus base service; the result is what the caller
        // receives.
        boolean boo = this.updateBatchById(orders);
        logger.info("[更新状态完成]boo:{}",boo);
        return boo;
    }


    /**
     * 导出订单清单excel文件
     * @param response
     * @param orderQueryCondition
     */
    public void exportOrderList(HttpServletResponse response, OrderQueryCondition orderQueryCondition) {
        //批量导出的时候最多导出1万条数据.
        logger.info("[开始批量导出订单]orderQueryCondition:{}",orderQueryCondition);
        // Exports up to TEN_THOUSAND orders. Explicitly chosen ids bypass the filters; otherwise
        // the ids come from queryOrderList run with the caller's conditions. Each order is then
        // reloaded through queryOrderById and written as one spreadsheet row.
        List<Long> orderIdList = orderQueryCondition.getOrderIdList();
        // Sets type, page and size on the caller's own condition object. queryOrderList still
        // forces type ONE for non-admin users.
        orderQueryCondition.setType(CommonConstant.TWO);
        orderQueryCondition.setPage(CommonConstant.ONE);
        orderQueryCondition.setSize(CommonConstant.TEN_THOUSAND);
        //如果主动提起选择的订单为空,则按照当前所有查询条件导出,反之按选择的订单id导出
        if(CollectionUtils.isEmpty(orderIdList)){
            Page page = this.queryOrderList(orderQueryCondition);
            List<OrderModel> list = page.getRecords();
            orderIdList = list.stream().map(item->{return item.getRecordId();}).collect(Collectors.toList());
        }
        // The ids are reloaded on a parallel stream; map and collect keep the list's order, so
        // rows follow orderIdList.
        List<OrderModel> orderModels = orderIdList.parallelStream().map(item -> {
            return this.queryOrderById(item);
        }).collect(Collectors.toList());
        // 创建excel工作簿
        HSSFWorkbook workbook = new HSSFWorkbook();
        // 创建sheet
        HSSFSheet sheet = workbook.createSheet(sheetName);
        createTitle(workbook, sheet);
        buildExcelData(sheet, orderModels);
        // The download name embeds the current date formatted by SafeDateFormat.
        String exportFileName = String.format(fileName, SafeDateFormat.get().format(new Date()));
        try {
            buildExcelDocument(exportFileName, workbook, response);
        } catch (Exception e) {
            logger.error("[浏览器下载excel异常]e:{}",e);
            // Write failures are logged and rethrown unchecked, so the transaction rolls back and
            // the caller sees the error.
            throw new IllegalStateException("浏览器下载excel异常", e);
        }
        logger.info("[浏览器下载excel完成]");
    }

    /**
     * 暂停服务
     * (1.更新服务状态;2.更新下一账单日;3.记录操作日志;4.调用killbill暂停bundle)
     * @param orderDetailVo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean pauseService(OrderDetailVo orderDetailVo) {
        // Pauses one detail: it checks the state and the subscription, sets PAUSE, adjusts the
        // next bill date and logs. The Kill Bill bundle pause comes last, so a failure in the
        // earlier steps throws before anything is sent to Kill Bill.
        logger.info("[执行停止服务接口]orderDetailVo:{}", JSON.toJSON(orderDetailVo));
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setRecordId(orderDetailVo.getOrderDetailRecordId());
        OrderDetail orderDetailInfo = orderDetail.selectById();
        String subscriptionId=orderDetailInfo.getSubscriptionId();
        // Only ACTIVATED or RESUME details can be paused; any other state throws
        // PAUSE_SERVICE_FAIL.
        if(!(ServiceActiveFlagEnum.ACTIVATED.getCode().equals(orderDetailInfo.getServiceActiveFlag())
                || ServiceActiveFlagEnum.RESUME.getCode().equals(orderDetailInfo.getServiceActiveFlag()))){
            logger.error("[该订单详情对应状态不是激活状态,不进行停止操作] orderDetailRecordId:{}",orderDetailVo.getOrderDetailRecordId());
            throw new BillServiceException(CustomizeExceptionEnum.PAUSE_SERVICE_FAIL.getCode(), CustomizeExceptionEnum.PAUSE_SERVICE_FAIL.getMessage());
        }
        // A detail without a subscription id has nothing to pause in Kill Bill and is rejected
        // with the same error.
        if(StringUtils.isEmpty(subscriptionId)){
            logger.error("[未找到该订单详情对应subscriptionId] orderDetailRecordId:{}",orderDetailVo.getOrderDetailRecordId());
            throw new BillServiceException(CustomizeExceptionEnum.PAUSE_SERVICE_FAIL.getCode(), CustomizeExceptionEnum.PAUSE_SERVICE_FAIL.getMessage());
        }
        //查询killbill订阅信息
        Subscription subscription = killbillSubscriptionService.getSubscription(subscriptionId,xpOptions);
        // The subscription is fetched only to obtain its bundle id for the pause call.
        if(subscription==null){
            logger.error("[调用killbill查询订阅信息异常]subscriptionId:{}",subscriptionId);
            throw new BillServiceException(CustomizeExceptionEnum.QUERY_SUBSCRIPTION_EXCEPTION.getCode(), CustomizeExceptionEnum.QUERY_SUBSCRIPTION_EXCEPTION.getMessage());
        }
        // The third argument, which resumeService fills with the resume time, is null here. The
        // fourth receives the pause time, where resumeService passes the new end time.
        Integer count = orderDetailMapper.updateServiceActiveFlag(orderDetailVo.getOrderDetailRecordId(), ServiceActiveFlagEnum.PAUSE.getCode(),null,orderDetailVo.getPauseTime());
        //预付服务需要调整下一账单日
        pauseUpdateNextBillDate(orderDetailVo.getOrderDetailRecordId(),orderDetailVo.getPauseTime());
        //记录操作日志
        Integer type = OperationTypeEnum.STOP_SERVICE.getCode();
        Long orderRecordId = orderDetailMapper.selectOrderRecordId(orderDetailVo.getOrderDetailRecordId());
        PlanInfoDto planInfoDto = orderDetailMapper.selectPlanInfo(orderDetailVo.getOrderDetailRecordId());
        // The log shows the end time stored for the plan, not the pause time.
        String endTime = SafeDateFormat.get().format(planInfoDto.getEndTime());
        String stopServiceContent = logTypeConfig.getStopService();
        stopServiceContent = String.format(stopServiceContent,planInfoDto.getProductName(),planInfoDto.getProductName(),endTime);
        logService.saveLog(orderRecordId, type, orderDetailVo.getRemark(), stopServiceContent);
        //调用指定api使当前订阅对象的关联bundle暂停使用
        UUID bundleId = subscription.getBundleId();
        // The pause date is the pause time's date in the default time zone.
        LocalDate localDate =new LocalDate(orderDetailVo.getPauseTime());
        killbillBundleService.pauseBundle(bundleId.toString(),localDate,null,xpOptions);
        logger.info("[暂停服务完成, 更新服务状态记录数]count:{}",count);
        return true;
    }

    /**
     * 停止服务时,更新下一账单日
     * @param orderDetailRecordId
     * @param pauseTime
     */
    private void pauseUpdateNextBillDate(Long orderDetailRecordId, Date pauseTime) {
        // Clears the next bill date only for advance-per-period details whose next bill date is
        // still after the pause. For example, paused on day 10 with the next bill due on day 15,
        // the date becomes null; had it been day 5, it stays. Other pay types are unchanged.
        logger.info("[停止服务时,更新下一账单日] orderDetailRecordId:{}",orderDetailRecordId);
        //查询定价的付款类型
        Integer payType = orderDetailMapper.queryPayType(orderDetailRecordId);
        OrderDetail orderDetail = orderDetailMapper.selectById(orderDetailRecordId);
        // A null next bill date is checked first so the time comparison never dereferences null.
        if(PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(payType) && orderDetail.getNextBillDate() != null && orderDetail.getNextBillDate().getTime() > pauseTime.getTime()){
            Date date=null;
            Integer count = orderDetailMapper.updateNextBillDate(orderDetailRecordId, date);
            logger.info("[更新下一账单日完成,影响条数] count:{}",count);
        }
        logger.info("[停止服务时,更新下一账单日完成]");
    }

    /**
     * 重启服务
     * @param orderDetailVo
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean resumeService(OrderDetailVo orderDetailVo) {
        // The reverse of pauseService: only PAUSE details resume. The stored state, remaining
        // periods and next bill date are updated, a log is written, and the Kill Bill bundle is
        // resumed last. The request must carry both resumeTime and endTime, because both are
        // stored and formatted for the log.
        logger.info("[执行重启服务接口] orderDetailVo:{}",orderDetailVo);
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setRecordId(orderDetailVo.getOrderDetailRecordId());
        OrderDetail orderDetailInfo = orderDetail.selectById();
        String subscriptionId=orderDetailInfo.getSubscriptionId();
        // Any state other than PAUSE throws RESUME_SERVICE_FAIL.
        if(!ServiceActiveFlagEnum.PAUSE.getCode().equals(orderDetailInfo.getServiceActiveFlag())){
            logger.error("[该订单详情对应状态不是停用状态,不进行重启操作] orderDetailRecordId:{}",orderDetailVo.getOrderDetailRecordId());
            throw new BillServiceException(CustomizeExceptionEnum.RESUME_SERVICE_FAIL.getCode(), CustomizeExceptionEnum.RESUME_SERVICE_FAIL.getMessage());
        }
        if(StringUtils.isEmpty(subscriptionId)){
            logger.error("[未找到该订单详情对应subscriptionId] orderDetailRecordId:{}",orderDetailVo.getOrderDetailRecordId());
            throw new BillServiceException(CustomizeExceptionEnum.RESUME_SERVICE_FAIL.getCode(), CustomizeExceptionEnum.RESUME_SERVICE_FAIL.getMessage());
        }
        Subscription subscription = killbillSubscriptionService.getSubscription(subscriptionId,xpOptions);
        if(subscription==null){
            logger.error("[调用killbill查询订阅信息异常]subscriptionId:{}",subscriptionId);
            throw new BillServiceException(CustomizeExceptionEnum.QUERY_SUBSCRIPTION_EXCEPTION.getCode(), CustomizeExceptionEnum.QUERY_SUBSCRIPTION_EXCEPTION.getMessage());
        }
        //更新订单明细状态,设置恢复时间和结束日
        Integer count = orderDetailMapper.updateServiceActiveFlag(orderDetailVo.getOrderDetailRecordId(), ServiceActiveFlagEnum.RESUME.getCode(),orderDetailVo.getResumeTime(),orderDetailVo.getEndTime());
        //更新可用周期数
        updateRemainBillingQuantity(orderDetailVo);
        //更新下一账单日
        resumeUpdateNextBillDate(orderDetailVo);
        //记录操作日志
        Integer type = OperationTypeEnum.RESUME_SERVICE.getCode();
        Long orderRecordId = orderDetailMapper.selectOrderRecordId(orderDetailVo.getOrderDetailRecordId());
        PlanInfoDto planInfoDto = orderDetailMapper.selectPlanInfo(orderDetailVo.getOrderDetailRecordId());
        // Formatting these two values throws if the request lacks either time.
        String resumeTime = SafeDateFormat.get().format(orderDetailVo.getResumeTime());
        String endTime = SafeDateFormat.get().format(orderDetailVo.getEndTime());
        String resumeServiceContent = logTypeConfig.getResumeService();
        resumeServiceContent = String.format(resumeServiceContent,planInfoDto.getProductName(),planInfoDto.getPlanName(),resumeTime,endTime);
        logService.saveLog(orderRecordId, type, orderDetailVo.getRemark(), resumeServiceContent);
        //调用指定api使当前订阅对象的关联bundle恢复使用
        UUID bundleId = subscription.getBundleId();
        // The resume date is the resume time's date in the default time zone.
        LocalDate localDate =new LocalDate(orderDetailVo.getResumeTime());
        killbillBundleService.resumeBundle(bundleId.toString(),localDate,null,xpOptions);
        logger.info("[重启服务完成, 更新服务状态记录数]count:{}",count);
        return true;
    }

    /**
     * 服务重启时,重新设置下一账单日
     * @param orderDetailVo
     */
    private void resumeUpdateNextBillDate(OrderDetailVo orderDetailVo) {
        // Resets the next bill date on resume according to the detail's pay type.
        logger.info("[重启服务更新下一账单日] orderDetailVo:{}",orderDetailVo);
        Long orderDetailRecordId = orderDetailVo.getOrderDetailRecordId();
         OrderDetail orderDetail = orderDetailMapper.selectById(orderDetailRecordId);
        Integer payType = orderDetailMapper.queryPayType(orderDetailRecordId);
        // Advance-per-period details are billed again right at the resume time.
        if(PayTypeEnum.IN_ADVANCE_PERIOD.getCode().equals(payType)) {
            Date resumeTime = orderDetailVo.getResumeTime();
            //恢复预付服务修改下一账单日
            Integer count = orderDetailMapper.updateNextBillDate(orderDetailRecordId, resumeTime);
            logger.info("[更新下一账单日完成,影响条数] count:{}",count);
        }
        // Arrears details next bill one purchase unit after resuming, for example a monthly detail
        // resumed on day D bills on D plus one month. Other pay types keep their date.
        if(PayTypeEnum.IN_ARREAR.getCode().equals(payType)){
            //后付服务恢复时修改下次账单日为下一账单周期开始时间
            LocalDate localDate = LocalDate.fromDateFields(orderDetailVo.getResumeTime()).plus(BillingPeriodUtil.changeToPeriod(orderDetail.getPurchaseTimeUnit(),CommonConstant.ONE));
            Integer count = orderDetailMapper.updateNextBillDate(orderDetailRecordId,localDate.toDate());
            logger.info("[更新下一账单日完成,影响条数] count:{}",count);
        }
        logger.info("[更新下一账单日完成]");
    }


    /**
     * 更改订单的金额,主要目的是折扣
     * 影响的数据表:订单,订单详情,发票明细
     * @param orderDiscountVo 传入的是本次优惠金额
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateOrderAmount(OrderDiscountVo orderDiscountVo) {
        // Applies new discounts to the order, its details and its invoice. The log text is built
        // first so it can show the discounts stored before the change next to the new ones.
        logger.info("[执行更新订单金额接口]orderDiscountVo:{}",orderDiscountVo);
        String content = buildLogContent(orderDiscountVo);
        Integer type =OperationTypeEnum.UPDATE_ORDER_AMOUNT.getCode();
        // With Runnable::run as executor, each runAsync runs its task at once on the calling
        // thread, so the three updates run in order inside this transaction. A failure is captured
        // in its future instead of thrown, so later tasks still run.
        CompletableFuture<Void> c1 = CompletableFuture.runAsync(() -> {
            updateOrderDetail(orderDiscountVo);
        }, Runnable::run);
        CompletableFuture<Void> c2 = CompletableFuture.runAsync(() -> {
            updateOrder(orderDiscountVo);
        }, Runnable::run);
        CompletableFuture<Void> c3 = CompletableFuture.runAsync(() -> {
            updateInvoiceDetail(orderDiscountVo);
        }, Runnable::run);
        // allOf fails if any task failed, and join then throws a CompletionException, which rolls
        // the transaction back. The discount log below is written only when all three updates
        // succeed.
        CompletableFuture.allOf(c1, c2,c3).whenComplete((result, ex) -> {
            if(ex!=null){
                logger.error("[更新订单金额异常]ex:{}",ex);
                throw new BillServiceException(CustomizeExceptionEnum.UPDATE_ORDER_AMOUNT_EXCEPTION.getCode(),CustomizeExceptionEnum.UPDATE_ORDER_AMOUNT_EXCEPTION.getMessage());
            }
        }).join();
        logService.saveLog(orderDiscountVo.getOrderRecordId(),type,orderDiscountVo.getReason(),content);
        return true;
    }

    /**
     * 处理订单更新时发票明细的更新
     * @param orderDiscountVo
     */
    private void updateInvoiceDetail(OrderDiscountVo orderDiscountVo) {
        // Replaces the order's Kill Bill invoice. A new external charge is created for the
        // discounted total, each detail's invoice items are moved to the new invoice id with their
        // discount, the bill invoice and the order are repointed, and the old invoice is voided
        // last.
        logger.info("[执行设置订单优惠,更新账单详情折抵金额]orderDiscountVo:{}", JSON.toJSONString(orderDiscountVo));
        Order order = orderMapper.selectById(orderDiscountVo.getOrderRecordId());
        String invoiceId=order.getInvoiceId();
        String kbAccountId = companyKbAccountMapper.queryKbAccount(order.getServiceOrgRecordId(),order.getCompanyRecordId());
        //组装新的总订单金额
        BigDecimal orderPendPay = orderDiscountVo.getOrderNeedPay().subtract(orderDiscountVo.getTotalDiscountAmount());
        // The charge amount is need-pay minus total discount, for example 500 − 120 = 380, and its
        // description is the order id.
        String newInvoiceId = killbillInvoiceService.createExternalCharge(kbAccountId, orderPendPay,orderDiscountVo.getOrderRecordId().toString(), xpOptions);
        logger.info("[获取新的invoiceId]newInvoiceId:{}",newInvoiceId);

        //循环更新订单每个详情的发票内容
        List<OrderDetailDiscountDto> orderDetailList = orderDiscountVo.getOrderDetailList();
        //更新折抵金额
        orderDetailList.forEach(orderDetail->{
            //设置订单详情对应折抵金额
            billInvoiceItemMapper.updateDiscountAmountAndInvoiceId(invoiceId,newInvoiceId,orderDetail.getDiscountAmount(),orderDetail.getOrderDetailRecordId());
        });
        //更新关联发票的账单id
        billInvoiceMapper.updateInvoiceId(invoiceId,newInvoiceId);
        //更新订单中的invoiceId
        orderMapper.updateInvoiceId(newInvoiceId,orderDiscountVo.getOrderRecordId());
        //作废原账单
        if (!StringUtils.isEmpty(invoiceId)) {
            // Voiding happens only after every local row points at the new invoice, and is skipped
            // when the order had no invoice id.
            killbillInvoiceService.voidInvoice(invoiceId, xpOptions);
        }
        logger.info("[设置订单优惠,更新账单完成]");
    }

    /**
     * 创建升级订单接口
     * @param orderVo
     */
    public void createUpgradeOrder(OrderVo orderVo) {
        logger.info("[执行创建升级订单接口]orderVo:{}",orderVo);
    }

    /**
     * 查询订单详情
     * @param orderDetailRecordId
     * @return
     */
    public OrderDetailInfoDto queryOrderDetailInfo(Long orderDetailRecordId) {
        logger.info("[执行查看订单详情信息]orderDetailRecordId:{}",orderDetailRecordId);
        OrderDetailInfoDto orderDetailInfoDto = orderDetailMapper.queryOrderDetailInfo(orderDetailRecordId);
        return orderDetailInfoDto;
    }

    /**
     * 查询定价的用量计费方式
     * @param planCode
     * @return
     */
    public PlanUsageInfoModel queryPlanUsageInfo(String planCode) {
        // Starts the step and cycle usage queries together on the common ForkJoinPool. The step
        // result wins whenever it is present.
        logger.info("[执行查看定价用量计费方式]planCode:{}",planCode);
        //阶梯用量优先,否则取周期用量
        PlanUsageInfoModel data=CompletableFuture.supplyAsync(() -> {
            // Both queries run even though the cycle result is discarded when step usage exists.
            return queryStepUsage(planCode);
        }).thenCombine(CompletableFuture.supplyAsync(()->{return queryCycleUsage(planCode);}),(a1,a2)->{
            if(!ObjectUtils.isEmpty(a1)){
                return a1;
            }
            return a2;
        }).whenComplete((result,ex)->{
            // A failure in either query surfaces from join as a CompletionException.
            if(ex!=null){
                logger.error("[执行查看定价用量计费方式发生异常]ex:{}", ex);
                throw new BillServiceException(CustomizeExceptionEnum.QUERY_USAGE_INFO_EXCEPTION.getCode(),CustomizeExceptionEnum.QUERY_USAGE_INFO_EXCEPTION.getMessage());
            }
        }).join();
        return data;
    }

    /**
     * Parses the stored step JSON's data array into step models. Returns null when the plan has no
     * step usage.
     */
    public PlanUsageInfoModel queryStepUsage(String planCode){
        PlanUsageInfoModel planUsageInfoModel = planMapper.queryStepUsage(planCode);
        if(ObjectUtils.isEmpty(planUsageInfoModel)){
            return null;
        }
        String priceSteps = planUsageInfoModel.getPriceSteps();
        JSONObject jsonObject = JSONObject.parseObject(priceSteps);
        List<StepInfoModel> stepPriceDtos =jsonObject.getJSONArray("data").toJavaList(StepInfoModel.class);
        for (int i=0;i<stepPriceDtos.size();i++){
            StepInfoModel stepInfoModel = stepPriceDtos.get(i);
            // Steps are numbered from 1 in array order, so three steps get ids 1, 2 and 3.
            stepInfoModel.setRecordId(i+1);
        }
        planUsageInfoModel.setStepInfoList(stepPriceDtos);
        return planUsageInfoModel;
    }

    /**
     * May return null when the plan has no cycle usage row.
     */
    public PlanUsageInfoModel queryCycleUsage(String planCode){
        PlanUsageInfoModel planUsageInfoModel = planMapper.queryCycleUsage(planCode);
        return planUsageInfoModel;
    }

    /**
     * 构建日志内容
     * @param orderDiscountVo
     * @return
     */
    private String buildLogContent(OrderDiscountVo orderDiscountVo) {
        // One formatted segment per discounted detail, joined with no separator. Each segment
        // shows the product, the plan, the stored discount and the requested discount.
        logger.info("[设置订单优惠日志内容组装]");
        String updateOrderAmountContent=logTypeConfig.getUpdateOrderAmount();
        List<OrderDetailDiscountDto> orderDetailList = orderDiscountVo.getOrderDetailList();
        String content =orderDetailList.stream().map(item->{
            PlanInfoDto planInfoDto = orderDetailMapper.selectPlanInfo(item.getOrderDetailRecordId());
            return String.format(updateOrderAmountContent,planInfoDto.getProductName(),planInfoDto.getPlanName(),planInfoDto.getDiscountAmount(),item.getDiscountAmount());
        }).collect(Collectors.joining());
        return content;
    }

    /**
     * 更新订单
     * @param orderDiscountVo
     */
    private void updateOrder(OrderDiscountVo orderDiscountVo) {
        // Writes the order's total discount and pending amount; the pending amount matches the
        // charge amount in updateInvoiceDetail, for example 500 − 120 = 380.
        Wrapper<Order> ewOrder = new EntityWrapper().eq("record_id",orderDiscountVo.getOrderRecordId());
        Order order = new Order();
        order.setUpdateTime(new Date());
        order.setDiscountAmount(orderDiscountVo.getTotalDiscountAmount());
        order.setOrderPendPay(orderDiscountVo.getOrderNeedPay().subtract(orderDiscountVo.getTotalDiscountAmount()));
        Integer total = orderMapper.update(order, ewOrder);
        logger.info("[更新订单折扣金额完成,影响行数] total:{}",total);
    }

    /**
     * 更新订单详情折扣金额
     * @param orderDiscountVo
     */
    private void updateOrderDetail(OrderDiscountVo orderDiscountVo) {
        // Each detail takes the caller's discount and total price as given; nothing is recomputed
        // here.
        List<OrderDetailDiscountDto> orderDetailList = orderDiscountVo.getOrderDetailList();
        orderDetailList.stream().forEach(item->{
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setUpdateTime(new Date());
            orderDetail.setDiscountAmount(item.getDiscountAmount());
            orderDetail.setTotalPrice(item.getTotalPrice());
            Wrapper<OrderDetail> ew = new EntityWrapper().eq("record_id",item.getOrderDetailRecordId());
            Integer count = orderDetailMapper.update(orderDetail, ew);
            logger.info("[更新订单详情折扣金额完成,影响条数]count:{}",count);
        });
    }

    /**
     * 构造excel中的数据
     *
     * @param sheet
     * @param orders
     */
    private void buildExcelData(HSSFSheet sheet, List<OrderModel> orders) {
        // Row 0 holds the titles, so data starts at row 1. The column positions must stay aligned
        // with createTitle.
        int rowNum = 1;
        for (OrderModel orderData : orders) {
            HSSFRow row = sheet.createRow(rowNum);
            row.createCell(0).setCellValue(orderData.getRecordId().toString());
            row.createCell(1).setCellValue(orderData.getOrgName());
            row.createCell(2).setCellValue(orderData.getCustomerName());
            // Route 0 is shown as client; any other value as backend.
            row.createCell(3).setCellValue(orderData.getOrderRoute() == 0 ? "客户端" : "后台");
            if(orderData.getOrderType().equals(CommonConstant.ZERO)){
                row.createCell(4).setCellValue("新购");
            }
            if(orderData.getOrderType().equals(CommonConstant.ONE)){
                row.createCell(4).setCellValue("自动续费");
            }
            if(orderData.getOrderType().equals(CommonConstant.TWO)){
                row.createCell(4).setCellValue("升级");
            }
            // Uses the inverted flag encoding: 0 means recurring and is shown as present.
            row.createCell(5).setCellValue(orderData.getRecurringFlag() == 0 ? "有" : "无");
            // A missing order total becomes an empty cell instead of text.
            row.createCell(6).setCellValue(ObjectUtils.isEmpty(orderData.getOrderAmount())?"":orderData.getOrderAmount()+"");
            row.createCell(7).setCellValue(orderData.getOrderNeedPay()+"");
            row.createCell(8).setCellValue(orderData.getDiscountAmount()+"");
            row.createCell(9).setCellValue(orderData.getOrderPendPay()+"");
            row.createCell(10).setCellValue(orderData.getInvoiceId());
            row.createCell(11).setCellValue(getOrderStatusName(orderData.getOrderStatus()+""));
            row.createCell(12).setCellValue(orderData.getCreateTime() == null ? "" : SafeDateFormat.getDateTime().format(orderData.getCreateTime()));
            row.createCell(13).setCellValue(orderData.getCreateBy());
            row.createCell(14).setCellValue(orderData.getPaymentTime() == null ? "" : SafeDateFormat.getDateTime().format(orderData.getPaymentTime()));
            row.createCell(15).setCellValue(orderData.getCloseTime() == null ? "" : SafeDateFormat.getDateTime().format(orderData.getCloseTime()));
            row.createCell(16).setCellValue(orderData.getInvitationCode());
            rowNum++;
        }
    }

    /**
     * 根据订单状态code获取订单状态名称
     *
     * @param orderStatus
     * @return
     */
    private String getOrderStatusName(String orderStatus) {
        // Compares string forms of the status codes. An unknown status gives an empty label.
        if (OrderStatusEnum.UNPAIID.getCode().toString().equals(orderStatus)) {
            return OrderStatusEnum.UNPAIID.getName();
        } else if (OrderStatusEnum.COMPLETED.getCode().toString().equals(orderStatus)) {
            return OrderStatusEnum.COMPLETED.getName();
        } else if (OrderStatusEnum.CLOSED.getCode().toString().equals(orderStatus)) {
            return OrderStatusEnum.CLOSED.getName();
        } else {
            return "";
        }
    }

    /**
     * response提供下载
     *
     * @param filename
     * @param workbook
     * @param response
     * @throws Exception
     */
    protected void buildExcelDocument(String filename, HSSFWorkbook workbook, HttpServletResponse response) throws Exception {
        // The file name is URL-encoded as UTF-8 so non-ASCII characters survive in the header; the
        // servlet stream is closed after writing.
        response.setContentType("application/vnd.ms-excel;charset=utf-8");
        response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(filename, "utf-8"));
        OutputStream outputStream = response.getOutputStream();
        workbook.write(outputStream);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * 生成到本地路径
     *
     * @param filename
     * @param workbook
     * @throws Exception
     */
    protected void buildExcelFile(String filename, HSSFWorkbook workbook) throws Exception {
        // Writes the workbook to the given local path instead of an HTTP response.
        FileOutputStream fos = new FileOutputStream(filename);
        workbook.write(fos);
        fos.flush();
        fos.close();
    }

    /**
     * 创建标题行
     * @param workbook
     * @param sheet
     */
    private void createTitle(HSSFWorkbook workbook, HSSFSheet sheet) {
        // Writes bold, centred titles for columns 0 to 16 in the order buildExcelData fills them;
        // only columns 1 and 3 get explicit widths.
        HSSFRow row = sheet.createRow(0);
        // 设置列宽，setColumnWidth的第二个参数要乘以256，这个参数的单位是1/256个字符宽度
        sheet.setColumnWidth(1, 12 * 256);
        sheet.setColumnWidth(3, 17 * 256);
        // 创建单元格格式
        HSSFCellStyle style = workbook.createCellStyle();
        HSSFFont font = workbook.createFont();
        // 设置字体加粗
        font.setBold(true);
        // 设置列标题居中显示
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setFont(font);
        HSSFCell cell = row.createCell(0);
        cell.setCellValue("订单编号");
        cell.setCellStyle(style);
        cell = row.createCell(1);
        cell.setCellValue("服务商");
        cell.setCellStyle(style);
        cell = row.createCell(2);
        cell.setCellValue("客户名称");
        cell.setCellStyle(style);
        cell = row.createCell(3);
        cell.setCellValue("下单渠道");
        cell.setCellStyle(style);
        cell = row.createCell(4);
        cell.setCellValue("订单类型");
        cell.setCellStyle(style);
        cell = row.createCell(5);
        cell.setCellValue("持续性收费");
        cell.setCellStyle(style);
        cell = row.createCell(6);
        cell.setCellValue("订单总额(不含用量计费)");
        cell.setCellStyle(style);
        cell = row.createCell(7);
        cell.setCellValue("下单应付金额");
        cell.setCellStyle(style);
        cell = row.createCell(8);
        cell.setCellValue("折抵金额");
        cell.setCellStyle(style);
        cell = row.createCell(9);
        cell.setCellValue("下单待付金额");
        cell.setCellStyle(style);
        cell = row.createCell(10);
        cell.setCellValue("关联账单号");
        cell.setCellStyle(style);
        cell = row.createCell(11);
        cell.setCellValue("订单状态");
        cell.setCellStyle(style);
        cell = row.createCell(12);
        cell.setCellValue("创建时间");
        cell.setCellStyle(style);
        cell = row.createCell(13);
        cell.setCellValue("创建账号");
        cell.setCellStyle(style);
        cell = row.createCell(14);
        cell.setCellValue("完成时间");
        cell.setCellStyle(style);
        cell = row.createCell(15);
        cell.setCellValue("关闭时间");
        cell.setCellStyle(style);
        cell = row.createCell(16);
        cell.setCellValue("邀请码");
        cell.setCellStyle(style);
    }

    /**
     * 企业用户在paas下单
     * @param clusterCode 集群编码
     * @param userAccount 用户账号
     * @param namespace 命名空间
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ServiceResponse createOrderForPaaS(String clusterCode, String userAccount, String namespace) {
        // Creates a free, completed order for a platform namespace. An order whose ext1 already
        // holds the namespace makes the call return success without writing, so repeat calls
        // create nothing.
        Wrapper<Order> wrapperOrder = new EntityWrapper().eq("ext1", namespace);
        List<Order> orders = orderMapper.selectList(wrapperOrder);
        // The existing-order shortcut returns success with an empty payload, the same as a fresh
        // creation.
        if(!orders.isEmpty()){
            return ServiceResponse.success("");
        }
        User user = userMapper.selectByUserAccount(userAccount);
        if(user==null){
            return ServiceResponse.fail("根据账号"+userAccount+"查询不到账号信息");
        }
        List<Organization> organizationList = organizationMapper.getOrgListByUserId(user.getRecordId());
        if(organizationList.isEmpty()){
            return ServiceResponse.fail("根据账号ID"+user.getRecordId()+"查询不到组织信息");
        }
        // Only the user's first organization is used.
        Organization userOrg = organizationList.get(0);
        //校验公司是否存在
        Company userCompany = companyHelper.getCompanyByCode(userAccount);
        // The company is looked up by using the user account as its code.
        if(userCompany==null){
            return ServiceResponse.fail("根据userAccount-"+userAccount+"查询不到公司信息");
        }
        // The product line is found by a fixed code; the failure text names a different code.
        Wrapper<BillProductLine> wrapperLine = new EntityWrapper().eq("code", "GALSAREX");
        List<BillProductLine> billProductLines = billProductLineMapper.selectList(wrapperLine);
        if(billProductLines.isEmpty()){
            return ServiceResponse.fail("根据代码XFORCECLOUD查询不到产品线信息");
        }
        BillProductLine billProductLine = billProductLines.get(0);
        // Products are those of that line whose ext1 equals the cluster code.
        Wrapper<BillProduct> wrapperProduct = new EntityWrapper().eq("product_line_id", billProductLine.getRecordId()).eq("ext1", clusterCode);
        List<BillProduct> billProducts = billProductMapper.selectList(wrapperProduct);
        if(billProducts.isEmpty()){
            return ServiceResponse.fail("根据产品类型查不到产品信息");
        }
        //设置公共属性
        OrderModel orderModel = new OrderModel();
        orderModel.setOrgName(userOrg.getOrgName());
        orderModel.setOrgRecordId(userOrg.getRecordId());
        orderModel.setCreateBy(userAccount);
        orderModel.setCompanyRecordId(userCompany.getRecordId());
        // The service organization comes from the first matching product.
        orderModel.setServiceOrgRecordId(billProducts.get(0).getOrgRecordId());
        orderModel.setOrderType(OrderTypeEnum.NEW_PURCHASE.getCode());
        orderModel.setOrderNeedPay(BigDecimal.ZERO);
        orderModel.setOrderPendPay(BigDecimal.ZERO);
        orderModel.setOrderAmount(BigDecimal.ZERO);
        orderModel.setCreateTime(new Date());
        orderModel.setUpdateTime(new Date());
        orderModel.setExt1(namespace);
        CompanyPaymentInfoModel companyPaymentInfoModel = companyPaymentInfoService.getCurrentOrgCompanyPaymentInfo(orderModel.getServiceOrgRecordId());
        // A missing payment-info record leaves the service company empty instead of failing.
        orderModel.setServiceCompanyRecordId(companyPaymentInfoModel==null?null:companyPaymentInfoModel.getCompanyRecordId());
        Order order = new Order();
        logger.info("[订单总金额为零，订单直接完成，激活服务]");
        orderModel.setOrderStatus(OrderStatusEnum.COMPLETED.getCode());
        BeanUtils.copyProperties(orderModel, order);
        //插入订单
        orderMapper.insert(order);
        orderModel.setRecordId(order.getRecordId());
        // Each product gets one detail on its first plan; products with no plan are skipped.
        for (BillProduct product : billProducts) {
           Wrapper<BillProductPlan> billProductPlanWrapper = new EntityWrapper().eq("product_record_id", product.getRecordId());
            List<BillProductPlan> productPlans = billProductPlanMapper.selectList(billProductPlanWrapper);
            if(productPlans.isEmpty()){
                continue;
            }
            BillProductPlan productPlan = productPlans.get(0);
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setOrderRecordId(order.getRecordId());
            orderDetail.setServiceOrgRecordId(product.getOrgRecordId());
            orderDetail.setProductCode(product.getCode());
            orderDetail.setProductRecordId(product.getRecordId());
            orderDetail.setProductName(product.getName());
            orderDetail.setProductPlanId(productPlan.getRecordId());
            // Purchase time 1000 is given in the plan's billing-period units, so
            // getDefaultTargetDate produces an end 1000 periods ahead.
            orderDetail.setPurchaseTime(1000);
            orderDetail.setQuantity(1);
            orderDetail.setRemainBillingQuantity(1);
            orderDetail.setTotalPrice(BigDecimal.ZERO);
            //订单明细对应购买单位
            orderDetail.setPurchaseTimeUnit(productPlan.getBillingPeriod());
            orderDetail.setRecurringFlag(0);
            orderDetail.setCreateTime(new Date());
            orderDetail.setUpdateTime(new Date());
            orderDetail.setOrgRecordId(userOrg.getRecordId());
            orderDetail.setCompanyRecordId(userCompany.getRecordId());
            orderDetail.setCreateBy(userAccount);
            orderDetailMapper.insert(orderDetail);
            //下单时激活服务
            OrderDetailVo orderDetailVo = new OrderDetailVo();
            orderDetailVo.setOrderDetailRecordId(orderDetail.getRecordId());
            orderDetailVo.setStartTime(new Date());
            orderDetailVo.setEndTime(getDefaultTargetDate(orderDetail));
            orderDetailVo.setType(AdjustServiceTypeEnum.ACTIVATE_SERVICE.getCode());
            // Activation creates the Kill Bill subscription right away; no start-bill flag is
            // checked here.
            activateService(orderDetailVo);
        }
        Integer type =OperationTypeEnum.COMPLETE_PAYMENT.getCode();
        logService.saveLog(orderModel.getRecordId(),type,null, logTypeConfig.getCompletePayment());
        //记录订单日志和操作记录
        saveLogAndRecord(orderModel,new OrderVo());
        return ServiceResponse.success("");
    }

    /**
     * Concrete implementation injected to reach capped9600 and the package activation methods.
     */
    @Autowired
    private OrderPackageDetailServiceImpl orderPackageDetailService;

    @Autowired
    private BillPromotionServiceImpl promotionService;

    @Autowired
    private ShoppingCartServiceImpl shoppingCartService;

    @Autowired
    private PromotionOrderRefMapper promotionOrderRefMapper;

    @Autowired
    private PromotionCompanyRefMapper promotionCompanyRefMapper;

    @Autowired
    private IBillProductPackageService productPackageService;

    @Autowired
    private IContractService contractService;

    @Autowired
    private IElectronicContractService electronicContractService;

    @Autowired
    private ICallbackService callbackService;

    @Autowired
    private IAsyncService asyncService;

    @Autowired
    private ITodoTaskService todoTaskService;

    @Autowired
    private BillCallbackMapper billCallbackMapper;

    /**
     * Raw Kill Bill invoice client, used to create several external charges in one call.
     */
    @Autowired
    private InvoiceApi invoiceApi;

    /**
     * Bean Validation instance used for import rows and purchase parameters.
     */
    @Autowired
    private Validator validator;

    /**
     * 下单方式:导入下单
     */
    private static final Integer IMPORT_ORDER_WAY = 3;

    /**
     * Download file name for the import template.
     */
    private static String uploadTemplateName = "订单导入模板.xlsx";

    /**
     * 创建套餐包订单(用户端下单、外部购买、批量导入)
     * @param newOrderVos
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<OrderModel> addOrder(List<NewOrderVo> newOrderVos) {
        // Creates one order per request, in sequence. All of them share this transaction, so a
        // failure on any request rolls back every order of the batch.
        logger.info("[创建套餐包订单]newOrderVos:{}", JSON.toJSONString(newOrderVos));
        List<OrderModel> orderModels = new ArrayList<>();
        for (NewOrderVo newOrderVo : newOrderVos) {
            orderModels.add(addPackageOrder(newOrderVo));
        }
        return orderModels;
    }

    /**
     * 创建一个套餐包订单:待付金额大于0时创建killbill账单待支付,否则(或导入下单)订单直接完成并激活服务
     * @param newOrderVo
     * @return
     */
    private OrderModel addPackageOrder(NewOrderVo newOrderVo) {
        // Creates one package order. Each package is priced at package price times quantity and
        // discounted by capping or a promotion. The order is completed at once when imported or
        // free, otherwise billed through Kill Bill. The package and product detail rows are then
        // saved and paid packages activated.
        Company company = companyMapper.selectById(newOrderVo.getCompanyRecordId());
        if (company == null) {
            throw new ParameterException("购买公司不存在:" + newOrderVo.getCompanyRecordId());
        }
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // Works without a logged-in user; the creator and organization name are then null.
        String userAccount = authorizedUser == null ? null : authorizedUser.getUserAccount();
        List<PackageOrderVo> packageOrderVos = newOrderVo.getPackageOrderVos();
        List<BillProductPackage> packages = new ArrayList<>();
        // These lists are filled in the same order as packageOrderVos and are read back by index
        // in the second loop.
        List<Date> cappedEndDates = new ArrayList<>();
        List<BigDecimal> packageDiscounts = new ArrayList<>();
        BigDecimal orderNeedPay = BigDecimal.ZERO;
        BigDecimal discountAmount = BigDecimal.ZERO;
        // Holds the coupon of the last package that carried a promotion; only that one is recorded
        // after the order is saved.
        CouponVo usedCoupon = null;
        for (PackageOrderVo packageOrderVo : packageOrderVos) {
            BillProductPackage productPackage = billProductPackageMapper.selectById(packageOrderVo.getPackageRecordId());
            // Status ONE marks a package taken off sale.
            if (productPackage == null || CommonConstant.ONE.equals(productPackage.getStatus())) {
                throw new ParameterException("套餐包不存在或已下架:" + packageOrderVo.getPackageRecordId());
            }
            // For example, price 500 × quantity 3 = 1500.
            BigDecimal amount = productPackage.getPackagePrice().multiply(new BigDecimal(packageOrderVo.getQuantity()));
            //封顶进行中的套餐包不收费,也不应用优惠活动
            Date cappedEndDate = orderPackageDetailService.capped9600(company.getRecordId(), productPackage.getRecordId(), packageOrderVo.getQuantity());
            BigDecimal packageDiscount = BigDecimal.ZERO;
            // A non-null capped end date from capped9600 makes the whole package amount a
            // discount, so no promotion is applied to it.
            if (cappedEndDate != null) {
                packageDiscount = amount;
            } else if (packageOrderVo.getPromotionId() != null) {
                // Throws if the chosen promotion is not available for this company and package.
                usedCoupon = usableCoupon(packageOrderVo, productPackage, company, amount);
                packageDiscount = usedCoupon.getTotalDiscountAmount();
            }
            discountAmount = discountAmount.add(packageDiscount);
            packageDiscounts.add(packageDiscount);
            packages.add(productPackage);
            cappedEndDates.add(cappedEndDate);
            orderNeedPay = orderNeedPay.add(amount);
        }
        // Orders created by Excel import use IMPORT_ORDER_WAY.
        boolean imported = IMPORT_ORDER_WAY.equals(newOrderVo.getOrderWay());
        // The pending amount never goes below zero: need 1500 with discount 200 gives 1300, and
        // with discount 2000 gives 0.
        BigDecimal orderPendPay = orderNeedPay.subtract(discountAmount).max(BigDecimal.ZERO);
        //导入下单取导入的实付金额
        if (imported && newOrderVo.getOrderAmount() != null) {
            // An imported row's own amount replaces the computed pending amount.
            orderPendPay = newOrderVo.getOrderAmount();
        }
        // Imported orders are completed regardless of amount; other orders are completed only when
        // nothing is left to pay.
        boolean paid = imported || orderPendPay.compareTo(BigDecimal.ZERO) == 0;
        Order order = new Order();
        order.setOrderType(newOrderVo.getOrderType());
        order.setOrderStatus(paid ? OrderStatusEnum.COMPLETED.getCode() : OrderStatusEnum.UNPAIID.getCode());
        order.setPaymentTime(paid ? new Date() : null);
        order.setCompanyRecordId(company.getRecordId());
        order.setOrgRecordId(newOrderVo.getOrgRecordId());
        // The service organization and, below, the goods name come from the first package only.
        order.setServiceOrgRecordId(packages.get(0).getServiceOrgRecordId());
        CompanyPaymentInfoModel companyPaymentInfoModel = companyPaymentInfoService.getCurrentOrgCompanyPaymentInfo(order.getServiceOrgRecordId());
        order.setServiceCompanyRecordId(companyPaymentInfoModel == null ? null : companyPaymentInfoModel.getCompanyRecordId());
        order.setOrderAmount(orderNeedPay);
        order.setOrderNeedPay(orderNeedPay);
        order.setDiscountAmount(discountAmount);
        order.setOrderPendPay(orderPendPay);
        order.setGoodsName(packages.get(0).getName());
        order.setContractStatus(newOrderVo.getContractStatus());
        order.setOrderRoute(newOrderVo.getOrderRoute());
        order.setCreateBy(userAccount);
        order.setCreateTime(new Date());
        order.setUpdateTime(new Date());
        // Inserted before the detail rows so they can reference its generated id.
        orderMapper.insert(order);
        List<OrderDetail> orderDetails = new ArrayList<>();
        List<OrderPackageDetail> activeDetails = new ArrayList<>();
        List<OrderPackageDetail> cappedDetails = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            OrderPackageDetail orderPackageDetail = new OrderPackageDetail();
            orderPackageDetail.setOrderRecordId(order.getRecordId());
            orderPackageDetail.setCompanyRecordId(company.getRecordId());
            orderPackageDetail.setPackageRecordId(packages.get(i).getRecordId());
            orderPackageDetail.setPackageName(packages.get(i).getName());
            orderPackageDetail.setQuantity(packageOrderVos.get(i).getQuantity());
            orderPackageDetail.setServiceActiveFlag(ServiceActiveFlagEnum.UNACTIVATED.getCode());
            // Capped packages get the capped end date now; others keep a null end until activated.
            orderPackageDetail.setEndTime(cappedEndDates.get(i));
            orderPackageDetail.setUpdateTime(new Date());
            orderPackageDetailMapper.insert(orderPackageDetail);
            // The package's discount is handed to savePackageOrderDetails, which spreads it over
            // the package's product details.
            orderDetails.addAll(savePackageOrderDetails(orderPackageDetail, order, userAccount, packageDiscounts.get(i)));
            // Capped packages use the capped activation path. Imported packages and pay-complete
            // packages are activated normally; other packages stay unactivated even when the order
            // is paid.
            if (cappedEndDates.get(i) != null) {
                cappedDetails.add(orderPackageDetail);
            } else if (imported || StartBillFlagEnum.PAY_COMPLETE.getCode().equals(packages.get(i).getStartBillFlag())) {
                activeDetails.add(orderPackageDetail);
            }
        }
        if (!paid) {
            createPackageInvoice(order, company, orderDetails, newOrderVo.getInvoiceMakeOutInfoVo());
            //待付款的待办任务
            ThreadPoolUtils.getInstance().execute(new TodoTaskThread(todoTaskService, order.getRecordId()));
        }
        // The promotion reference is written only when a coupon was used.
        if (usedCoupon != null) {
            savePromotionOrderRef(usedCoupon, order.getRecordId(), company.getTaxNum());
        }
        //删除购物车中对应商品
        packageOrderVos.stream().map(PackageOrderVo::getShoppingCartRecordId).filter(Objects::nonNull).forEach(shoppingCartService::deleteById);
        OrderModel orderModel = new OrderModel();
        BeanUtils.copyProperties(order, orderModel);
        orderModel.setOrgName(authorizedUser == null ? null : authorizedUser.getOrgName());
        orderModel.setOrderRoute(newOrderVo.getOrderRoute());
        // The fresh OrderVo takes the plain create-order log path.
        saveLogAndRecord(orderModel, new OrderVo());
        if (paid) {
            // A paid order logs payment completion, then activates regular and capped packages.
            logService.saveLog(order.getRecordId(), OperationTypeEnum.COMPLETE_PAYMENT.getCode(), null, logTypeConfig.getCompletePayment());
            //已完成订单直接激活服务(导入订单按导入的服务时间)
            orderPackageDetailService.activeOrderPackageItem(activeDetails, CommonConstant.ZERO);
            cappedDetails.forEach(orderPackageDetailService::activeCappedPackage);
        }
        return orderModel;
    }

    /**
     * 保存套餐包包含的产品订单明细,ext1 关联套餐包订单明细;套餐包的优惠依次折抵其明细
     */
    private List<OrderDetail> savePackageOrderDetails(OrderPackageDetail orderPackageDetail, Order order, String userAccount, BigDecimal discount) {
        // Creates one product detail per active package link. Purchase time and remaining periods
        // equal the package quantity, and each total is the plan's fixed price times that
        // quantity.
        List<OrderDetail> orderDetails = new ArrayList<>();
        // Only links with is_delete ZERO are ordered.
        List<BillProductPackageLink> links = productPackageLinkMapper.selectList(new EntityWrapper<BillProductPackageLink>()
                .eq("package_record_id", orderPackageDetail.getPackageRecordId()).eq("is_delete", CommonConstant.ZERO));
        for (BillProductPackageLink link : links) {
            BillProduct product = billProductMapper.selectById(link.getProductRecordId());
            BillProductPlan productPlan = billProductPlanMapper.selectById(link.getPlanRecordId());
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setOrderRecordId(order.getRecordId());
            orderDetail.setOrgRecordId(order.getOrgRecordId());
            orderDetail.setServiceOrgRecordId(product.getOrgRecordId());
            orderDetail.setCompanyRecordId(order.getCompanyRecordId());
            orderDetail.setProductRecordId(product.getRecordId());
            orderDetail.setProductCode(product.getCode());
            orderDetail.setProductName(product.getName());
            orderDetail.setProductPlanId(productPlan.getRecordId());
            orderDetail.setQuantity(1);
            orderDetail.setPurchaseTime(orderPackageDetail.getQuantity());
            orderDetail.setRemainBillingQuantity(orderPackageDetail.getQuantity());
            orderDetail.setPurchaseTimeUnit(productPlan.getBillingPeriod());
            orderDetail.setTotalPrice(productPlan.getFixedPrice().multiply(new BigDecimal(orderPackageDetail.getQuantity())));
            // The discount is consumed in link order. For example, 150 over totals 100 and 80
            // gives discounts 100 and 50. Any discount left after the last detail is not assigned.
            orderDetail.setDiscountAmount(discount.min(orderDetail.getTotalPrice()));
            discount = discount.subtract(orderDetail.getDiscountAmount());
            orderDetail.setServiceActiveFlag(ServiceActiveFlagEnum.UNACTIVATED.getCode());
            orderDetail.setRecurringFlag(CommonConstant.ZERO);
            // ext1 links the detail to its package detail; updateActiveDate matches on it.
            orderDetail.setExt1(orderPackageDetail.getRecordId().toString());
            orderDetail.setCreateBy(userAccount);
            orderDetail.setCreateTime(new Date());
            orderDetail.setUpdateTime(new Date());
            orderDetailMapper.insert(orderDetail);
            orderDetails.add(orderDetail);
        }
        return orderDetails;
    }

    /**
     * 创建killbill外部充值账单(每个订单明细按其定价记一项,优惠调减该项)、账单及明细,下单时申请开票
     */
    private void createPackageInvoice(Order order, Company company, List<OrderDetail> orderDetails, InvoiceMakeOutInfoVo invoiceMakeOutInfoVo) {
        // Creates one Kill Bill external charge per detail in a single call, then mirrors it
        // locally as a bill invoice and invoice items. Discounts are applied as Kill Bill item
        // adjustments, and the order is finally pointed at the new invoice.
        String kbAccountId = companyKbAccountMapper.queryKbAccount(order.getServiceOrgRecordId(), order.getCompanyRecordId());
        InvoiceItems charges = new InvoiceItems();
        List<BillProductPlan> plans = new ArrayList<>();
        for (OrderDetail orderDetail : orderDetails) {
            BillProductPlan plan = billProductPlanMapper.selectById(orderDetail.getProductPlanId());
            InvoiceItem charge = new InvoiceItem();
            // UUID.fromString throws when the company has no Kill Bill account for this service
            // organization.
            charge.setAccountId(UUID.fromString(kbAccountId));
            charge.setAmount(orderDetail.getTotalPrice());
            charge.setCurrency(Currency.CNY);
            charge.setDescription(order.getRecordId() + "");
            charge.setProductName(orderDetail.getProductCode());
            charge.setPrettyProductName(orderDetail.getProductName());
            charge.setPlanName(plan.getCode());
            charge.setPrettyPlanName(plan.getName());
            charges.add(charge);
            plans.add(plan);
        }
        List<InvoiceItem> items;
        try {
            // A Kill Bill client failure becomes a BillServiceException, which rolls back the
            // order and detail rows written before it.
            items = invoiceApi.createExternalCharges(UUID.fromString(kbAccountId), charges, LocalDate.now(), true, null, xpOptions);
        } catch (KillBillClientException e) {
            logger.error("[调用kb创建支付订单异常]e:{}", e);
            throw new BillServiceException("0001", "调用kb创建支付订单异常");
        }
        // All charges of one call are read as belonging to one invoice, so the first item's
        // invoice id is used.
        String invoiceId = items.get(0).getInvoiceId().toString();
        Organization organization = organizationMapper.selectById(order.getServiceOrgRecordId());
        BillInvoice billInvoice = new BillInvoice();
        billInvoice.setInvoiceId(invoiceId);
        billInvoice.setAccountId(kbAccountId);
        billInvoice.setTenantId(organization == null ? null : organization.getKbTenantId());
        billInvoice.setServiceOrgRecordId(order.getServiceOrgRecordId());
        billInvoice.setServiceCompanyRecordId(order.getServiceCompanyRecordId());
        billInvoice.setCompanyRecordId(company.getRecordId());
        billInvoice.setCompanyName(company.getCompanyName());
        // The local invoice amount is the order's pending amount after discounts, while the items
        // below carry gross totals.
        billInvoice.setAmount(order.getOrderPendPay());
        billInvoice.setBalance(order.getOrderPendPay());
        billInvoice.setInvoiceStatus(InvoiceStatus.WAIT_FOR_PAY.name());
        // The invoice is marked APPLIED only when invoicing information came with the order.
        billInvoice.setInvoiceMake(invoiceMakeOutInfoVo == null ? InvoiceMake.NONE.name() : InvoiceMake.APPLIED.name());
        billInvoiceMapper.insert(billInvoice);
        // Pairs items.get(i) with orderDetails.get(i) and plans.get(i), relying on Kill Bill
        // returning items in the order they were submitted.
        for (int i = 0; i < orderDetails.size(); i++) {
            OrderDetail orderDetail = orderDetails.get(i);
            BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
            billInvoiceItem.setOrderRecordId(order.getRecordId());
            billInvoiceItem.setOrderDetailRecordId(orderDetail.getRecordId());
            billInvoiceItem.setBillInvoiceRecordId(billInvoice.getRecordId());
            billInvoiceItem.setAmount(orderDetail.getTotalPrice());
            billInvoiceItem.setDeduct(orderDetail.getDiscountAmount());
            billInvoiceItem.setType("EXTERNAL_CHARGE");
            billInvoiceItem.setInvoiceId(invoiceId);
            billInvoiceItem.setInvoiceItemId(items.get(i).getInvoiceItemId().toString());
            billInvoiceItem.setBillingPeriod(orderDetail.getPurchaseTimeUnit());
            billInvoiceItem.setProductName(orderDetail.getProductCode());
            billInvoiceItem.setPrettyProductName(orderDetail.getProductName());
            billInvoiceItem.setPlanName(plans.get(i).getCode());
            billInvoiceItem.setPrettyPlanName(plans.get(i).getName());
            billInvoiceItemMapper.insert(billInvoiceItem);
            // A discounted item is adjusted in Kill Bill by its discount. For example, a 100 item
            // with discount 30 gets a 30 adjustment, leaving 70 due.
            if (orderDetail.getDiscountAmount().compareTo(BigDecimal.ZERO) > 0) {
                InvoiceItem adjustment = new InvoiceItem();
                adjustment.setAccountId(UUID.fromString(kbAccountId));
                adjustment.setInvoiceId(items.get(i).getInvoiceId());
                adjustment.setInvoiceItemId(items.get(i).getInvoiceItemId());
                adjustment.setAmount(orderDetail.getDiscountAmount());
                adjustment.setCurrency(Currency.CNY);
                killbillInvoiceService.adjustmentInvoiceItem(invoiceId, adjustment, xpOptions);
            }
        }
        // The request's invoicing details are copied into a make-out apply row linked to the new
        // invoice.
        if (invoiceMakeOutInfoVo != null) {
            BillInvoiceMakeOutApply billInvoiceMakeOutApply = new BillInvoiceMakeOutApply();
            BeanUtils.copyProperties(invoiceMakeOutInfoVo, billInvoiceMakeOutApply);
            billInvoiceMakeOutApply.setBillInvoiceRecordId(billInvoice.getRecordId());
            billInvoiceMakeOutApply.setCompanyRecordId(company.getRecordId());
            billInvoiceMakeOutApply.setInvoiceId(invoiceId);
            billInvoiceMakeOutApplyMapper.insert(billInvoiceMakeOutApply);
        }
        // Stores both the Kill Bill invoice id and the local invoice record id on the order.
        order.setInvoiceId(invoiceId);
        order.setInvoiceRecordId(billInvoice.getRecordId());
        orderMapper.updateById(order);
    }

    /**
     * 校验选择的运营活动(优惠券)对该公司可用,并计算优惠金额
     */
    private CouponVo usableCoupon(PackageOrderVo packageOrderVo, BillProductPackage productPackage, Company company, BigDecimal amount) {
        // Looks up the promotions available to this company for the package at its unit price. It
        // returns the coupon matching the requested promotion, and the requested coupon when one
        // is attached, with the discount it gives for this amount.
        ShoppingCartServiceImpl.GoodsPojo goods = new ShoppingCartServiceImpl.GoodsPojo();
        goods.setPackageId(productPackage.getRecordId());
        goods.setCompanyId(company.getRecordId());
        goods.setTaxNum(company.getTaxNum());
        goods.setPurchaseQuantity(packageOrderVo.getQuantity());
        List<CouponVo> coupons = shoppingCartService.convert(promotionService.queryAvailablePromotion(goods, productPackage.getPackagePrice()), company.getTaxNum());
        // Throws ParameterException when no available coupon matches.
        CouponVo coupon = coupons.stream().filter(item -> item.getPromotionId().equals(packageOrderVo.getPromotionId())
                && (item.getCouponId() == null || item.getCouponId().equals(packageOrderVo.getCouponId())))
                .findFirst().orElseThrow(() -> new ParameterException("运营活动不可用:" + packageOrderVo.getPromotionId()));
        // The discount starts at zero, so an unmet threshold or another promotion type yields no
        // discount.
        coupon.setTotalDiscountAmount(BigDecimal.ZERO);
        // Full reduction applies only when the amount reaches the minimum: with minimum 1000 and
        // reduction 100, an amount of 1500 gives 100 and 800 gives 0.
        if (PromotionType.FULL_REDUCTION.getValue() == coupon.getPromotionType() && amount.compareTo(coupon.getMinAmount()) >= 0) {
            coupon.setTotalDiscountAmount(coupon.getDiscountAmount());
        }
        if (PromotionType.DISCOUNT.getValue() == coupon.getPromotionType()) {
            // A discount promotion charges the sales price per unit, so the discount is the
            // difference: 1500 − 400 × 3 = 300.
            coupon.setTotalDiscountAmount(amount.subtract(coupon.getSalesPrice().multiply(new BigDecimal(packageOrderVo.getQuantity()))));
        }
        return coupon;
    }

    /**
     * 记录订单使用的运营活动,锁定发放给企业的优惠券(支付完成后核销)
     */
    private void savePromotionOrderRef(CouponVo coupon, Long orderRecordId, String taxNum) {
        PromotionOrderRef promotionOrderRef = new PromotionOrderRef();
        promotionOrderRef.setPromotionId(coupon.getPromotionId());
        promotionOrderRef.setTaxNum(taxNum);
        promotionOrderRef.setOrderId(orderRecordId);
        // Promotions without a company coupon are recorded with -1; the reference starts with
        // status 0.
        promotionOrderRef.setDisRecordId(coupon.getCouponId() == null ? -1L : coupon.getCouponId());
        promotionOrderRef.setRefStatus(0L);
        promotionOrderRefMapper.insert(promotionOrderRef);
        // A company-held coupon is locked so it cannot be used elsewhere.
        if (coupon.getCouponId() != null) {
            PromotionCompanyRef promotionCompanyRef = new PromotionCompanyRef();
            promotionCompanyRef.setId(coupon.getCouponId());
            promotionCompanyRef.setLockStatus(CommonConstant.ONE);
            promotionCompanyRefMapper.updateById(promotionCompanyRef);
        }
    }

    /**
     * 账单支付完成后,为账单下的订单签署电子合同
     * @param invoiceId 账单id
     * @return
     */
    @Override
    public List<CompanyContractModel> signContract(String invoiceId) {
        // Signs contracts for every order carrying the invoice id and collects the results.
        logger.info("[账单支付完成签署电子合同]invoiceId:{}", invoiceId);
        List<CompanyContractModel> contracts = new ArrayList<>();
        List<Order> orders = orderMapper.selectList(new EntityWrapper<Order>().eq("invoice_id", invoiceId));
        orders.forEach(order -> contracts.addAll(signContract(order.getRecordId())));
        return contracts;
    }

    /**
     * 根据订单签署电子合同
     * @param orderRecordId 订单id
     * @return
     */
    @Override
    public List<CompanyContractModel> signContract(Long orderRecordId) {
        // Builds the contract request from the company and the order's first package. A missing
        // order returns an empty list.
        logger.info("[订单签署电子合同]orderRecordId:{}", orderRecordId);
        List<CompanyContractModel> contracts = new ArrayList<>();
        Order order = orderMapper.selectById(orderRecordId);
        if (order == null) {
            logger.warn("[订单不存在,不签署合同]");
            return contracts;
        }
        Company company = companyMapper.selectById(order.getCompanyRecordId());
        ContractVo contractVo = new ContractVo();
        contractVo.setOrderId(orderRecordId);
        contractVo.setTaxNo(company.getTaxNum());
        contractVo.setCompanyName(company.getCompanyName());
        contractVo.setAddress(company.getLocationAddr());
        List<OrderPackageDetailModel> packageDetails = orderPackageDetailMapper.queryByOrderId(orderRecordId);
        if (!packageDetails.isEmpty()) {
            BillProductPackage productPackage = billProductPackageMapper.selectById(packageDetails.get(0).getPackageRecordId());
            // Electronic invoicing is true only when the package exists and its flag is ONE.
            contractVo.setIsEInvoice(productPackage != null && CommonConstant.ONE.equals(productPackage.getIsElecInvoice()));
            contractVo.setPackageCode(packageDetails.get(0).getPackageCode());
        }
        // The service provider's contracts are created only when the customer contract call
        // returns a result.
        CompanyContractModel contract = contractService.signatureContract(contractVo);
        if (contract != null) {
            contracts.add(contract);
            // 服务商的电子合同(company_contract_info)，按服务商公司的合同配置生成
            electronicContractService.createContracts(order.getServiceOrgRecordId(), order.getServiceCompanyRecordId(), orderRecordId);
        }
        return contracts;
    }

    /**
     * 下载批量导入订单的模板,表头即导入行的各列
     * @param response
     */
    @Override
    public void downloadExcelTemplate(HttpServletResponse response) {
        // Writes an empty sheet whose header row lists the OrderUpload columns, excluding the four
        // service and contract date fields. I/O errors are only logged.
        logger.info("[执行下载批量导入订单模板接口]");
        try {
            response.setContentType("application/vnd.ms-excel;charset=utf-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(uploadTemplateName, "utf-8"));
            EasyExcel.write(response.getOutputStream(), OrderUpload.class)
                    .excludeColumnFiledNames(Arrays.asList("serviceStartDate", "serviceEndDate", "contractStartDate", "contractEndDate"))
                    .sheet(sheetName).doWrite(new ArrayList<>());
        } catch (IOException e) {
            logger.error("[下载订单导入模板异常]e:{}", e);
        }
    }

    /**
     * 批量导入生成订单:先校验全部行,有错误时不导入;导入的订单直接完成,按导入的服务时间激活
     * @param file
     * @return ExcelUploadResult
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T uploadOrder(MultipartFile file) {
        // Imports orders in two passes. Every row is validated first and any error stops the
        // import before anything is written; then each row is ordered through addOrder. All rows
        // share this method's transaction, so a failure while ordering row n also undoes rows
        // before it.
        if (!FileUtil.isExcelFile(file)) {
            return (T) new ExcelUploadResult(ExcelVerifyEnum.FILE_FORMAT_INCORRECT.getResult(), ExcelVerifyEnum.FILE_FORMAT_INCORRECT.getDesc());
        }
        List<OrderUpload> list;
        try {
            // Reads the first sheet synchronously into OrderUpload rows.
            list = EasyExcel.read(file.getInputStream()).head(OrderUpload.class).sheet().doReadSync();
        } catch (IOException e) {
            logger.error("[读取excel异常]e:{}", e);
            return (T) new ExcelUploadResult(ExcelVerifyEnum.FILE_PARSE_EXCEPTION.getResult(), ExcelVerifyEnum.FILE_PARSE_EXCEPTION.getDesc());
        }
        // More than TEN_THOUSAND rows are refused before validation.
        if (list.size() > CommonConstant.TEN_THOUSAND) {
            return (T) new ExcelUploadResult(ExcelVerifyEnum.FILE_EXCEED_LIMIT.getResult(), ExcelVerifyEnum.FILE_EXCEED_LIMIT.getDesc());
        }
        List<String> errorMsg = new ArrayList<>();
        List<NewOrderVo> newOrderVos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            try {
                newOrderVos.add(buildUploadOrder(list.get(i)));
            } catch (ImportException e) {
                // Errors name the row by its 1-based position among the data rows read.
                int index = i + 1;
                e.getMsgError().forEach(msg -> errorMsg.add("导入第 " + index + " 行失败," + msg));
            }
        }
        // All row errors are returned together, joined with semicolons.
        if (!errorMsg.isEmpty()) {
            return (T) new ExcelUploadResult(false, String.join(";", errorMsg));
        }
        for (int i = 0; i < list.size(); i++) {
            // Makes the current row available to code reached through addOrder, so activation can
            // use the imported service times. The finally clears it even when the row throws.
            UploadOrderContext.set(list.get(i));
            try {
                addOrder(Collections.singletonList(newOrderVos.get(i)));
            } finally {
                UploadOrderContext.clear();
            }
        }
        return (T) new ExcelUploadResult(ExcelVerifyEnum.SUCCESS.getResult(), String.format(ExcelVerifyEnum.SUCCESS.getDesc(), list.size()));
    }

    /**
     * 校验导入行并转换为下单数据
     */
    private NewOrderVo buildUploadOrder(OrderUpload item) throws ImportException {
        // Field-level checks may throw ImportException before any lookup. Lookup failures for tax
        // number, package code and promotion batch are then gathered and thrown together.
        ImportValidatorTool.checkField(item, validator);
        ImportValidatorTool.checkFields(item);
        List<String> errorList = new ArrayList<>();
        // company and productPackage are dereferenced below only after these checks guarantee they
        // are non-null.
        CompanyModel company = companyService.getCompanyByTaxNum(item.getTaxNum());
        if (company == null) {
            errorList.add("服务购买方公司税号" + item.getTaxNum() + "不存在");
        }
        ProductPackageDto productPackage = productPackageService.findByPackageCode(item.getPackageCode());
        if (productPackage == null) {
            errorList.add("套餐服务包编号" + item.getPackageCode() + "不存在或已下架");
        }
        BillPromotion promotion = StringUtils.isEmpty(item.getBatchNo()) ? null : promotionService.queryByCode(item.getBatchNo());
        if (StringUtils.isNotEmpty(item.getBatchNo()) && promotion == null) {
            errorList.add("优惠活动批次编号" + item.getBatchNo() + "不存在");
        }
        if (!errorList.isEmpty()) {
            throw new ImportException(errorList);
        }
        PackageOrderVo packageOrderVo = new PackageOrderVo();
        packageOrderVo.setCompanyRecordId(company.getRecordId());
        packageOrderVo.setServiceOrgRecordId(productPackage.getServiceOrgRecordId());
        packageOrderVo.setPackageRecordId(productPackage.getRecordId());
        packageOrderVo.setQuantity(item.getQuantity());
        packageOrderVo.setPromotionId(promotion == null ? null : promotion.getId());
        NewOrderVo newOrderVo = new NewOrderVo();
        // The ordering organization is the current user's, so an import needs a logged-in user.
        newOrderVo.setOrgRecordId(UserInfoHolder.get().getOrgId());
        newOrderVo.setCompanyRecordId(company.getRecordId());
        newOrderVo.setCompanyName(item.getCompanyName());
        newOrderVo.setOrderAmount(item.getOrderAmount());
        newOrderVo.setOrderType(OrderTypeEnum.NEW_PURCHASE.getCode());
        newOrderVo.setOrderRoute(CommonConstant.ONE);
        // This order way makes addPackageOrder treat the order as paid and use the row's amount.
        newOrderVo.setOrderWay(IMPORT_ORDER_WAY);
        //线下签署合同的为线下签署(2)
        newOrderVo.setContractStatus(CommonConstant.ONE.equals(item.getSigned()) ? CommonConstant.TWO : ContractStatusEnum.UNSIGN.getCode());
        newOrderVo.setPackageOrderVos(Collections.singletonList(packageOrderVo));
        return newOrderVo;
    }

    /**
     * 电子合同签署完成后,更新订单的合同签署状态为线上签署
     * @param orderRecordId 订单id
     */
    @Override
    public void updateContractStatus(Long orderRecordId) {
        logger.info("[更新订单合同签署状态]orderRecordId:{}", orderRecordId);
        Order order = new Order();
        order.setRecordId(orderRecordId);
        // Sets only the contract status and update time; other columns are left as they are.
        order.setContractStatus(ContractStatusEnum.ONLINE_SIGN.getCode());
        order.setUpdateTime(new Date());
        orderMapper.updateById(order);
    }

    /**
     * 账单支付完成后,通知套餐包所属产品线的回调地址服务已开通
     * @param accountId killbill账户id
     * @param invoiceId 账单id
     */
    @Override
    public void callbackNotify(String accountId, String invoiceId) {
        // Sends a service-activation event for each package detail of each order on the invoice,
        // but only when the package's product line has a callback configuration.
        logger.info("[回调通知服务开通]accountId:{},invoiceId:{}", accountId, invoiceId);
        List<Order> orders = orderMapper.selectList(new EntityWrapper<Order>().eq("invoice_id", invoiceId));
        for (Order order : orders) {
            Company company = companyMapper.selectById(order.getCompanyRecordId());
            for (OrderPackageDetailModel packageDetail : orderPackageDetailMapper.queryByOrderId(order.getRecordId())) {
                BillProductPackage productPackage = billProductPackageMapper.selectById(packageDetail.getPackageRecordId());
                BillProductLine productLine = billProductLineMapper.selectById(productPackage.getProductLineRecordId());
                // A missing product line or callback configuration skips that package without an
                // error.
                BillCallbackModel billCallbackModel = productLine == null ? null : billCallbackMapper.selectCallbackInfoByIdentificationCode(productLine.getCode());
                if (billCallbackModel == null) {
                    logger.info("[产品线未配置回调地址,不通知]packageCode:{}", packageDetail.getPackageCode());
                    continue;
                }
                Map<String, Object> data = new HashMap<>(8);
                data.put("accountId", accountId);
                data.put("invoiceId", invoiceId);
                data.put("orderId", order.getRecordId());
                data.put("taxNum", company.getTaxNum());
                data.put("packageCode", packageDetail.getPackageCode());
                data.put("startTime", packageDetail.getStartTime());
                data.put("endTime", packageDetail.getEndTime());
                // The event id joins the invoice id and package-detail id, so each package of an
                // invoice gets a distinct id.
                CloudEvent event = new CloudEventBuilder().type("com.calnelor.billing.ServiceActivation").contentType("application/json")
                        .time(ZonedDateTime.now()).source(URI.create("/xplat-bill-center"))
                        .id(invoiceId + "-" + packageDetail.getOrderPackageDetailId()).data(data).build();
                // The event is stored before it is handed to the async sender.
                callbackService.saveEventData(event, billCallbackModel);
                asyncService.sendData(event, billCallbackModel);
            }
        }
    }

    /**
     * 校验外部购买套餐包的参数
     * @param buyPackageParam
     */
    @Override
    public void checkBuyPackageParam(BuyPackageParam buyPackageParam) {
        // Validation messages are joined with commas into one ParameterException.
        try {
            ImportValidatorTool.checkField(buyPackageParam, validator);
        } catch (ImportException e) {
            throw new ParameterException(String.join(",", e.getMsgError()));
        }
        // Zero or negative quantities are rejected.
        if (buyPackageParam.getQuantity() < 1) {
            throw new ParameterException("购买数量必须大于0");
        }
    }

    /**
     * 根据ext判断订单是否存在
     * @param ext
     * @return
     */
    public boolean isOrderExistByExt(String ext) {
        // Matches ext1, the column that createOrderForPaaS fills with the namespace.
        Wrapper<Order> orderWrapper = new EntityWrapper().eq("ext1", ext);
        List<Order> orderList = orderMapper.selectList(orderWrapper);
        return !orderList.isEmpty();
    }

    /**
     * 根据合同创建订单
     * @param contractInfoDto 合同信息
     * @param token 鉴权
     * @return
     */
    public Result createOrderByContract(ContractInfoDto contractInfoDto, String token) {
        logger.info("[执行根据合同创建订单接口]contractInfoDto:{}", JSON.toJSONString(contractInfoDto));
        return null;
    }

    /**
     * 根据合同终止订单
     * @param contractCloseDto 合同关闭订单信息
     * @param token 鉴权
     */
    public Result closeOrderByContract(ContractCloseDto contractCloseDto, String token) {
        // The token is not used; this overload delegates to the single-argument version.
        logger.info("[执行根据合同终止订单]contractCloseDto:{}", JSON.toJSONString(contractCloseDto));
        return closeOrderByContract(contractCloseDto);
    }
}
