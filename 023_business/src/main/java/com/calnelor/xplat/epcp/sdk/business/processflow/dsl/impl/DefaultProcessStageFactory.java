/*
 * Builds process stages either from a textual type plus a name, or from an action class plus a
 * method name. The type string is first mapped to a PreDefinedStageType constant. The switch in
 * createStage then turns that constant into a ValidateStage, TransformerStage or SideEffectStage,
 * and the class argument matters only for transformers. Unknown types fail with an exception
 * instead of yielding a stage.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl.impl;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessStage;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.ProcessStageFactory;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred.CustomActionStage;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred.SideEffectStage;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred.TransformerStage;
import com.calnelor.xplat.epcp.sdk.business.processflow.dsl.pred.ValidateStage;

import java.util.Arrays;
import java.util.Optional;

public class DefaultProcessStageFactory implements ProcessStageFactory {

    public enum PreDefinedStageType {

        VALIDATE("validate"),
        TRANSFORMER("transformer"),
        SIDE_EFFECT("side-effect"),
        UNDEFINED(""),
        ;

        String name;
        PreDefinedStageType(String name){
            this.name = name;
        }

        /**
         * Compares against the enum constant's own name, not the name field, ignoring case:
         * "transformer" or "TRANSFORMER" gives TRANSFORMER. No match, including a null type, gives
         * UNDEFINED.
         */
        public static PreDefinedStageType from(String type){
            final Optional<PreDefinedStageType> any = Arrays.stream(PreDefinedStageType.values())
                    .filter(x -> x.name().equalsIgnoreCase(type))
                    .findAny();
            return any.orElse(UNDEFINED);
        }
    }

    @Override
    public <T> ProcessStage createStage(String type, String name, Class<T> relatedClass) {
        PreDefinedStageType from = PreDefinedStageType.from(type);
        ProcessStage processStage = null;
        switch (from){
            case VALIDATE:
                processStage = new ValidateStage(name);
                break;
            // TransformerStage bounds its type to BaseComponent, so the class is checked at
            // runtime first. A null relatedClass makes isAssignableFrom throw
            // NullPointerException.
            case TRANSFORMER:
                // 检查类是否BaseComponent类型
                if(BaseComponent.class.isAssignableFrom(relatedClass)){
                    processStage = new TransformerStage(name, relatedClass);
                } else {
                    throw new RuntimeException("Class" + relatedClass + " is not a BaseComponent class");
                }
                break;
            case SIDE_EFFECT:
                processStage = new SideEffectStage(name);
                break;
            // UNDEFINED lands here, so any unmatched type string throws.
            default:
                throw new RuntimeException("Unknown Stage Type");
        }
        return processStage;
    }

    /**
     * No checks on actionClass or method here; both go to the CustomActionStage as given.
     */
    @Override
    public <T> ProcessStage<T> createStage(Class<T> actionClass, String method) {
        ProcessStage<T> customStage = new CustomActionStage<>(actionClass, method);
        return customStage;
    }
}
