/*
 * Exposes the tag REST endpoints: a paged, filtered tag listing, deletion by id, and create or
 * update. Each handler builds or checks the request, passes the work to the tag service, and wraps
 * the result in an HttpResponse. On save, validateAddRequest may change the request before it is
 * copied into a SueTag entity, so validation must come first.
 */
package com.calnelor.xplat.rule.server.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.calnelor.xplat.rule.server.config.XplatRuleApi;
import com.calnelor.xplat.rule.server.entity.SueTag;
import com.calnelor.xplat.rule.server.entity.request.TagAddRequest;
import com.calnelor.xplat.rule.server.entity.request.TagGetRequest;
import com.calnelor.xplat.rule.server.service.ISueTagService;
import com.calnelor.xplat.rule.server.util.BeanUtils;
import com.calnelor.xplat.rule.server.util.RuleCodeGenerator;

import common.ErrorCode;
import common.HttpResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * <p>
 * 标签 前端控制器
 * </p>
 *
 */
@XplatRuleApi
public class TagController {

    private static final Logger logger = LoggerFactory.getLogger(FunctionController.class);

    /**
     * All tag reads and writes go through this service, which is injected by the constructor.
     */
    private ISueTagService tagService;

    @Autowired
    public TagController(ISueTagService iSueTagService){
        this.tagService = iSueTagService;
    }

    @ApiOperation(value = "查询tag", notes = "查询tag", httpMethod = "GET", response = String.class, tags = "TagController")
    @ApiResponses({
            @ApiResponse(code = 200, message = "查询tag成功", response = HttpResponse.class)
    })
    @RequestMapping(value = "/tag/list", produces = "application/json", method = RequestMethod.GET)
    public HttpResponse getTag(@RequestParam(required = true) String appId,
                               @RequestParam(required = false) String tagName,
                               @RequestParam(required = false) String tagCode,
                               @RequestParam(required = false) Integer page,
                               @RequestParam(required = false) Integer size
                               ){
        // The request object is built from the query parameters. Paging values that are missing
        // default to page 1 and size 10.
        TagGetRequest request = TagGetRequest.builder().appId(appId).page(page).size(size).tagName(tagName).tagCode(tagCode).build();
        if(request.getPage() == null){
            request.setPage(1);
        }
        if(request.getSize() == null){
            request.setSize(10);
        }

        // Each filter is added only when its value is non-blank. With no filters, every tag is
        // listed page by page.
        QueryWrapper<SueTag> queryWrapper = new QueryWrapper();
        if(!StringUtils.isBlank(request.getAppId())){
            queryWrapper.lambda().eq(SueTag::getAppId,request.getAppId());
        }
        if(!StringUtils.isBlank(request.getTagName())){
            // This is a prefix match, so tagName "vip" matches tags whose names begin with "vip".
            queryWrapper.lambda().likeRight(SueTag::getTagName,request.getTagName());
        }
        if(!StringUtils.isBlank(request.getTagCode())){
            queryWrapper.lambda().eq(SueTag::getTagCode,request.getTagCode());
        }

        // A Page of (1, 10) asks the service for the first ten matching tags.
        IPage<SueTag> pageObj = new Page<SueTag>(request.getPage(),request.getSize());
        IPage<SueTag> apps = this.tagService.page(pageObj,queryWrapper);
        return HttpResponse.ok("success!",apps);
    }

    @ApiOperation(value = "删除tag", notes = "删除tag", httpMethod = "DELETE", response = String.class, tags = "TagController")
    @RequestMapping(value = "/tag/{id}" ,method = RequestMethod.DELETE)
    public HttpResponse deleteAppByAppId(@PathVariable String id){
        // The result of removeById is not checked, so success is reported even when no tag had
        // that id.
        this.tagService.removeById(id);
        return HttpResponse.ok("Delete tag success!");
    }

    @ApiOperation(value = "新增或修改标签", notes = "新增或修改标签", httpMethod = "POST", response = String.class, tags = "TagController")
    @RequestMapping(value = "/tag/add", produces = "application/json", method = RequestMethod.POST)
    @ApiResponses({
            @ApiResponse(code = 200, message = "新增或修改标签", response = HttpResponse.class)
    })
    public HttpResponse saveRule(@RequestBody TagAddRequest request) {
        // Validation may fill in a generated tag code, so it must run before the request is copied
        // into the entity.
        HttpResponse response = validateAddRequest(request);

        if(response.getCode().equals(HttpResponse.Fail)){
            return response;
        }

        SueTag tag = new SueTag();
        BeanUtils.copyProperties(request,tag);

        // The entity is written by saveOrUpdate, and the reply returns the entity as it was sent
        // to the service.
        this.tagService.saveOrUpdate(tag);
        return HttpResponse.from(HttpResponse.OK,"save rule success!",tag);
    }

    /**
     * A blank tag code is replaced by a generated code before any check runs. A blank tag name
     * returns TAG_NAME_EMPTY, and otherwise the result is an ok response.
     */
    private HttpResponse validateAddRequest(TagAddRequest request){
        if(!StringUtils.isNotBlank(request.getTagCode())){
            request.setTagCode(RuleCodeGenerator.generateCode());
        }
        if(!StringUtils.isNotBlank(request.getTagName())){
            return HttpResponse.from(ErrorCode.TAG_NAME_EMPTY);
        }
        if (!StringUtils.isNotBlank(request.getTagCode())){
            return HttpResponse.from(ErrorCode.TAG_CODE_EMPTY);
        }

        return HttpResponse.ok("ok");
    }




}
