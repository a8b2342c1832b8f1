/*
 * Serves the shopping-cart endpoints under /bill/shoppingCart: listing cart items, adding goods,
 * deleting an item, and previewing an order built from one item. Adding goods needs the most work.
 * It takes the logged-in user from UserInfoHolder and finds the company among that user's
 * companies whose id matches the one in the request. If no company with that tax number exists
 * yet, it registers one, and only then stores the goods. Validation errors on the add request are
 * collected through getErrors into one comma-separated message. Every response is built by
 * billResponseService.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.NeedExtraInfo;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.Org;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.CompanyModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IBillShoppingCartService;
import com.calnelor.xplat.bill.service.api.ICompanyService;
import com.calnelor.xplat.bill.service.api.IShoppingCartService;
import com.calnelor.xplat.bill.service.common.LoginUser;
import com.calnelor.xplat.bill.vo.CompanyCreateVo;
import com.calnelor.xplat.bill.vo.PreOrderViewVo;
import com.calnelor.xplat.bill.vo.ShoppingCartGoods;
import com.calnelor.xplat.bill.vo.ShoppingCartPage;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/bill/shoppingCart")
@Api(tags = "购物车管理")
@Validated
public class BillShoppingCartController {

    private static final Logger log = LoggerFactory.getLogger(BillShoppingCartController.class);

    @Autowired
    BillResponseService billResponseService;

    @Autowired
    IBillShoppingCartService  billShoppingCartService;

    @Autowired
    private IShoppingCartService shoppingCartService;

    @Autowired
    private ICompanyService companyService;

    /**
     * page and size default to 1 and 10 and are passed straight to the cart service.
     */
    @GetMapping("/queryShoppingCartList")
    @ApiOperation(value = "查询购物车列表", notes = "查询购物车列表")
    public ResponseEntity<Resp> queryShoppingCartList(@ApiParam(value = "页码") @RequestParam(defaultValue = "1") Integer page,
                                                      @ApiParam(value = "每页数据条数") @RequestParam(defaultValue = "10") Integer size) {
        LoginUser.getUserId();
        // 查询购物车列表
        ShoppingCartPage shoppingCartPage = shoppingCartService.queryShoppingCartList(page, size);

        return billResponseService.success(shoppingCartPage);
    }

    @PostMapping(value = "/addShoppingCart")
    @ApiOperation(value = "加入购物车", notes = "加入购物车")
    @NeedExtraInfo(orgs = true, resources = true, companies = true, currentOrgs = true)
    public ResponseEntity<Resp> addGoods(@RequestBody @Valid ShoppingCartGoods shoppingCartGoods, BindingResult result){
        // Because a BindingResult parameter follows the @Valid body, Spring passes validation
        // failures here instead of rejecting the request. They are returned as a fail response
        // whose message is the joined text built by getErrors.
        if (result.hasErrors()) {
            String message = getErrors(result);
            return billResponseService.fail(message);
        }

        // 获取当前登录人
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        log.info("当前authorizedUser:{}", authorizedUser.toString());

        // 判断当前用户有几个公司
        Set<Org> companies = authorizedUser.getCompanies();
        // A user with an empty company set cannot add goods, and gets the same exception as when
        // no company matches.
        if (companies.size() < 1 ) {
            throw new BillServiceException("the current user is invalid.", "当前用户没有可操作的公司");
        }

        // An AtomicReference is used because the lambda below cannot assign a local variable. If
        // several companies share the requested id, the last one visited is kept.
        AtomicReference<Org> orgAtomicReference = new AtomicReference<>();
        companies.forEach(org -> {
            // Companies with a null id are skipped. Because equals is called on the org's id, a
            // request with a null companyId matches nothing.
            if (org.getCompanyId() != null && org.getCompanyId().equals(shoppingCartGoods.getCompanyId())) {
                orgAtomicReference.set(org);
            }
        });
        Org currentCompany = orgAtomicReference.get();
        // This check fails when the requested company is not among the user's companies.
        if (currentCompany == null) {
            throw new BillServiceException("the current user is invalid.", "当前用户没有可操作的公司");
        }
        // 将当前公司准备好，用于添加。
        CompanyCreateVo companyCreateVo = new CompanyCreateVo();
        // Copies the properties whose names match from the org, then sets recordId from the org's
        // companyId and sellerFlag to 1, neither of which the copy supplies.
        BeanUtils.copyProperties(currentCompany, companyCreateVo);
        companyCreateVo.setRecordId(currentCompany.getCompanyId());
        companyCreateVo.setSellerFlag(1);

        // 校验公司是否存在。
        CompanyModel companyModel = companyService.getCompanyByTaxNum(companyCreateVo.getTaxNum());
        // The company is registered only when no company with this tax number is found, so adding
        // goods repeatedly for the same company does not register it again.
        if (companyModel == null) {
            // 添加公司信息,如果不存在
            companyService.companyRegister(companyCreateVo);
        }
        // Goods are added only after the company check and any registration have finished.
        shoppingCartService.add(shoppingCartGoods);
        return billResponseService.success(true);
    }

    @DeleteMapping(value = "/deleteShoppingCart")
    @ApiOperation(value = "删除购物车", notes = "删除购物车")
    public ResponseEntity<Resp> removeShoppingGoods(@ApiParam(value = "购物车明细id") @RequestParam Long shoppingCartId){
        // Removes one cart item by its id; the success response carries an empty string.
        shoppingCartService.deleteShoppingGoods(shoppingCartId);
        return billResponseService.success("");
    }

    @GetMapping(value = "/preOrder")
    @ApiOperation(value = "从购物车购买套餐包预览商品", notes = "加入购物车")
    public ResponseEntity<Resp> preOrder(@ApiParam(value = "购物车明细id") @RequestParam Long shoppingCartId){
        // settle builds the order preview for this single cart item, and the preview is returned
        // as is.
        PreOrderViewVo preOrderViewVo = shoppingCartService.settle(shoppingCartId);
        return billResponseService.success(preOrderViewVo);
    }

    /**
     * Joins the default messages of all errors with commas and no trailing comma: errors "A" and
     * "B" give "A,B", and no errors give an empty string.
     */
    public static String getErrors(BindingResult result) {
        List<ObjectError> allErrors = result.getAllErrors();
        StringBuffer message = new StringBuffer();
        for (int i = 0; i < allErrors.size(); i++) {
            ObjectError objectError = allErrors.get(i);
            if (i == allErrors.size() - 1) {
                message.append(objectError.getDefaultMessage());
            } else {
                message.append(objectError.getDefaultMessage()).append(",");
            }
        }
        return message.toString();
    }
}
