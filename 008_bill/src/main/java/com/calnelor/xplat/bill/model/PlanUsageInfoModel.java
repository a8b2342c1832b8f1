/*
 * Plain data holder for plan usage settings; Lombok's @Data generates its getters, setters,
 * equals, hashCode and toString, and it is Serializable.
 */
package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PlanUsageInfoModel implements Serializable {

    /**
     * Kept fixed so instances serialized earlier stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = -2324060897521804880L;

    private Integer billType;

    private Integer usageLimit;

    private Integer usageLimitFlag;

    private Integer transferNextPeriod;

    private String billingPeriod;

    private Integer measureCycle;

    private Integer stepValuationType;

    private String priceSteps;
    
    private List<StepInfoModel> stepInfoList;

    
}
