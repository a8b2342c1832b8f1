/*
 * Resolves a named process flow for the current scenes, runs its stages in DAG order and returns
 * the last stage output, converting it when its type does not match. Scenes are gathered from
 * every DynamicSceneProvider bean using the current context values, and the same scene list drives
 * both the flow lookup and the converter lookup. Each stage goes to the first executor in the
 * injected list that claims it, and its output becomes the context's last output for the next
 * stage. The application context must be set before invoke is called, since the providers are read
 * from it.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.process.impl;

import com.calnelor.xplat.epcp.sdk.base.BaseComponentRegistry;
import com.calnelor.xplat.epcp.sdk.base.scene.DynamicSceneProvider;
import com.calnelor.xplat.epcp.sdk.base.scene.Scene;
import com.calnelor.xplat.epcp.sdk.business.converter.Converter;
import com.calnelor.xplat.epcp.sdk.business.processflow.ProcessFlow;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessContext;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessDAG;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessDSL;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessStage;
import com.calnelor.xplat.epcp.sdk.context.ContextService;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.process.ProcessStageExecutor;
import com.calnelor.xplat.epcp.sdk.context.dispatcher.process.ServiceProcessDispatcher;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class DefaultServiceProcessDispatcher implements ServiceProcessDispatcher, ApplicationContextAware {

    private BaseComponentRegistry registry;
    private ApplicationContext applicationContext;
    private ContextService contextService;
    private List<ProcessStageExecutor> executors;

    public DefaultServiceProcessDispatcher(BaseComponentRegistry registry, ContextService contextService, List<ProcessStageExecutor> executors) {
        this.registry = registry;
        this.contextService = contextService;
        this.executors = executors;
    }

    @Override
    public <T, R, F> R invoke(String name, T mainRequest, Class<R> retClass) {
        Map<String, DynamicSceneProvider> beansOfType = applicationContext.getBeansOfType(DynamicSceneProvider.class);
        // Scenes from all providers are concatenated in map iteration order; duplicates are kept,
        // and an empty list is passed on when no provider yields a scene.
        List<Scene> scenes = beansOfType.values().stream().flatMap(x -> x.getSceneViaContext(contextService.getAll()).stream()).collect(Collectors.toList());
        ProcessFlow processFlow = registry.findByKindAndNameWithScenes(name, ProcessFlow.class, scenes);
        if (processFlow == null) {
            throw new RuntimeException("Cannot find Process with name:" + name);
        }
        ProcessDSL define = processFlow.define();
        ProcessContext processContext = new ProcessContext(mainRequest, contextService.getAll());
        ProcessDAG processDAG = define.getProcessDAG();
        // The DAG is consumed as an iterator, and each stage receives the context returned by the
        // previous one, so stage order decides what getLastOutput holds at the end.
        while(processDAG.hasNext()) {
            ProcessStage next = processDAG.next();
            processContext = doExecutionProcessStage(next, processContext);
        }
        Object lastOutput = processContext.getLastOutput();
        // A null last output skips the type check and the conversion, and the method returns null.
        if (lastOutput != null) {
            if (retClass.isAssignableFrom(lastOutput.getClass())) {
                return (R)lastOutput;
            } else {
                //是否可以进行隐式转换
                Optional<Converter> implicityConverter = findImplicityConverter(lastOutput, retClass, scenes);
                // A converter that is found but not marked implicit is treated like no converter
                // at all and raises No convert found.
                if (implicityConverter.isPresent() && implicityConverter.get().isImplicitly()) {
                    Converter converter = implicityConverter.get();
                    Object convert = converter.convert(lastOutput);
                    if (convert == null) {
                        return null;
                    } else if (retClass.isAssignableFrom(convert.getClass())) {
                        return (R)convert;
                    } else {
                        throw new RuntimeException("Fatal error output is not the target class");
                    }
                } else {
                    throw new RuntimeException("No convert found");
                }
            }
        }
        return null;
    }

    /**
     * Returns the first converter registered for these scenes whose support accepts the runtime
     * class of object and the target class, so registry order decides which one wins when several
     * match.
     */
    private Optional<Converter> findImplicityConverter(Object object, Class targetClass, List<Scene> scenes) {
        List<Converter> converters = registry.findByKindAndScenes(Converter.class, scenes);
        Optional<Converter> converterOp = converters.stream().filter(c -> c.support(object.getClass(), targetClass)).findFirst();
        return converterOp;
    }

    /**
     * Picks the first executor whose required accepts the stage, so list order sets precedence
     * when several match; the returned context carries the stage output as its last output.
     */
    private ProcessContext doExecutionProcessStage(ProcessStage stage, ProcessContext processContext) {
        Optional<ProcessStageExecutor> executorOp = executors.stream().filter(x -> x.required(stage)).findFirst();
        if (executorOp.isPresent()) {
            ProcessStageExecutor processStageExecutor = executorOp.get();
            Object output = processStageExecutor.doProcess(stage, processContext);
            return processContext.withLastOutput(output);
        } else {
            // A stage that no executor claims aborts the whole process, and the message names the
            // stage's wrapper class.
            throw new RuntimeException("Executor not found for" + stage.wrapperClass());
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
