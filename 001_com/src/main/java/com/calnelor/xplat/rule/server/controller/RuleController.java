/*
 * Exposes the rule REST endpoints: create or update, delete by id or by app and code, paged
 * filtered listing, syntax check, enable or disable, and operator listing. Each handler checks its
 * input, then hands the work to the rule service or the operator service, and wraps the result in
 * an HttpResponse. The two injected services are the only state, and no handler depends on another
 * having run first. On create, validateAddRequest fills in missing values on the request before it
 * is copied into a SueRule entity, so that order must stay.
 */
package com.calnelor.xplat.rule.server.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.calnelor.xplat.rule.server.config.XplatRuleApi;
import com.calnelor.xplat.rule.server.entity.RuleTagVo;
import com.calnelor.xplat.rule.server.entity.SueRule;
import com.calnelor.xplat.rule.server.entity.request.RuleAddRequest;
import com.calnelor.xplat.rule.server.entity.request.RuleGetRequest;
import com.calnelor.xplat.rule.server.entity.request.RuleOperateRequest;
import com.calnelor.xplat.rule.server.service.IOperatorService;
import com.calnelor.xplat.rule.server.service.ISueRuleService;
import com.calnelor.xplat.rule.server.util.BeanUtils;
import com.calnelor.xplat.rule.server.util.RuleCodeGenerator;

import common.ErrorCode;
import common.HttpResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@XplatRuleApi
public class RuleController {

    /**
     * Storage, queries, syntax checking and status changes for rules all go through this service.
     */
    private ISueRuleService ruleService;
    private IOperatorService operatorService;

    private static final Logger logger = LoggerFactory.getLogger(RuleController.class);

    @Autowired
    public RuleController(ISueRuleService sueRuleService,
                          IOperatorService operatorService){
        this.ruleService = sueRuleService;
        this.operatorService = operatorService;
    }

    @ApiOperation(value = "新增规则", notes = "新增规则", httpMethod = "POST", response = String.class, tags = "ruleController")
    @RequestMapping(value = "/rule/add", produces = "application/json", method = RequestMethod.POST)
    @ApiResponses({
            @ApiResponse(code = 200, message = "新增规则", response = HttpResponse.class)
    })
    public HttpResponse saveRule(@RequestBody RuleAddRequest request) {
        // Validation also changes the request: it fills in a generated rule code and a default
        // enabled flag. It must therefore run before copyProperties, or the entity would lack
        // those values.
        HttpResponse response = validateAddRequest(request);

        // Any validation failure is returned as it is, before anything is written.
        if(response.getCode().equals(HttpResponse.Fail)){
            return response;
        }

        SueRule rule = new SueRule();
        BeanUtils.copyProperties(request,rule);
        // A duplicate-key violation from the store becomes RULE_ALREADY_EXIST instead of an
        // unhandled exception. Any other failure still propagates.
        try {
            this.ruleService.saveOrUpdate(rule);
        }catch(DuplicateKeyException e){
            return HttpResponse.from(ErrorCode.RULE_ALREADY_EXIST);
        }
        // The reply carries the entity as saved, including a rule code generated during
        // validation.
        return HttpResponse.from(HttpResponse.OK,"save rule success!",rule);
    }

    @ApiOperation(value = "删除规则", notes = "删除规则", httpMethod = "DELETE", response = String.class, tags = "ruleController")
    @RequestMapping(value = "rule/{ruleId}", method = RequestMethod.DELETE)
    public HttpResponse deleteRule(@PathVariable Long ruleId) {
        // removeById reports false when no row was deleted, and the error response then echoes the
        // requested id.
        boolean result = this.ruleService.removeById(ruleId);
        if(!result){
            return HttpResponse.from(ErrorCode.RULE_ID_NOT_EXIST, ruleId);
        }
        return HttpResponse.ok("Delete rule success!");
    }

