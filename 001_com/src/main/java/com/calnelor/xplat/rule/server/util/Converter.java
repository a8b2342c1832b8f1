/*
 * Static helpers that turn incoming function requests into persistence entities, and build a page
 * that pairs each function with its parameters. Both conversions stamp create and update times
 * from the current clock and leave the user fields blank. The page builder groups a flat parameter
 * list by function id, and reads its paging numbers from the source page.
 */
package com.calnelor.xplat.rule.server.util;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.google.common.collect.Lists;
import com.calnelor.xplat.rule.server.entity.FunctionStatus;
import com.calnelor.xplat.rule.server.entity.FunctionTagVo;
import com.calnelor.xplat.rule.server.entity.FunctionWithParamWrapper;
import com.calnelor.xplat.rule.server.entity.SueFunction;
import com.calnelor.xplat.rule.server.entity.SueFunctionParam;
import com.calnelor.xplat.rule.server.entity.request.FunctionAddRequest;
import com.calnelor.xplat.rule.server.entity.request.FunctionParam;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Converter {

    /**
     * Each request parameter becomes a row tied to the given function id and app id. An empty
     * request list yields an empty list.
     */
    public static List<SueFunctionParam> convertToSueFunctionList(List<FunctionParam> request,Long functionId,String appId) {
        return request.stream().map(item -> {
            SueFunctionParam param = new SueFunctionParam();
            param.setFunctionId(functionId);
            param.setAppId(appId);
            param.setId(item.getId());
            param.setParamName(item.getParamName());
            param.setParamType(item.getParamType());
            // now() is called separately here and for the update time, so the two stamps can
            // differ slightly.
            param.setCreateTime(LocalDateTime.now());
            param.setCreateUser("");
            param.setParamObjCode(item.getParamObjCode());
            param.setParamDirect(item.getParamDirect());
            param.setParamSort(item.getParamSort());
            param.setUpdateTime(LocalDateTime.now());
            param.setUpdateUser("");
            param.setRequired(item.getRequired());
            param.setParamClassification(item.getParamClassification());
            return param;
        }).collect(Collectors.toList());
    }

    /**
     * The function id is copied from the request rather than generated here.
     */
    public static SueFunction convertToSueFunction(FunctionAddRequest request) {
        SueFunction sueFunction = new SueFunction();
        sueFunction.setAppId(request.getAppId());
        sueFunction.setCreateTime(LocalDateTime.now());
        sueFunction.setCreateUser("");
        sueFunction.setFunctionContent(request.getFunctionContent());
        sueFunction.setFunctionDesc(request.getFunctionDesc());
        sueFunction.setFunctionExample(request.getFunctionExample());
        sueFunction.setFunctionName(request.getFunctionName());
        sueFunction.setFunctionType(request.getFunctionType());
        sueFunction.setTagCode(request.getTagCode());
        sueFunction.setUpdateTime(LocalDateTime.now());
        sueFunction.setUpdateUser("");
        // Every converted function starts in NORMAL status, whatever the request says.
        sueFunction.setFunctionStatus(FunctionStatus.NORMAL.value());//default normal
        sueFunction.setFunctionId(request.getFunctionId());
        return sueFunction;
    }

    public static IPage<FunctionWithParamWrapper> convertToFunctionWrapper(IPage<FunctionTagVo> functions, List<SueFunctionParam> params) {
        // groupingBy throws NullPointerException if any parameter has a null function id.
        Map<Long,List<SueFunctionParam>> maps = params.stream().collect(Collectors.groupingBy(SueFunctionParam::getFunctionId));
        List<FunctionWithParamWrapper> wrappers = functions.getRecords().stream().map(fun -> {
            FunctionWithParamWrapper wrapper = new FunctionWithParamWrapper();
            wrapper.setFunction(fun);
            // A function with no parameters gets an empty list instead of null. For example,
            // params with function ids 1, 1 and 2 against functions 1 and 3 give function 1 two
            // params and function 3 none.
            wrapper.setParams(maps.get(fun.getFunctionId()) != null ? maps.get(fun.getFunctionId()) : Lists.newArrayList() );
            return wrapper;
        }).collect(Collectors.toList());
        // The page is an anonymous view. Its records are the wrappers built above, and total, size
        // and current are read live from the source page on each call.
        IPage<FunctionWithParamWrapper> ipage = new IPage<FunctionWithParamWrapper>() {
            public List<OrderItem> orders() {
                // The combined page reports no sort order.
                return Lists.newArrayList();
            }

            @Override
            public List<FunctionWithParamWrapper> getRecords() {
                return wrappers;
            }

            @Override
            public IPage<FunctionWithParamWrapper> setRecords(List<FunctionWithParamWrapper> records) {
                // This setter and the other setters leave the view unchanged and return null.
                return null;
            }

            @Override
            public long getTotal() {
                return functions.getTotal();
            }

            public IPage<FunctionWithParamWrapper> setTotal(long total) {
                return null;
            }

            @Override
            public long getSize() {
                return functions.getSize();
            }

            public IPage<FunctionWithParamWrapper> setSize(long size) {
                return null;
            }

            @Override
            public long getCurrent() {
                return functions.getCurrent();
            }

            public IPage<FunctionWithParamWrapper> setCurrent(long current) {
                return null;
            }
        };

        return ipage;
    }
}
