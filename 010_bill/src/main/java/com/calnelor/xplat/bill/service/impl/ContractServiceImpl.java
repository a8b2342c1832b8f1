/*
 * Drives a remote electronic-contract service over HTTP and keeps local contract records in step
 * with its replies. Each remote call builds its URL from gatewayUrl, "/api/", tenantId and a path
 * carrying appId, sends a fresh app token in the x-app-token header, and turns the Map body into a
 * DefaultResponse by a fastjson round trip. Signing methods fill the template parameters from
 * order, company or product package data, then upsert a CompanyContract row keyed by contract
 * code, template code and tax number. Other methods fetch templates, run company real-name
 * authentication by SMS, render personal-agreement data and start missing order contracts on a
 * worker thread.
 */
package com.calnelor.xplat.bill.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.tenant.security.client.service.ClientService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplat.bill.client.model.ContractDefaultResult;
import com.calnelor.xplat.bill.client.model.DefaultResponse;
import com.calnelor.xplat.bill.constant.BillingPeriod;
import com.calnelor.xplat.bill.constant.CommonConstant;
import com.calnelor.xplat.bill.constant.OrderStatusEnum;
import com.calnelor.xplat.bill.dto.ContractAuthDto;
import com.calnelor.xplat.bill.dto.ContractTemplate;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.CompanyContract;
import com.calnelor.xplat.bill.entity.Order;
import com.calnelor.xplat.bill.enums.PaymentMethod;
import com.calnelor.xplat.bill.exception.CustomResponseErrorHandler;
import com.calnelor.xplat.bill.exception.ParameterException;
import com.calnelor.xplat.bill.job.SignOrderContractThread;
import com.calnelor.xplat.bill.model.BillInvoiceModel;
import com.calnelor.xplat.bill.model.CompanyContractModel;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.repository.BillProductPackageLinkMapper;
import com.calnelor.xplat.bill.repository.BillProductPackageMapper;
import com.calnelor.xplat.bill.repository.CompanyContractMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrderDetailMapper;
import com.calnelor.xplat.bill.repository.OrderMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.service.api.IBillProductPackageService;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IContractService;
import com.calnelor.xplat.bill.service.api.IOrderService;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.util.ThreadPoolUtils;
import com.calnelor.xplat.bill.vo.CompanyAuthVerifyVo;
import com.calnelor.xplat.bill.vo.CompanyAuthVo;
import com.calnelor.xplat.bill.vo.ContractPersonalVo;
import com.calnelor.xplat.bill.vo.ContractSignContentVo;
import com.calnelor.xplat.bill.vo.ContractSignItem;
import com.calnelor.xplat.bill.vo.ContractSignTable;
import com.calnelor.xplat.bill.vo.ContractVo;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

/**
 * Spring service bean; its fields are injected once and shared by every call, including the
 * RestTemplate whose error handler several methods replace.
 */
@Service
public class ContractServiceImpl implements IContractService {
    private static final Logger log = LoggerFactory.getLogger(ContractServiceImpl.class);

    /**
     * Base address of the remote contract gateway; every request URL here starts with it, followed
     * by "/api/" and tenantId.
     */
    @Value("${xforce.tenant.service.tenant_service_global}")
    private String gatewayUrl;

    /**
     * Sent to the gateway as the appId query parameter, either appended directly or through the
     * {appId} URI variable.
     */
    @Value("${ucenter.appId}")
    private String appId;

    /**
     * Tenant path segment placed between "/api/" and "/enterprise" in every gateway URL.
     */
    @Value("${ucenter.tenantId}")
    private String tenantId;

    /**
     * Supplies the app token; each remote method asks for it again rather than caching it.
     */
    @Autowired
    private ClientService clientService;

    /**
     * One instance serves all methods, so an error handler set by one method stays in force for
     * later calls from the others.
     */
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private CompanyContractMapper companyContractMapper;

    @Autowired
    private IOrderService orderService;

    @Autowired
    private IBillInvoiceService billInvoiceService;

    @Autowired
    private BillProductPackageMapper billProductPackageMapper;

    @Autowired
    private BillProductPackageLinkMapper billProductPackageLinkMapper;

    @Autowired
    private OrderMapper orderMapper;

    @Autowired
    private OrderDetailMapper orderDetailMapper;

