/*
 * Keeps the in-memory lists of rules and rule functions, which are loaded from a
 * RuleConfigRepository at construction and replaced whenever the repository reports a change.
 * Loading functions registers a built-in function and a missing-function handler on the shared
 * Aviator evaluator. It also defines each repository function as an Aviator function and imports
 * static methods from classes named in ConfigHelper. Then the rules load, and this object
 * subscribes to both kinds of change. Each list sits in an AtomicReference, so the callbacks swap
 * whole lists and the lookups scan one snapshot.
 */
package com.pelrirex.rule.client.core;

import com.google.inject.Inject;
import com.googlecode.aviator.AviatorEvaluator;
import com.googlecode.aviator.FunctionMissing;
import com.pelrirex.rule.client.config.ConfigHelper;
import com.pelrirex.rule.client.core.interfaces.FunctionChangeListener;
import com.pelrirex.rule.client.core.interfaces.RuleChangeListener;
import com.pelrirex.rule.client.core.interfaces.RuleConfig;
import com.pelrirex.rule.client.core.interfaces.RuleConfigRepository;
import com.pelrirex.rule.client.function.EnvKeyExistFunction;
import com.pelrirex.rule.client.model.FunctionConfigWrapper;
import com.pelrirex.rule.client.model.FunctionWithParamWrapper;
import com.pelrirex.rule.client.model.RuleConfigDto;
import com.pelrirex.rule.client.model.RuleConfigWrapper;
import com.pelrirex.rule.client.util.AviatorUtil;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 加载所有载入内存的配置
 *
 */
public class DefaultRuleConfig implements RuleConfig, RuleChangeListener, FunctionChangeListener {

    private RuleConfigRepository m_ruleConfigRepository;

    /**
     * Current rule list. It stays null until a non-empty load or a change callback sets it.
     * Readers take one get, so a swap during a lookup never mixes old and new entries.
     */
    private AtomicReference<List<RuleConfigDto>> m_rules;

    /**
     * Current function list, with the same null-until-set rule as m_rules.
     */
    private AtomicReference<List<FunctionWithParamWrapper>> m_funs;

    private final static Logger logger = LoggerFactory.getLogger(DefaultRuleConfig.class);

    /**
     * Aviator's hook for calls to functions it has no definition for, installed globally in
     * loadFunction.
     */
    private FunctionMissing functionMissing;

    @Inject
    public DefaultRuleConfig(RuleConfigRepository repository) {
        m_ruleConfigRepository = repository;
        m_rules = new AtomicReference<>();
        m_funs = new AtomicReference<>();
        // Resolved before init runs, because loadFunction reads this field.
        functionMissing = RuleInjector.getInstance(FunctionMissing.class);
        init();
    }

    private void init() {
        // Functions load first so rule expressions can refer to them. Any failure is only logged,
        // and the later steps, including listener registration, still run, so the fields may stay
        // null until an update arrives.
        try {
            //先import文件
            loadFunction();
        } catch (Throwable e) {
            logger.error("Init local rule config failed! reason : {}",e);
        }
        try {
            loadRule();
        } catch (Throwable e) {
            logger.error("Init local rule config failed! reason : {}",e);
        }
        try {
            //添加监听器
            m_ruleConfigRepository.addChangeListener(this);
            m_ruleConfigRepository.addFunctionChangeListener(this);
        } catch (Throwable e) {
            logger.error("Init local rule config failed! reason : {}",e);
        }
    }

    private void loadRule() {
        List<RuleConfigDto> rules = m_ruleConfigRepository.getRuleConfig();
        // An empty list leaves m_rules as it was, which is null at startup, so getRules can return
        // null. A null list would throw here, and init would catch it.
        if (rules.size() != 0) {
            m_rules.set(rules);
        } else {
            logger.warn("Can not find any rule! Please check whether the config is correct!");
        }
    }

    /**
     * Every registration goes to the process-wide AviatorEvaluator, so it affects every expression
     * compiled anywhere afterwards.
     */
    private void loadFunction() {
        //注册内置方法
        AviatorEvaluator.addFunction(new EnvKeyExistFunction());
        //注册方法缺失处理器
        AviatorEvaluator.getInstance().setFunctionMissing(functionMissing);
        //加载函数
        List<FunctionWithParamWrapper> functions = m_ruleConfigRepository.getRuleFunction();
        // An empty result leaves m_funs unset, and the define loop below then does nothing.
        if (!functions.isEmpty()) {
            m_funs.set(functions);
        }
        // Each wrapper is turned into Aviator source by AviatorUtil, passed through parseRule and
        // defined under its function name. One failure aborts the method, skipping the class
        // imports below, and init logs it.
        functions.stream()
                .forEach(fun -> AviatorEvaluator.defineFunction(fun.getFunction().getFunctionName(),
                        AviatorUtil.parseRule(AviatorUtil.getAviatorFunction(fun))));
        logger.info("{}", ConfigHelper.getClientConnectTimeout());
        List<String> functionClasses = ConfigHelper.getImportFunctionConfig();
        if (!functionClasses.isEmpty()) {
            logger.info("found import functions config :{}", functionClasses);
        }
        // Each class's public static methods become callable with its simple name as the
        // namespace. For example, a class a.b.StrFns exposes StrFns.method(...). A class that
        // fails is logged, and the remaining classes are still imported.
        functionClasses.stream()
                .forEach(name -> {
                    Class funClass;
                    try {
                        funClass = Class.forName(name);
                        AviatorEvaluator.getInstance().addStaticFunctions(funClass.getSimpleName(), funClass);
                    } catch (ClassNotFoundException e) {
                        logger.warn("Class not found", e);
                    } catch (IllegalAccessException e) {
                        logger.warn("IllegalAccess  error", e);
                    } catch (NoSuchMethodException e) {
                        logger.warn("Method not found!", e);
                    }
                });
    }

    @Override
    public void onRuleChanged(RuleConfigWrapper wrapper) {
        // A null wrapper is ignored. A non-null one replaces the whole list, whatever its
        // contents.
        if (wrapper != null) {
            m_rules.set(wrapper.getRules());
        }
    }

    @Override
    public void onRuleChanged(FunctionConfigWrapper wrapper) {
        if (wrapper != null) {
            // Only the stored list is swapped here; no Aviator registration is made.
            m_funs.set(wrapper.getFunctions());
        }
    }

    @Override
    public List<RuleConfigDto> getRules() {
        return m_rules.get();
    }

    @Override
    public Optional<RuleConfigDto> getRuleByCode(String code) {
        // Read once so that the filter works on one snapshot. If several rules share a code,
        // findAny may return any of them.
        List<RuleConfigDto> ruleConfigDtos = m_rules.get();
        if (ruleConfigDtos != null) {
            return ruleConfigDtos.stream()
                    .filter(item -> item.getRuleCode().equals(code))
                    .findAny();
        }
        return Optional.empty();
    }

    @Override
    public List<FunctionWithParamWrapper> getFunctions() {
        // May return null if no functions were ever loaded.
        return m_funs.get();
    }

    @Override
    public Optional<FunctionWithParamWrapper> getFunctionByName(String functionName) {
        List<FunctionWithParamWrapper> functionWithParamWrappers = m_funs.get();
        if (functionWithParamWrappers != null) {
            return functionWithParamWrappers.stream()
                    .filter(item -> item.getFunction().getFunctionName().equals(functionName))
                    .findAny();
        }
        return Optional.empty();
    }
}
