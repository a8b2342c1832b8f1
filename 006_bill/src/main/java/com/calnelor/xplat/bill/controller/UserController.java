/*
 * Maps /user and carries a Swagger tag but defines no handler methods.
 */
package com.calnelor.xplat.bill.controller;

import io.swagger.annotations.Api;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/user")
@Api(tags = "用户管理")
public class UserController {

}
