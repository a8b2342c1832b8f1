/*
 * Exposes HTTP endpoints under /bill/invoice-makeout for the invoice issuing flow. They read and
 * save a company's invoicing details, create and update an invoicing application, process it
 * through the manage endpoint, trigger issuance by application id, and read back the application
 * and the invoices already issued for a bill record. Each handler passes its input to one injected
 * service and wraps the result through BillResponseService, which builds every response body here.
 * Apart from one null check on save, no handler validates its input; the services decide what a
 * missing or unknown id leads to.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.model.InvoiceMadeInfoModel;
import com.calnelor.xplat.bill.model.InvoiceMakeOutApplyModel;
import com.calnelor.xplat.bill.model.InvoiceMakeOutInfoModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.security.annotation.RequiresResources;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutApplyService;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutInfoService;
import com.calnelor.xplat.bill.service.api.IBillInvoiceService;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutApplyVo;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutInfoVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 发票开具
 */
@RequiresResources("/bill")
@Controller
@RequestMapping("/bill/invoice-makeout")
@Api(tags="发票开具")
public class BillInvoiceMakeOutController {

    private static Logger logger = LoggerFactory.getLogger(BillInvoiceMakeOutController.class);

    /**
     * Builds every ResponseEntity this controller returns, for both the success and the fail
     * cases.
     */
    @Autowired
    BillResponseService billResponseService;

    @Autowired
    IBillInvoiceService billInvoiceService;

    /**
     * Serves every /apply, /manage, /trigger and /real endpoint, so the whole application
     * lifecycle goes through this one service.
     */
    @Autowired
    IBillInvoiceMakeOutApplyService billInvoiceMakeOutApplyService;

    /**
     * Serves only the two /info endpoints, which read and save a company's invoicing details.
     */
    @Autowired
    IBillInvoiceMakeOutInfoService billInvoiceMakeOutInfoService;

    /**
     * 获取开票信息
     * @param companyId
     * @return
     */
    @GetMapping("/info")
    @ApiOperation(value = "获取开票信息", notes = "获取开票信息")
    public ResponseEntity<Resp> getInvoiceMakeOutInfo(@RequestParam  Long companyId){
        // The service returns a list for the given company, and that list goes into the success
        // body unchanged.
        List<InvoiceMakeOutInfoModel> invoiceMakeOutInfoModels = billInvoiceMakeOutInfoService.getInvoiceMakeOutInfo(companyId);
        return billResponseService.success(invoiceMakeOutInfoModels);
    }

    /**
     * 保存开票信息
     * @param invoiceMakeOutInfoVo
     * @return
     */
    @PostMapping("/info")
    @ApiOperation(value = "保存开票信息", notes = "保存开票信息")
    public ResponseEntity<Resp> saveInvoiceMakeOutInfo(@RequestBody InvoiceMakeOutInfoVo invoiceMakeOutInfoVo){
        // This is the only handler that checks its input. A body without a company record id gets
        // a fail response and nothing is saved, so the service is never asked to save details
        // without a company.
        if (invoiceMakeOutInfoVo.getCompanyRecordId() == null){
            return billResponseService.fail("没有指定公司");
        }
        billInvoiceMakeOutInfoService.saveInvoiceMakeOutInfo(invoiceMakeOutInfoVo);
        // The success body carries no data, so a caller that needs the saved values has to read
        // /info again.
        return billResponseService.success(null);
    }

    /**
     * 申请开票
     * @param invoiceMakeApplyVo
     * @return
     */
    @PostMapping("/apply")
    @ApiOperation(value="申请开票", notes="申请开票")
    public ResponseEntity<Resp> applyInvoiceMakeOut(@RequestBody InvoiceMakeOutApplyVo invoiceMakeApplyVo) {
        // The response text is fixed, so it reports success whenever the service call returns
        // without throwing.
        billInvoiceMakeOutApplyService.applyInvoiceMakeOut(invoiceMakeApplyVo);
        return billResponseService.success("申请开票成功");
    }

    /**
     * 修改申请开票信息
     * @param invoiceMakeApplyVo
     * @return
     */
    @PutMapping("/apply")
    @ApiOperation(value="修改申请开票信息", notes="修改开票信息")
    public ResponseEntity<Resp> updateInvoiceMakeOutApply(@RequestBody InvoiceMakeOutApplyVo invoiceMakeApplyVo) {
        billInvoiceMakeOutApplyService.updateInvoiceMakeOutApply(invoiceMakeApplyVo);
        return billResponseService.success("更新开票申请信息成功");
    }

    /**
     * 管理开票
     * @param invoiceMakeOutInfoVo
     * @return
     */
    @PostMapping("/manage")
    @ApiOperation(value="管理发票开具", notes="管理发票开具")
    public ResponseEntity<Resp> manageInvoiceMakeOut(@RequestBody InvoiceMakeOutInfoVo invoiceMakeOutInfoVo) {
        // The bill record id is read from the body and also passed alongside the whole body, so
        // the client must set invoiceRecordId in the JSON; this endpoint takes no path or query
        // id.
        billInvoiceMakeOutApplyService.manageInvoiceMakeOutApply(invoiceMakeOutInfoVo.getInvoiceRecordId(), invoiceMakeOutInfoVo);
        return billResponseService.success(null);
    }

    /**
     * 触发开票
     * @param applyId
     * @return
     */
    @PostMapping("/trigger/{applyId}")
    @ApiOperation(value = "触发开票", notes = "触发开票")
    public ResponseEntity<Resp> triggerInvoiceMakeOut(@PathVariable Long applyId) {
        // The application is chosen by the path id alone, and no request body is read.
        billInvoiceMakeOutApplyService.triggerInvoiceMakeOutApply(applyId);
        return billResponseService.success("触发开票成功");
    }

    /**
     * 获取已开发票信息
     * @param invoiceRecordId
     * @return
     */
    @GetMapping("/real/{invoiceRecordId}")
    @ApiOperation(value="获取已开发票信息", notes="获取已开发票信息")
    public ResponseEntity<Resp> getInvoiceMakeInfo(@PathVariable Long invoiceRecordId) {
        // Unlike GET /apply, which yields a single application model, this returns a list of
        // issued-invoice models for a bill record id.
        List<InvoiceMadeInfoModel> invoiceMadeInfos = billInvoiceMakeOutApplyService.getInvoiceMadeInfo(invoiceRecordId);
        return billResponseService.success(invoiceMadeInfos);
    }

    /**
     * 获取开票申请信息
     * @param invoiceRecordId  账单的记录ID
     * @return
     */
    @GetMapping("/apply")
    @ApiOperation(value = "获取发票申请信息", notes = "获取发票申请信息")
    public ResponseEntity<Resp> getInvoiceMakeOutApply(@RequestParam(name = "invoiceRecordId") Long invoiceRecordId) {
        InvoiceMakeOutApplyModel invoiceMakeOutApplyModel = billInvoiceMakeOutApplyService.getInvoiceMakeOutApply(invoiceRecordId);
        return billResponseService.success(invoiceMakeOutApplyModel);
    }

}