    @Autowired
    private CompanyMapper companyMapper;

    @Autowired
    private ICompanyService companyService;

    @Autowired
    private IBillProductPackageService packageService;

    /**
     * Default template code for contracts when the caller gives none and the e-invoice flag is
     * false, or when a package's isElecInvoice is 0.
     */
    @Value("${xforce.contract.template.purchaseAgreement}")
    private String purchaseTemplate;

    /**
     * Default template code when the e-invoice flag is true, or when a package's isElecInvoice is
     * non-zero.
     */
    @Value("${xforce.contract.template.eInvoiceAgreement}")
    private String eInvoiceTemplate;

    /**
     * Falls back to PERSONAL-AGENT when the property is not configured.
     */
    @Value("${xforce.contract.template.personalAgreement:PERSONAL-AGENT}")
    private String personalAgreement;

    /**
     * 发起电子合同意愿签署
     *
     * @param contractVo
     */
    public DefaultResponse addContract(ContractVo contractVo) {
        log.info("发起意愿签署:{}", JSON.toJSONString(contractVo));
        String taxNo = contractVo.getTaxNo();
        String companyName = contractVo.getCompanyName();
        String templateCode = contractVo.getTemplateCode();
        // A blank template code is replaced by one of the two configured defaults, chosen by the
        // e-invoice flag.
        if (StringUtils.isEmpty(templateCode)) {
            templateCode = contractVo.getIsEInvoice() ? eInvoiceTemplate : purchaseTemplate;
        }
        String contractCode = contractVo.getContractCode();

        // The POST to this endpoint only asks the remote side to create the contract; nothing is
        // stored locally by this method.
        String addContractUrl = gatewayUrl + "/api/" + tenantId + "/enterprise/v1/econtract/contracts?appId=" + appId;
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token", appToken);

        Map<String, Object> requestData = new HashMap<>(4, 1);
        // A generated code is "BILL-", today's date in yyyyMMdd form, then an integer from
        // Math.random scaled by ONE_MILLION and offset by ONE. Two calls on the same day can draw
        // the same number.
        if (contractCode == null) {
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            int i = (int) (Math.random() * CommonConstant.ONE_MILLION) + CommonConstant.ONE;
            contractCode = "BILL-" + today + i;
        }
        requestData.put("contractCode", contractCode);
        requestData.put("contractTemplateCode", templateCode);
        requestData.put("taxNo", taxNo);
        requestData.put("companyName", companyName);
        // Only the e-invoice case adds willingSign=1, so purchase contracts are created without
        // it.
        if (contractVo.getIsEInvoice()) {
            requestData.put("willingSign", 1); //如果开启电子发票服务则直接切为签名状态
        }
        HttpEntity<Map> request = new HttpEntity<>(requestData, headers);
        ResponseEntity<Map> resp = restTemplate.exchange(addContractUrl, HttpMethod.POST, request, Map.class);
        // The raw Map body is written back to JSON and parsed into DefaultResponse so its code,
        // message and result can be read by name.
        DefaultResponse defaultResponse = JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        return defaultResponse;
    }

