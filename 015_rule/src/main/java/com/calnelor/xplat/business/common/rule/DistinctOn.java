/*
 * Validator rule that passes when no two collection elements map to equal keys, comparing element
 * count with distinct key count.
 */
package com.calnelor.xplat.business.common.rule;

import com.baidu.unbiz.fluentvalidator.Validator;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 使用fluent-validator中的ValidatorHandler和Validator接口
 * 扩展为比较集合元素是否不重复
 */
public class DistinctOn<R, U> extends ValidatorHandler<Collection<R>> implements Validator<Collection<R>> {

    private Function<R, U> mapper;

    DistinctOn(Function<R, U> mapper) {
        this.mapper = mapper;
    }

    public boolean validate(ValidatorContext context, Collection<R> rs) {

        // Keys are deduplicated by equals and hashCode; a null collection throws here.
        final int size = rs.stream()
                .map(mapper)
                .distinct()
                .collect(Collectors.toList())
                .size();

        final int originSize = rs.size();

        // For example, toLowerCase over a, A, b gives 2 keys against 3 elements, so false; an
        // empty collection passes.
        return originSize == size;
    }
}
