/*
 * Builds a flow description as an ordered ProcessDAG of stages. Each builder call asks a
 * ProcessStageFactory for a stage and appends it, so the DAG holds stages in call order. validate,
 * map and via label their stages VALIDATE, TRANSFORMER and SIDE_EFFECT and pass the expected
 * component class. The no-argument builder uses DefaultProcessStageFactory, and another factory
 * can be passed in instead.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl;

import com.calnelor.xplat.epcp.sdk.business.converter.Converter;
import com.calnelor.xplat.epcp.sdk.business.middleware.Middleware;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.impl.DefaultProcessStageFactory;
import com.calnelor.xplat.epcp.sdk.business.validator.Validator;

import java.util.function.Function;

/**
 * 业务流DSL描述
 */
public class ProcessDSL {

    protected ProcessDAG processDAG ;


    public static ProcessDSL.Builder create() {
        return new ProcessDSL.Builder();
    }

    public ProcessDAG getProcessDAG() {
        return processDAG;
    }

    public static class Builder{
        private ProcessStageFactory factory ;
        private ProcessDAG processDAG ;

        public Builder() {
            factory = new DefaultProcessStageFactory();
            processDAG = new ProcessDAG();

        }

        public Builder(ProcessStageFactory factory) {
            this.factory = factory;
            processDAG = new ProcessDAG();
        }

        public Builder validate( String validateName ){
            // For example, validate("x") followed by via("log") gives a queue holding the VALIDATE
            // stage x and then the SIDE_EFFECT stage log.
            ProcessStage<Validator> validateStage = factory.createStage(DefaultProcessStageFactory.PreDefinedStageType.VALIDATE.name(), validateName, Validator.class);
            processDAG.addNext(validateStage);
            return this;
        }

        public Builder map( String transformerName ){
            ProcessStage<Converter> converterProcessStage = factory.createStage(DefaultProcessStageFactory.PreDefinedStageType.TRANSFORMER.name(), transformerName, Converter.class);
            processDAG.addNext(converterProcessStage);
            return this;

        }

        public Builder via( String middlewareName ){
            ProcessStage<Middleware> middlewareProcessStage = factory.createStage(DefaultProcessStageFactory.PreDefinedStageType.SIDE_EFFECT.name(), middlewareName, Middleware.class);
            processDAG.addNext(middlewareProcessStage);
            return this;
        }

        public Builder doAction( Class actionClass, String methodName  ){
            // Action stages come from the overload that takes a class and a method name, with no
            // stage type label.
            processDAG.addNext(factory.createStage( actionClass, methodName));
            return this;
        }

        public Builder doAction( Function actionClass ){
            return this;
        }

        public ProcessDSL build(){
            ProcessDSL processDSL = new ProcessDSL();
            // The built DSL shares the builder's DAG, so stages added after build, or taken off
            // with next, affect both.
            processDSL.processDAG = processDAG;
            return processDSL;
        }

    }
}