    /**
     * 签署合同
     *
     * @param contractVo
     * @return
     */
    @Override
    public CompanyContractModel signatureContract(ContractVo contractVo) {
        log.info("[签署合同]:{}", JSON.toJSON(contractVo));
        String taxNo = contractVo.getTaxNo();
        String templateCode = contractVo.getTemplateCode();
        if (StringUtils.isEmpty(templateCode)) {
            templateCode = contractVo.getIsEInvoice() ? eInvoiceTemplate : purchaseTemplate;
        }
        // Read before the request is built; it decides the signedBy value further down.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String addContractUrl = gatewayUrl + "/api/" + tenantId + "/enterprise/v1/econtract/contracts/signature?appId=" + appId;
        String appToken = clientService.token();

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("x-app-token", appToken);
        Map<String, Object> requestData = new HashMap<>(4, 1);

        Long orderId = contractVo.getOrderId();
        // With an order id, the parameters come from stored order, invoice, order detail and
        // company rows. Without one, they come from the package code, and with neither, no
        // parameters or companyName are sent.
        if (orderId != null) {
            Order order = orderMapper.selectById(contractVo.getOrderId());
            // May return null; the pay-type logic below handles that by leaving payType empty.
            BillInvoiceModel billInvoiceModel = billInvoiceService.queryByInvoiceId(order.getInvoiceId());
            List<OrderDetailModel> orderDetailModels = orderDetailMapper.queryOrderDetailList(order.getRecordId());
            Company company = companyMapper.selectById(order.getCompanyRecordId());
            ContractSignContentVo signContentVo = new ContractSignContentVo();
            signContentVo.setUserA(company.getCompanyName());
            signContentVo.setAddressA(company.getLocationAddr());
            signContentVo.setDateA(DateUtil.getDateStr(new Date(), "yyyy-MM-dd"));
            signContentVo.setOrderAmount(String.valueOf(order.getOrderPendPay()));
            signContentVo.setOrderNo(order.getRecordId() + "");
            signContentVo.setTaxNoA(company.getTaxNum());
            List<ContractSignItem> list = new ArrayList<>();
            // One table row per order detail. Order-level figures such as the total, discount and
            // pending payment are repeated on each row.
            orderDetailModels.forEach(it -> {
                ContractSignItem item = new ContractSignItem();
                item.setOrderNo(order.getRecordId() + "");
                item.setAmount(it.getQuantity() + "");
                // A detail with no start or end time shows the fixed text meaning "see order list"
                // instead of a date.
                if (it.getStartTime() != null) {
                    item.setStartDate(DateUtil.getDateStr(it.getStartTime(), "yyyy-MM-dd"));
                } else {
                    item.setStartDate("详见订单列表");
                }
                if (it.getEndTime() != null) {
                    item.setEndDate(DateUtil.getDateStr(it.getEndTime(), "yyyy-MM-dd"));
                } else {
                    item.setEndDate("详见订单列表");
                }

                item.setOrderNo(order.getRecordId() + "");
                // OFFLINE, matched ignoring case against the invoice's payment method, gives the
                // offline label; any other method gives the online label.
                if (billInvoiceModel == null) {
                    item.setPayType("");
                } else if (billInvoiceModel.getPaymentMethod().equalsIgnoreCase(PaymentMethod.OFFLINE.name())) {
                    item.setPayType("线下");
                } else {
                    item.setPayType("线上");
                }

                item.setProductName(it.getProductName());
                item.setProductContent(it.getProductName());
                item.setPrice(it.getFixedPrice() + "");
                // divide(divisor, 2) uses rounding mode 2 (ceiling) and keeps the dividend's
                // scale. For example, a fixed price of 100.00 gives 94.34.
                item.setWithoutPrice(it.getFixedPrice().divide(new BigDecimal(1.06), 2).toString());
                item.setServiceTerm(BillingPeriod.findNameByCode(it.getPurchaseTimeUnit()));
                item.setTotalPrice(order.getOrderPendPay() + "");
                item.setWithAmount(order.getOrderPendPay() + "");
                item.setTax("6%");
                item.setDiscountAmount(order.getDiscountAmount() + "");
                // Same rounding as the unit price: a pending payment of 200.00 becomes 188.68.
                item.setWithoutAmount(order.getOrderPendPay().divide(new BigDecimal(1.06), 2).toString());
                list.add(item);
            });
            ContractSignTable signTable = new ContractSignTable();
            signTable.setRows(list);
            List<ContractSignTable> tables = new ArrayList<>();
            tables.add(signTable);
            signContentVo.setTables(tables);
            requestData.put("companyName", company.getCompanyName());
            requestData.put("parameters", signContentVo);
        } else {

            String packageCode = contractVo.getPackageCode();
            // Package preview path: the company details come from the request itself, and the
            // order number, amount and dates are placeholders.
            if (packageCode != null) {
                ContractSignContentVo signContentVo = new ContractSignContentVo();
                signContentVo.setUserA(contractVo.getCompanyName());
                signContentVo.setAddressA(contractVo.getAddress());
                signContentVo.setDateA(DateUtil.getDateStr(new Date(), "yyyy-MM-dd"));
                signContentVo.setOrderAmount("");
                signContentVo.setOrderNo("");
                signContentVo.setTaxNoA(contractVo.getTaxNo());
                List<ContractSignItem> list = new ArrayList<>();

                List<ProductPackageDto> orderDetailModels = billProductPackageMapper.findByPackageCode(packageCode);
                // Only the first package found for the code is used; its record id loads the
                // linked products shown as rows.
                List<ProductPackageLinkDto> result
                    = billProductPackageLinkMapper.selectPackageDetailById(orderDetailModels.get(0).getRecordId());
                result.forEach(it -> {
                    ContractSignItem item = new ContractSignItem();
                    item.setOrderNo("");
                    // Each linked product is one row with quantity "1"; only the product name,
                    // price and derived net price are real values.
                    item.setAmount("1");
                    item.setStartDate("详见订单列表");
                    item.setEndDate("详见订单列表");
                    item.setOrderNo("");
                    item.setPayType("");

                    item.setProductName(it.getProductName());
                    item.setProductContent(it.getProductName());
                    //实际售价
                    item.setPrice(it.getFixedPrice() + "");
                    item.setWithoutPrice(it.getFixedPrice().divide(new BigDecimal(1.06), 2).toString());
                    item.setServiceTerm(
                        "-");
                    item.setTotalPrice("-");
                    //含税价格
                    item.setWithAmount("-");
                    item.setTax("6%");
                    item.setDiscountAmount("-");
                    item.setWithoutAmount("-");
                    list.add(item);
                });
                ContractSignTable signTable = new ContractSignTable();
                signTable.setRows(list);
                List<ContractSignTable> tables = new ArrayList<>();
                tables.add(signTable);
                signContentVo.setTables(tables);
                requestData.put("companyName", contractVo.getCompanyName());
                requestData.put("parameters", signContentVo);
            }
        }
        // A missing contract code is filled from the order id and written back into the caller's
        // ContractVo.
        if (contractVo.getContractCode() == null) {
            contractVo.setContractCode(contractVo.getOrderId() + "");
        }
        requestData.put("contractCode", contractVo.getContractCode());
        requestData.put("contractTemplateCode", templateCode);
        requestData.put("signStatus", contractVo.getSignStatus());
        requestData.put("taxNo", taxNo);
        // The SMS code is sent only when it has text; otherwise the key is left out.
        if (StringUtils.hasText(contractVo.getSmsCode())) {
            requestData.put("smsCode", contractVo.getSmsCode());
        }
        // Falls back to "system" when there is no logged-in user or the user has no username, for
        // example on background threads.
        if (authorizedUser != null && StringUtils.hasText(authorizedUser.getUsername())) {
            requestData.put("signedBy", authorizedUser.getUsername());
        } else {
            requestData.put("signedBy", "system");
        }
        HttpEntity<Map> request = new HttpEntity<>(requestData, headers);
        log.info("signatureContract.requestData:{}", JSON.toJSONString(requestData));
        ResponseEntity<Map> resp = restTemplate.exchange(addContractUrl, HttpMethod.POST, request, Map.class);
        DefaultResponse defaultResponse = JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        // Only a response code equal to ELCCZZ0200, ignoring case, is treated as success; any
        // other code logs the message and returns null.
        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            // The result is turned to text and parsed again so that fastjson can map it onto
            // ContractDefaultResult.
            ContractDefaultResult defaultResult = JSON.parseObject(defaultResponse.getResult().toString(), ContractDefaultResult.class);
            CompanyContract contract = new CompanyContract();
            BeanUtils.copyProperties(defaultResult, contract);
            // Stored as text, null when the contract is not tied to an order.
            contract.setOrderId(orderId == null ? null : orderId.toString());
            CompanyContractModel companyContractModel = new CompanyContractModel();
            /**
             * 先根据合同编号，合同模板，公司税号，去重
             */
            List<CompanyContractModel> companyContractModels = companyContractMapper.selectByCode(contract.getContractCode(),
                templateCode, taxNo);
            // When a match exists, the first row's id is reused so updateById overwrites it. The
            // model returned is that row as read before the update.
            if (companyContractModels != null && companyContractModels.size() > 0) {
                companyContractModel = companyContractModels.get(0);
                contract.setId(companyContractModel.getId());
                companyContractMapper.updateById(contract);
            } else {
                companyContractMapper.insert(contract);
                // On insert, the new entity's properties are copied into the model that is
                // returned.
                BeanUtils.copyProperties(contract, companyContractModel);
            }
            // The order's contract status is updated only after the local record is saved.
            if (orderId != null) {
                orderService.updateContractStatus(orderId);
            }
            return companyContractModel;
        } else {
            log.info("签署合同失败:{}", defaultResponse.getMessage());
            return null;
        }

    }

    /**
     * 从DB中获取
     *
     * @param orderId
     * @return
     */
    public List<CompanyContractModel> fetchContracts(Long orderId) {
        // Contracts are matched by the order id in text form, the same form signatureContract
        // stores.
        List<CompanyContractModel> list = companyContractMapper.selectByOrderId(orderId + "");
        /**
         * 查询如果订单没有合同的，重新发起合同
         */
        Optional<CompanyContractModel> payment = list.stream().filter(m -> m.getContractTemplateCode().contains("PAYMENT"))
            .findAny();

        if (!payment.isPresent()) {
            /**
             * 读取订单，判断订单是否正常，重新发起线程，生成合同
             */
            Order orderModel = orderMapper.selectById(orderId);
            // Orders created before this fixed cutoff never start a new signing, even without a
            // PAYMENT contract.
            Date divideDate = DateUtil.toDate("2020-08-01 00:00:00");
            if (orderModel.getCreateTime().before(divideDate)) {
                log.info("[历史订单数据 orderId:{}，不用重新发起签署]", orderId);
                return list;
            }
            // Only orders whose status equals the COMPLATE code are signed again; other statuses
            // are just logged.
            if (orderModel.getOrderStatus().intValue() == OrderStatusEnum.COMPLATE.getCode()) {
                log.info("查询订单orderId:{}的合同不存在，重新发起签署", orderId);
                SignOrderContractThread signOrderContractThread
                    = new SignOrderContractThread(orderId, orderService);
                // Signing runs on the shared pool, so this call does not wait. Any contract it
                // creates shows up only on a later query.
                ThreadPoolUtils.getInstance().execute(signOrderContractThread);
            } else {
                log.info("查询订单orderId:{}对应的订单状态不是已完成，不能签署", orderModel.getOrderStatus());
            }
        }

        // Always the list as first read, whatever branch ran.
        return list;
    }

    /**
     * 个人签署
     *
     * @param contractPersonalVo
     * @return
     */
    public DefaultResponse personalSign(ContractPersonalVo contractPersonalVo) {
        log.info("[个人签署]:{}", JSON.toJSON(contractPersonalVo));
        // Uses the literal template code rather than the configured personalAgreement field.
        String templateCode = "PERSONAL-AGENT";
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        String addContractUrl = gatewayUrl + "/api/" + tenantId + "/enterprise/v1/econtract/contracts/signature?appId=" + appId;
        String appToken = clientService.token();

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("x-app-token", appToken);

        // The order number serves as the contract code, both in the request and in the
        // de-duplication lookup below.
        String contractCode = contractPersonalVo.getOrderNo();
        String taxNo = contractPersonalVo.getTaxNo();

        Map<String, Object> requestData = new HashMap<>(4, 1);
        requestData.put("contractCode", contractPersonalVo.getOrderNo());
        requestData.put("contractTemplateCode", templateCode);
        requestData.put("companyName", contractPersonalVo.getUserA());
        requestData.put("taxNo", contractPersonalVo.getTaxNo());
        // Sent as signStatus 0 every time. Unlike signatureContract, this method has no fallback
        // when there is no logged-in user.
        requestData.put("signStatus", 0);
        requestData.put("signedBy", authorizedUser.getUsername());
        // The whole view object is sent as template parameters, typically the one built by
        // fetchPersonalSign.
        requestData.put("parameters", contractPersonalVo);
        HttpEntity<Map> request = new HttpEntity<>(requestData, headers);
        ResponseEntity<Map> resp = restTemplate.exchange(addContractUrl, HttpMethod.POST, request, Map.class);
        DefaultResponse defaultResponse = JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        // The response is returned on both success and failure; the code only decides whether the
        // local record is written.
        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            ContractDefaultResult defaultResult = JSON.parseObject(defaultResponse.getResult().toString(), ContractDefaultResult.class);
            CompanyContract contract = new CompanyContract();
            BeanUtils.copyProperties(defaultResult, contract);
            CompanyContractModel companyContractModel = new CompanyContractModel();
            /**
             * 先根据合同编号，合同模板，公司税号，去重
             */
            List<CompanyContractModel> companyContractModels = companyContractMapper.selectByCode(contractCode, templateCode, taxNo);
            if (companyContractModels != null && companyContractModels.size() > 0) {
                companyContractModel = companyContractModels.get(0);
                contract.setId(companyContractModel.getId());
                companyContractMapper.updateById(contract);
            } else {
                companyContractMapper.insert(contract);
                BeanUtils.copyProperties(contract, companyContractModel);
            }
            return defaultResponse;
        } else {
            log.info("签署合同失败:{}", defaultResponse.getMessage());
            return defaultResponse;
        }
    }

    /**
     * 展示个人合同数据
     *
     * @param orderId
     * @return
     */
    public ContractPersonalVo fetchPersonalSign(Long orderId) {
        // Builds display data only; nothing is sent to the remote service or saved.
        Order order = orderMapper.selectById(orderId);
        Company company = companyMapper.selectById(order.getCompanyRecordId());
        ContractPersonalVo signContentVo = new ContractPersonalVo();
        // The personal signer name starts empty, to be filled in before personalSign is called.
        signContentVo.setUserP("");
        signContentVo.setTaxNo(company.getTaxNum());
        signContentVo.setUserA(company.getCompanyName());
        // Address and phone share one field, joined by a single space; bank name and number are
        // joined the same way below.
        signContentVo.setAddressTel(company.getLocationAddr() + " " + company.getManagerPhone());
        // This date uses a Chinese year-month-day pattern, not the yyyy-MM-dd used in contract
        // rows.
        signContentVo.setDateA(DateUtil.getDateStr(new Date(), "yyyy年MM月dd日"));
        signContentVo.setOrderAmount(String.valueOf(order.getOrderPendPay()));
        signContentVo.setOrderNo(order.getRecordId() + "");
        signContentVo.setBankAccount(company.getBankName() + " " + company.getBankNo());
        return signContentVo;
    }

    /**
     * 查询企业认证信息
     *
     * @param taxNo
     * @param companyName
     * @return
     */
    public ContractAuthDto fetchAuthInfo(String taxNo, String companyName) {
        // The braces are URI template variables; exchange fills them from requestData by name and
        // encodes the values.
        String addContractUrl =
            gatewayUrl + "/api/" + tenantId + "/enterprise/v1/econtract/auth/organize?appId={appId}&taxNo={taxNo}&companyName={companyName}";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token", appToken);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("taxNo", taxNo);
        requestData.put("companyName", companyName);
        requestData.put("appId", appId);
        // A GET with headers only; the request map is used for the URL, not as a body.
        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(null, headers);
        // Replaces the shared RestTemplate's error handler, which then also applies to later calls
        // from every other method in this class.
        restTemplate.setErrorHandler(new CustomResponseErrorHandler());
        ResponseEntity<Map> resp = restTemplate.exchange(addContractUrl, HttpMethod.GET, httpEntity, Map.class, requestData);
        DefaultResponse defaultResponse = JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        log.info("获取认证结果:{}", JSON.toJSONString(resp.getBody()));
        // Returns the parsed authentication data on the success code, and null for any other code.
        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            ContractAuthDto authResult = JSON.parseObject(defaultResponse.getResult().toString(), ContractAuthDto.class);
            return authResult;
        }
        return null;
    }

    /**
     * 发起认证
     *
     * @param vo
     * @return
     */
    public Object sendAuth(CompanyAuthVo vo) {
        log.info("[发起企业实名认证]:{}", JSON.toJSON(vo));
        String addContractUrl = gatewayUrl + "/api/" + tenantId + "/enterprise/v1/econtract/auth/sms?appId=" + appId;
        String appToken = clientService.token();

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("x-app-token", appToken);
        // The local company row, looked up by tax number, is updated with the manager's ID, name
        // and phone before the remote call. That change stays even if the SMS request then fails.
        CompanyModel company = companyService.getCompanyByTaxNum(vo.getTaxNo());
        if (company != null) {
            // The card type is always set to "1" here.
            company.setManagerCardType("1");
            company.setManagerIdCard(vo.getIdNo());
            company.setManagerName(vo.getName());
            company.setManagerPhone(vo.getMobileNo());
            companyService.updateCompany(company);
        }
        Map<String, Object> requestData = new HashMap<>(4, 1);
        requestData.put("companyName", vo.getCompanyName());
        requestData.put("taxNo", vo.getTaxNo());
        requestData.put("idNo", vo.getIdNo());
        requestData.put("mobileNo", vo.getMobileNo());
        requestData.put("name", vo.getName());
        HttpEntity<Map> request = new HttpEntity<>(requestData, headers);
        restTemplate.setErrorHandler(new CustomResponseErrorHandler());
        // PUT on the auth/sms endpoint asks for the SMS code; verify posts to the same URL to
        // check it.
        ResponseEntity<Map> resp = restTemplate.exchange(addContractUrl, HttpMethod.PUT, request, Map.class);
        log.info("发起企业实名认证结果:{}", JSON.toJSONString(resp.getBody()));
        DefaultResponse defaultResponse = JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        // Returns a fixed confirmation text on success; otherwise returns the remote message, run
        // through fastjson to read it as a String.
        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            return "验证码已经发送";
        } else {
            String message = JSON.parseObject(defaultResponse.getMessage(), String.class);
            return message;
        }
    }

    /**
     * 进行实名认证
     *
     * @param vo
     * @return
     */
    public Object verify(CompanyAuthVerifyVo vo) {
        log.info("[验证企业实名认证]:{}", JSON.toJSON(vo));
        // Same endpoint as sendAuth, but POST and with the authcode field added.
        String addContractUrl = gatewayUrl + "/api/" + tenantId + "/enterprise/v1/econtract/auth/sms?appId=" + appId;
        String appToken = clientService.token();

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("x-app-token", appToken);

        Map<String, Object> requestData = new HashMap<>(4, 1);
        requestData.put("authcode", vo.getAuthcode());
        requestData.put("companyName", vo.getCompanyName());
        requestData.put("taxNo", vo.getTaxNo());
        requestData.put("idNo", vo.getIdNo());
        requestData.put("mobileNo", vo.getMobileNo());
        requestData.put("name", vo.getName());
        HttpEntity<Map> request = new HttpEntity<>(requestData, headers);
        restTemplate.setErrorHandler(new CustomResponseErrorHandler());
        // Callers get either Boolean true on success or the remote message text, so the result
        // type is Object.
        ResponseEntity<Map> resp = restTemplate.exchange(addContractUrl, HttpMethod.POST, request, Map.class);
        log.info("核验企业实名认证结果:{}", JSON.toJSONString(resp.getBody()));
        DefaultResponse defaultResponse = JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            return true;
        } else {
            String message = JSON.parseObject(defaultResponse.getMessage(), String.class);
            return message;
        }
    }

    /**
     * 获取合同模板
     *
     * @param templateCode
     * @return
     */
    public ContractTemplate fetchTemplate(String templateCode) {
        // The template code and appId are passed as URI variables and filled from requestData.
        String addContractUrl =
            gatewayUrl + "/api/" + tenantId + "/enterprise/v1/econtract/templates?appId={appId}&contractTemplateCode={contractTemplateCode}";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token", appToken);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("contractTemplateCode", templateCode);
        requestData.put("appId", appId);

        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(null, headers);
        restTemplate.setErrorHandler(new CustomResponseErrorHandler());
        ResponseEntity<Map> resp = restTemplate.exchange(addContractUrl, HttpMethod.GET, httpEntity, Map.class, requestData);
        DefaultResponse defaultResponse = JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        log.info("获取合同模板结果:{}", JSON.toJSONString(resp.getBody()));

        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            // The result is read as a JSON object, and its contractTemplates array holds the
            // matches.
            JSONArray array = (JSONArray) ((JSONObject) defaultResponse.getResult()).get("contractTemplates");
            // Only the first template is returned. An empty array or a non-success code gives
            // null.
            if (array.size() > 0) {
                ContractTemplate authResult = JSON.parseObject(array.get(0).toString(), ContractTemplate.class);
                return authResult;
            }
        }
        return null;
    }

    /**
     * Chooses between the two configured templates by the package's isElecInvoice flag: 0 selects
     * the purchase template, and any other value selects the e-invoice template. That template is
     * then fetched from the remote service. A package code with no match raises ParameterException
     * instead of returning null.
     */
    public ContractTemplate fetchTemplateByPackageCode(String packageCode) {
        log.info("获取套餐包：{}对应的合同模板", packageCode);
        ProductPackageDto packageDto = packageService.findByPackageCode(packageCode);
        if (packageDto == null) {
            throw new ParameterException("套餐包code:" + packageCode + " 对应的套餐不存在或已下架");
        }
        if (packageDto.getIsElecInvoice() == 0) {
            return fetchTemplate(purchaseTemplate);
        } else {
            return fetchTemplate(eInvoiceTemplate);
        }
    }

    /**
     * Creates a real, unsigned preview contract for a package instead of just fetching the blank
     * template, by passing a synthetic ContractVo to signatureContract. The package-missing check
     * matches fetchTemplateByPackageCode. Any failure after that point returns null.
     */
    public ContractTemplate fetchTemplateByPackageCodeEx(String packageCode,
                                                         String companyName,
                                                         String taxNo,
                                                         String address) {
        log.info("获取套餐包：{}对应的合同模板", packageCode);
        ProductPackageDto packageDto = packageService.findByPackageCode(packageCode);
        if (packageDto == null) {
            throw new ParameterException("套餐包code:" + packageCode + " 对应的套餐不存在或已下架");
        }
        ContractTemplate contractTemplate = new ContractTemplate();
        ContractVo contractVo = new ContractVo();
        contractVo.setCompanyName(companyName);
        contractVo.setTaxNo(taxNo);
        contractVo.setAddress(address);
        contractVo.setSignStatus(0);
        // "PR" plus a UUID with its hyphens removed gives a 34-character code that will not
        // collide with order-based codes.
        contractVo.setContractCode("PR" + UUID.randomUUID().toString().replace("-", ""));
        contractVo.setPackageCode(packageCode);
        // Mirrors fetchTemplateByPackageCode: isElecInvoice 0 means purchase template, anything
        // else means e-invoice. signatureContract turns this flag into the template code.
        if (packageDto.getIsElecInvoice() == 0) {
            contractVo.setIsEInvoice(false);
        } else {
            contractVo.setIsEInvoice(true);
        }
        CompanyContractModel companyContractModel;
        // No order id is set, so signatureContract takes its package branch and does not update
        // any order status.
        try {
            companyContractModel = signatureContract(contractVo);
            if (companyContractModel == null) {
                throw new ParameterException("生成预览合同失败");
            }
        } catch (Exception e) {
            log.error("生成预览合同失败", e);
            return null;
        }
        // The returned template carries the generated contract's file URL, not the template's own
        // URL.
        contractTemplate.setContractTemplateCode(companyContractModel.getContractTemplateCode());
        contractTemplate.setContractUrl(companyContractModel.getContractFileUrl());
        contractTemplate.setContractName(companyContractModel.getContractName());
        return contractTemplate;

    }

    /**
     * 删除e签宝的用户认证
     *
     * @param taxNum
     * @param companyName
     */
    @Override
    public void deleteESignAccount(String taxNum, String companyName) {
        log.info("deleteESignAccount.taxNum:{},companyName:{}", taxNum, companyName);
        // The query values are URI variables filled from requestData at exchange time.
        String addContractUrl =
            gatewayUrl + "/api/" + tenantId + "/enterprise/v1/econtract/esign-account?appId={appId}&taxNo={taxNo}&companyName={companyName}";
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String appToken = clientService.token();
        headers.set("x-app-token", appToken);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("taxNo", taxNum);
        requestData.put("companyName", companyName);
        requestData.put("appId", appId);
        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(null, headers);
        restTemplate.setErrorHandler(new CustomResponseErrorHandler());
        // DELETE with no body; the replaced error handler also applies here.
        ResponseEntity<Map> resp =
            restTemplate.exchange(addContractUrl, HttpMethod.DELETE, httpEntity, Map.class, requestData);
        DefaultResponse defaultResponse = JSON.parseObject(JSON.toJSONString(resp.getBody()), DefaultResponse.class);
        log.info("删除e签宝的帐户信息:{}", JSON.toJSONString(resp.getBody()));
        // The outcome is only logged; a non-success code neither throws nor reaches the caller.
        if ("ELCCZZ0200".equalsIgnoreCase(defaultResponse.getCode())) {
            log.info("删除e签宝的帐户信息成功");
        } else {
            log.info("删除e签宝的帐户信息失败和");
        }
    }
}
