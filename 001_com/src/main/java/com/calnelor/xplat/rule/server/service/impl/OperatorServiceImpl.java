/*
 * Builds the operator list from the rule engine's own operator enum.
 */
package com.calnelor.xplat.rule.server.service.impl;

import com.calnelor.xplat.rule.server.service.IOperatorService;
import com.googlecode.aviator.lexer.token.OperatorType;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 运算符即规则引擎 Aviator 的运算符 (减号与负号的记号是 -sub/-neg, 写作 -)
 */
@Service
public class OperatorServiceImpl implements IOperatorService {

    @Override
    public List<String> getOperator() {
        // Each token is mapped first and then deduplicated, so the two minus tokens leave one "-"
        // at the position of the first one, in enum order.
        return Arrays.stream(OperatorType.values()).map(OperatorType::getToken)
                .map(token -> token.startsWith("-") ? "-" : token).distinct().collect(Collectors.toList());
    }
}
