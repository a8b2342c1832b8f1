/*
 * Answers GET requests under /bill/order with a paging object built only from the requested page
 * number and size, holding an empty record list and a total of zero. The class is marked with a
 * "/order" resource value, and Spring injects the response service that wraps the page into the
 * reply.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.plugins.Page;
import com.google.common.collect.Lists;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.security.annotation.RequiresResources;
import com.calnelor.xplat.bill.service.api.IBillOrderService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequiresResources("/order")
@Controller
@RequestMapping("/bill/order")
@Api(tags = "订单管理")
public class BillOrderController {
    private static Logger logger = LoggerFactory.getLogger(BillOrderController.class);

    @Autowired
    BillResponseService billResponseService;

    @Autowired
    IBillOrderService billOrderService;


    /**
     * 查询订单列表
     *
     * @param page
     * @param size
     * @return
     */
    @GetMapping
    @ApiOperation(value = "查询订单列表" , notes = "查询订单列表")
    public ResponseEntity<Resp> queryOrderListByCompany(
            @RequestParam(name = "companyId", required = false) Long companyRecordId,
            @RequestParam(name = "page", required = false, defaultValue = "1") int page,
            @RequestParam(name = "size", required = false, defaultValue = "10") int size
    ) {
        // Page and size default to 1 and 10 when absent, so a bare GET yields page 1 of size 10;
        // the empty records and zero total set next are the whole payload, whatever page is asked
        // for.
        Page pageObj = new Page(page, size);
        pageObj.setRecords(Lists.newArrayList());
        pageObj.setTotal(0);
        return billResponseService.success(pageObj);
    }

}
