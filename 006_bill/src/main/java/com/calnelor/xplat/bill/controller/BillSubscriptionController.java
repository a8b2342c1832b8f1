/*
 * Exposes one HTTP POST endpoint that subscribes a company to a named plan through Kill Bill. It
 * first resolves the company record id to a Kill Bill account id with the company-account service.
 * That id, the plan name and any phase price overrides go into a Kill Bill Subscription, which the
 * subscription service creates using the injected request options. The class is a plain
 * @Controller, so its ResponseEntity return type is what writes the wrapped result as the response
 * body.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.constant.BillConstant;
import com.calnelor.xplat.bill.killbill.service.KillbillSubscriptionService;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.ICompanyKbAccountService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.UUID;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.PhasePrice;
import org.killbill.billing.client.model.gen.Subscription;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 订阅计划管理
 */
@Controller
@RequestMapping("/bill/subscription")
@Api(tags = "订购管理")
public class BillSubscriptionController {

    @Autowired
    ICompanyKbAccountService companyKbAccountService;

    @Autowired
    BillResponseService billResponseService;

    @Autowired
    KillbillSubscriptionService killbillSubscriptionService;

    @Autowired
    RequestOptions xpOptions;

    /**
     * 订购创建
     *
     * @param companyRecordId 公司关键字
     * @param planName        订阅计划名称
     * @param priceOverride   价格覆盖计划
     * @return
     */
    @RequestMapping(method = RequestMethod.POST)
    @ApiOperation(value = "订购", notes = "订购")
    public ResponseEntity<Resp> createSubscription(@RequestParam("companyId") Long companyRecordId, @RequestParam("planName") String planName, @RequestBody(required = false) List<PhasePrice> priceOverride) {
        // The lookup is scoped by the fixed organisation record id from BillConstant plus the
        // caller's company id, and its result must be UUID text because it is parsed next.
        String kbAccountId = companyKbAccountService.getKbAccount(BillConstant.CALNELOR_ORG_RECORD_ID, companyRecordId);

        Subscription input = new Subscription();
        // UUID.fromString throws on a null or non-UUID account id, so a bad mapping stops the
        // request before Kill Bill is called.
        input.setAccountId(UUID.fromString(kbAccountId));
        input.setPlanName(planName);
        // The body is optional, so when it is omitted the overrides are set to null.
        input.setPriceOverrides(priceOverride);

        // xpOptions is one shared injected bean, so every subscription created here is sent with
        // the same request options.
        Subscription resp = killbillSubscriptionService.createSubscription(input, xpOptions);

        return billResponseService.success(resp);
    }

}
