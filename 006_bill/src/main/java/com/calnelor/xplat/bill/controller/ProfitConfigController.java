/*
 * Declares a plain Spring MVC controller, not a REST controller, that maps GET /bill/profit/config
 * with an optional integer systemFlag; the handler keeps no fields and calls no service.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.response.Resp;

import io.swagger.annotations.ApiOperation;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bill/profit")
public class ProfitConfigController {

    @GetMapping(value = "/config")
    @ApiOperation(value = "查询分润配置列表", notes = "查询分润配置列表")
    public ResponseEntity<Resp> configList(@RequestParam(name = "systemFlag", required = false) Integer systemFlag) {
        return null;
    }

}