    @ApiOperation(value = "删除规则", notes = "删除规则", httpMethod = "DELETE", response = String.class, tags = "ruleController")
    @RequestMapping(value = "rule/code/{appId}/{ruleCode}", method = RequestMethod.DELETE)
    public HttpResponse deleteRule(@PathVariable String ruleCode, @PathVariable String appId) {
        // The rule is looked up by code within the given app, and then deleted through its id.
        // Because existence is checked first, the result of removeById is not inspected.
        QueryWrapper<SueRule> queryWrapper = new QueryWrapper<SueRule>();
        queryWrapper.lambda().eq(SueRule::getRuleCode,ruleCode);
        queryWrapper.lambda().eq(SueRule::getAppId,appId);
        SueRule rule = this.ruleService.getOne(queryWrapper);
        if(rule == null){
            return HttpResponse.from(ErrorCode.RULE_ID_NOT_EXIST, ruleCode);
        }
        this.ruleService.removeById(rule.getRuleId());
        return HttpResponse.ok("Delete rule success!");
    }

    @ApiOperation(value = "新增规则", notes = "新增规则", httpMethod = "GET", response = String.class, tags = "ruleController")
    @RequestMapping(value = "/rule/list", produces = "application/json", method = RequestMethod.GET)
    @ApiResponses({
            @ApiResponse(code = 200, message = "新增规则", response = HttpResponse.class)
    })
    public HttpResponse getRule(@RequestParam(required = true) String appId,
                                @RequestParam(required = false) String ruleCode,
                                @RequestParam(required = false) String ruleName,
                                @RequestParam(required = false) Integer status,
                                @RequestParam(required = false) String tagCode,
                                @RequestParam(required = false) String objectCode,
                                @RequestParam(required = false) Integer page,
                                @RequestParam(required = false) Integer size
    ) {
        //1.查询符合条件的Rules列表
        RuleGetRequest request = buildRuleGetRequest(appId, tagCode, ruleCode, ruleName, status, objectCode, page, size);
        // appId is a required parameter, but a blank or whitespace-only value would still pass
        // binding, so it is rejected here.
        if(StringUtils.isBlank(request.getAppId())){
            return HttpResponse.from(ErrorCode.APP_ID_EMPTY);
        }
        // Missing paging values default to page 1 with 10 rows, so a request without them returns
        // the first ten matches.
        if(request.getPage() == null){
            request.setPage(1);
        }
        if(request.getSize() == null){
            request.setSize(10);
        }
        // Column names carry the t1 table alias, so they depend on the alias used by the query
        // behind pageQuery. Each condition is added only when its flag is true. For example,
        // appId=a1 and status=0 give t1.app_id = a1 AND t1.status = 0, because a status of 0 is
        // non-null and is kept.
        QueryWrapper<RuleTagVo> queryWrapper = new QueryWrapper<RuleTagVo>();
        queryWrapper.eq(!StringUtils.isBlank(request.getAppId()),"t1.app_id",request.getAppId());
        queryWrapper.eq(!StringUtils.isBlank(request.getRuleCode()),"t1.rule_code",request.getRuleCode());
        queryWrapper.eq(!StringUtils.isBlank(request.getTagCode()),"t1.tag_code",request.getTagCode());
        queryWrapper.eq(!StringUtils.isBlank(request.getObjectCode()),"t1.param_object_code",request.getObjectCode());
        // This is a prefix match: ruleName "ord" matches every rule name that starts with "ord".
        queryWrapper.likeRight(!StringUtils.isBlank(request.getRuleName()),"t1.rule_name",request.getRuleName());
        queryWrapper.eq(request.getStatus() != null,"t1.status",request.getStatus());

        // Page numbers start at 1. Page 2 with size 10 covers rows 11 to 20 of the filtered
        // result.
        IPage<RuleTagVo> pageRule = new Page<>(request.getPage(),request.getSize());

        IPage<RuleTagVo> rules = this.ruleService.pageQuery(pageRule,queryWrapper);

        // An empty result is not an error. It is only logged, and the empty page is still returned
        // with success.
        if(rules.getRecords().isEmpty()){
            logger.info("Can not find any rules by appid : {}, ruleCode : {}", request.getAppId(), request.getRuleCode());
        }

        return HttpResponse.ok("success!",rules);
    }

    private RuleGetRequest buildRuleGetRequest(String appId, String tagCode, String ruleCode, String ruleName, Integer status, String objectCode, Integer page, Integer size) {
        return RuleGetRequest.builder().appId(appId).tagCode(tagCode).ruleCode(ruleCode).ruleName(ruleName).objectCode(objectCode).status(status).page(page).size(size).build();
    }

