package com.calnelor.xplat.rule.server.controller;

/**
 * 函数 前端控制器: TagController 的日志以它命名; 函数由 SueFunctionServiceImpl 保存, 这里没有路由
 */
public class FunctionController {
}
