/*
 * Lists the operators that a rule expression may use.
 */
package com.calnelor.xplat.rule.server.service;

import java.util.List;

public interface IOperatorService {

    /**
     * 规则表达式可用的运算符
     */
    List<String> getOperator();
}
