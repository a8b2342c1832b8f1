/*
 * Registers a controller under /couponLog with a Swagger tag and declares no request handlers.
 */
package com.calnelor.xplat.bill.controller;

import io.swagger.annotations.Api;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/couponLog")
@Api(tags = "优惠券日志管理")
public class CouponLogController {

}