    @ApiOperation(value = "检查规则", notes = "检查规则语法", httpMethod = "POST", response = String.class, tags = "ruleController")
    @RequestMapping(value = "/rule/check", produces = "application/json", method = RequestMethod.POST)
    @ApiResponses({
            @ApiResponse(code = 200, message = "检查规则语法", response = HttpResponse.class)
    })
    public HttpResponse checkRule(@RequestBody String request){
        // A blank body is rejected. Otherwise the service's pair of a boolean and a text is
        // returned unchanged inside a success response.
        if(StringUtils.isBlank(request)){
            return HttpResponse.from(ErrorCode.CHECK_CONTENT_EMPTY);
        }
        Pair<Boolean, String> checkResult = this.ruleService.checkRule(request);
        return HttpResponse.ok("Check finished",checkResult);

    }

    @ApiOperation(value = "停用启用", notes = "检查规则语法", httpMethod = "POST", response = String.class, tags = "ruleController")
    @RequestMapping(value = "/rule/operate", produces = "application/json", method = RequestMethod.POST)
    @ApiResponses({
            @ApiResponse(code = 200, message = "新", response = HttpResponse.class)
    })
    public HttpResponse setRule(@RequestBody RuleOperateRequest request){
        // The rule code and the operate option are required. The app id is optional and narrows
        // the match only when it is non-blank.
        if(StringUtils.isBlank(request.getRuleCode())){
            return HttpResponse.from(ErrorCode.RULE_CODE_EMPTY);
        }
        if(request.getOperateOption() == null){
            return HttpResponse.from(ErrorCode.RULE_OPERATE_CODE_EMPTY);
        }
        QueryWrapper<SueRule> queryWrapper = new QueryWrapper<>();
        // Both the existence check and the status change key on rule code, within the app when one is given.
        queryWrapper.lambda().eq(StringUtils.isNotBlank(request.getAppId()),SueRule::getAppId,request.getAppId()).eq(SueRule::getRuleCode,request.getRuleCode());
        // list is used instead of a single-row lookup, so when no app id is given the same code
        // may match rules in several apps.
        List<SueRule> rules = this.ruleService.list(queryWrapper);
        if(rules.isEmpty()){
            return HttpResponse.from(ErrorCode.RULE_CODE_NOT_EXIST,request.getRuleCode());
        }
        // setRuleStatus receives the same app id and code as the existence check, so it acts on
        // the rows just found.
        int result = this.ruleService.setRuleStatus(request.getOperateOption(),request.getAppId(),request.getRuleCode());
        // An option of 1 produces the enable message, and any other value produces the disable
        // message. The int from setRuleStatus is returned as the payload.
        return HttpResponse.ok(request.getOperateOption() == 1 ? "Enable rule success!":"Disable rule sucess!",result);
    }

    @ApiOperation(value = "查询运算符", notes = "查询运算符", httpMethod = "GET", response = String.class, tags = "ruleController")
    @RequestMapping(value = "/rule/operator", produces = "application/json", method = RequestMethod.GET)
    @ApiResponses({
            @ApiResponse(code = 200, message = "查询运算符", response = HttpResponse.class)
    })
    public HttpResponse getOperator(){
        // No parameters are taken. The operator list from the operator service is returned as it
        // is.
        return HttpResponse.ok("Check finished",this.operatorService.getOperator());
    }


    /**
     * Checks fields in a fixed order and stops at the first failure. A blank rule code is replaced
     * by a generated one, so a missing code never causes a failure. Content is checked before
     * name. A null enabled flag defaults to 1.
     */
    private HttpResponse validateAddRequest(RuleAddRequest request){
        if(!StringUtils.isNotBlank(request.getRuleCode())){
            request.setRuleCode(RuleCodeGenerator.generateCode());
        }
        if(!StringUtils.isNotBlank(request.getRuleContent())){
            return HttpResponse.from(ErrorCode.RULE_CONTENT_EMPTY);
        }
        if (!StringUtils.isNotBlank(request.getRuleName())){
            return HttpResponse.from(ErrorCode.RULE_NAME_EMPTY);
        }
        if (request.getEnabled() == null) {
            request.setEnabled(1);
        }

        return HttpResponse.ok("ok");
    }

}
