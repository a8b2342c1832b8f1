/*
 * Describes a business flow as validation and conversion flags, an action function, its process
 * type and an ordered list of middleware names. Instances come only from the nested Builder, whose
 * build copies its settings into a new object through the private setters; processType is the only
 * field with a public setter. A new builder starts with validation and conversion switched on and
 * Object as the process type.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

/**
 * 业务流DSL描述
 */
public class FlowDSL<S, R> {

    /**
     * 是否进行数据校验
     */
    private boolean doValidate;


    /**
     * 是否进行数据转换
     */
    private boolean convert;

    /**
     * 业务流程类型
     */
    private Class processType;

    /**
     * 业务动作
     */
    private Function action;

    /**
     * 中间件组件名称
     */
    private List<String> middlewares = new LinkedList<>();

    public Class getProcessType() {
        return processType;
    }

    private FlowDSL() {
    }


    private void setDoValidate(boolean doValidate) {
        this.doValidate = doValidate;
    }

    private void setConvert(boolean convert) {
        this.convert = convert;
    }

    private void setAction(Function<S, R> action) {
        this.action = action;
    }

    private void setMiddlewares(List<String> middlewares) {
        this.middlewares = middlewares;
    }

    public void setProcessType(Class processType) {
        this.processType = processType;
    }

    public boolean isDoValidate() {
        return doValidate;
    }

    public boolean isConvert() {
        return convert;
    }

    public Function<S, R> getAction() {
        return action;
    }

    public List<String> getMiddlewares() {
        return middlewares;
    }

    /**
     * Returns a fresh builder on each call; the type parameters come from the call site, for
     * example FlowDSL.<String, Integer>create().
     */
    public static <S, R> FlowDSL.Builder<S, R> create() {
        return new FlowDSL.Builder<S, R>();
    }

    public static class Builder<S, R> {
        private boolean doValidate = true;
        private boolean doConvert = true;

        /**
         * Used as the process type when doAction is called without a class.
         */
        private Class processType = Object.class;

        private Function action;

        private List<String> middlewares = new LinkedList<>();

        public Builder() {
        }

        public Builder<S, R> validate() {
            this.doValidate = true;
            return this;
        }

        public Builder<S, R> convert() {
            this.doConvert = true;
            return this;
        }

        /**
         * Appends the names after any already added, keeping their order; a null list makes addAll
         * throw NullPointerException.
         */
        public Builder<S, R> via(List<String> middlewares) {

            this.middlewares.addAll(middlewares);
            return this;
        }

        public Builder<S, R> via(String middleware) {
            middlewares.add(middleware);
            return this;
        }

        public Builder<S, R> doAction(Function<S, R> action) {
            this.action = action;
            return this;
        }

        /**
         * Accepts an action that takes Object and records, next to it, the class it is meant for.
         */
        public Builder<S, R> doAction( Function<Object, R> action ,Class<?> processType) {
            this.processType = processType;
            this.action = action;
            return this;
        }

        public FlowDSL<S, R> build() {
            FlowDSL<S, R> flowDSL = new FlowDSL<>();
            flowDSL.setDoValidate(doValidate);
            flowDSL.setConvert(doConvert);
            // The builder's own list is handed over without copying, so calling via on the same
            // builder after build also changes the built FlowDSL's middlewares.
            flowDSL.setMiddlewares(middlewares);
            flowDSL.setAction(action);
            flowDSL.setProcessType(processType);
            return flowDSL;
        }
    }

}
