/*
 * Carries one plan phase for the Kill Bill PlanPhase interface: its fixed and recurring pricing,
 * its usages, its duration, its phase type and its names. It suits the entries of a plan's phase
 * arrays. Values enter only through the constructor, and the getters return them unchanged,
 * including the same usages array.
 */
package com.calnelor.xplat.bill.model.catalog;

import java.io.Serializable;

import org.killbill.billing.catalog.api.Duration;
import org.killbill.billing.catalog.api.Fixed;
import org.killbill.billing.catalog.api.PhaseType;
import org.killbill.billing.catalog.api.PlanPhase;
import org.killbill.billing.catalog.api.Recurring;
import org.killbill.billing.catalog.api.Usage;

public class PlanParseModel implements PlanPhase, Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Fixed fixed;
	
	private Recurring recurring;
	
	private Usage[] usages;
	
	private Duration duration;
	
	private PhaseType phasetype;
	
	private String name;
	
	private String prettyName;
	
	/**
	 * Arguments are stored without validation. A phase with null fixed and null recurring pricing,
	 * or a null usages array, is accepted and reported back as null.
	 */
	public PlanParseModel(Fixed fixed, Recurring recurring, Usage[] usages, Duration duration, PhaseType phasetype,
			String name, String prettyName) {
		super();
		this.fixed = fixed;
		this.recurring = recurring;
		this.usages = usages;
		this.duration = duration;
		this.phasetype = phasetype;
		this.name = name;
		this.prettyName = prettyName;
	}

	@Override
	public Fixed getFixed() {
		return fixed;
	}

	@Override
	public Recurring getRecurring() {
		return recurring;
	}

	@Override
	public Usage[] getUsages() {
		return usages;
	}

	@Override
	public Duration getDuration() {
		return duration;
	}

	@Override
	public PhaseType getPhaseType() {
		return phasetype;
	}

	@Override
	public boolean compliesWithLimits(String unit, double value) {
		
		
		return false;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPrettyName() {
		return prettyName;
	}

}
