/*
 * Exposes the distinct-key check to Aviator expressions as distinctOn(mapper, collection), runs it
 * through FluentValidator and returns the outcome as an Aviator boolean.
 */
package com.calnelor.xplat.business.common.rule;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.googlecode.aviator.runtime.function.AbstractFunction;
import com.googlecode.aviator.runtime.function.FunctionUtils;
import com.googlecode.aviator.runtime.type.AviatorBoolean;
import com.googlecode.aviator.runtime.type.AviatorObject;

import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

/**
 * 使用fluent-validator自定义比较器集合元素是否不重复
 */
public class DistinctOnFunction extends AbstractFunction {

    @SuppressWarnings("unchecked")
    @Override
    public AviatorObject call(Map<String, Object> env, AviatorObject arg1, AviatorObject arg2) {
        // The first argument must evaluate to a java.util.function.Function and the second to a
        // Collection, or these casts throw ClassCastException.
        Function<Object, Object> mapper = (Function<Object, Object>) FunctionUtils.getJavaObject(arg1, env);
        Collection<Object> collection = (Collection<Object>) FunctionUtils.getJavaObject(arg2, env);

        // Only one rule is registered, so the result succeeds only when DistinctOn returns true.
        Result result = FluentValidator.checkAll()
                .on(collection, new DistinctOn<>(mapper))
                .doValidate()
                .result(ResultCollectors.toSimple());

        return AviatorBoolean.valueOf(result.isSuccess());
    }

    @Override
    public String getName() {
        // This name calls the function inside expressions.
        return "distinctOn";
    }
}
