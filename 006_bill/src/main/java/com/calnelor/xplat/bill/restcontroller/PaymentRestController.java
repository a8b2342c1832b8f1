/*
 * Registers a REST controller under /bill/v1/{tenantId}/pay and injects the payment order service
 * into it; no request handler methods are declared in it, so no paths are served.
 */
package com.calnelor.xplat.bill.restcontroller;

import com.calnelor.xplat.bill.service.api.IPaymentOrderService;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/bill/v1/{tenantId}/pay")
@Api(tags ="计费-产线通用接口")
public class PaymentRestController {
	
	private static final Logger log = LoggerFactory.getLogger(PaymentRestController.class);
	
	@Autowired
	private IPaymentOrderService contractService;
	
}
