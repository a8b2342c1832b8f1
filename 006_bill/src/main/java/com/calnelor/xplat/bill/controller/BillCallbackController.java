/*
 * Exposes query, add and delete operations for service-provider callback URLs under
 * /bill/callback/v1, keyed by an identification code. Each endpoint hands its input to
 * IBillCallbackService and passes the service's return value to BillResponseService.success, so
 * the HTTP layer does no validation of its own. All three endpoints carry @WithoutAuth.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillCallbackService;
import com.calnelor.xplat.bill.vo.AddServiceCallbackVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 服务商回调地址数据入口
 * </p>
 */
@RestController
@RequestMapping("/bill/callback/v1")
@Api(tags = "服务商回调地址管理")
public class BillCallbackController {

    @Autowired
    private BillResponseService billResponseService;

    /**
     * The field is named callbackKvsService, but it holds the IBillCallbackService implementation
     * that all three endpoints call.
     */
    @Autowired
    private IBillCallbackService callbackKvsService;

    /**
     * callbackurl查询
     *
     * @param identificationCode
     * @return
     */
    @WithoutAuth
    @GetMapping("/queryCallbackUrl")
    @ApiOperation(value = "查询回调通知地址", notes = "查询回调通知地址")
    public ResponseEntity<Resp> queryCallbackUrl(@RequestParam("identificationCode") String identificationCode) {
        // identificationCode is a required parameter, so Spring rejects a request that lacks it
        // before this method runs.
        String result = callbackKvsService.queryCallbackUrl(identificationCode);
        return billResponseService.success(result);
    }

    /**
     * callbackurl新增
     *
     * @param addServiceCallbackVo
     * @return
     */
    @WithoutAuth
    @PostMapping("/addCallbackUrl")
    @ApiOperation(value = "新增回调通知地址", notes = "新增回调通知地址")
    public ResponseEntity<Resp> addCallbackUrl(@RequestBody AddServiceCallbackVo addServiceCallbackVo) {
        // The Boolean from the service is sent through success() whatever its value, so a false
        // result still arrives in a success response and the caller must read the data field.
        Boolean boo = callbackKvsService.addCallbackUrl(addServiceCallbackVo);
        return billResponseService.success(boo);
    }

    /**
     * callbackurl删除
     *
     * @param identificationCode
     * @return
     */
    @WithoutAuth
    @DeleteMapping("/delCallbackUrl")
    @ApiOperation(value = "删除回调通知地址", notes = "删除回调通知地址")
    public ResponseEntity<Resp> delCallbackUrl(@RequestParam("identificationCode") String identificationCode) {
        // As with adding, a false result from the delete is returned through success().
        Boolean boo = callbackKvsService.delCallbackUrl(identificationCode);
        return billResponseService.success(boo);
    }

}
