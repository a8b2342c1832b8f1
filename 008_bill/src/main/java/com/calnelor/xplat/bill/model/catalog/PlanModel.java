/*
 * Holds one billing plan's values behind the Kill Bill Plan interface, so the plan can be handed
 * to code that expects a catalog plan. Values enter only through the constructor, since there are
 * no setters. Each getter returns the stored reference itself, not a copy, so the phase arrays,
 * the phase iterator, the catalog and the date stay shared with whoever built the model. Any later
 * change made through those references shows up in this plan.
 */
package com.calnelor.xplat.bill.model.catalog;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.killbill.billing.catalog.api.BillingMode;
import org.killbill.billing.catalog.api.BillingPeriod;
import org.killbill.billing.catalog.api.CatalogApiException;
import org.killbill.billing.catalog.api.PhaseType;
import org.killbill.billing.catalog.api.Plan;
import org.killbill.billing.catalog.api.PlanPhase;
import org.killbill.billing.catalog.api.Product;
import org.killbill.billing.catalog.api.StaticCatalog;

public class PlanModel implements Plan, Serializable{

    /**
     * Java serialization also needs every stored object, including the catalog, the phases and the
     * iterator, to be serializable, or writing this plan fails at runtime.
     */
    private static final long serialVersionUID = 1L;

    private StaticCatalog catalog;

    private BillingMode recurringBillingMode;

    private PlanPhase[] initialPhases;

    private Product product;

    private String priceListName;

    /**
     * A single iterator instance that getInitialPhaseIterator hands out unchanged. Every caller
     * moves the same position, so once one caller walks it to the end, later callers find it
     * already exhausted.
     */
    private Iterator<PlanPhase> initialPhaseIterator;

    private PlanPhase finalPhase;

    private BillingPeriod recurringBillingPeriod;

    private int plansAllowedInBundle;

    private PlanPhase[] allPhases;

    /**
     * Date is mutable and is kept as given, so a caller who changes the Date passed in, or the one
     * returned by the getter, changes this plan's value too.
     */
    private Date effectiveDateForExistingSubscriptions;
    
    private String name;
    
    private String prettyName;

    /**
     * Stores every argument as given, with no null checks and no copies. Nothing checks that
     * allPhases matches initialPhases followed by finalPhase, or that the iterator walks
     * initialPhases. Callers must pass values that agree, because each getter reports its own
     * field independently.
     */
    public PlanModel(String name, String prettyName, StaticCatalog catalog, BillingMode recurringBillingMode,
			PlanPhase[] initialPhases, Product product, String priceListName,
			Iterator<PlanPhase> initialPhaseIterator, PlanPhase finalPhase,
			BillingPeriod recurringBillingPeriod, int plansAllowedInBundle, PlanPhase[] allPhases,
			Date effectiveDateForExistingSubscriptions) {
		super();
		this.name = name;
		this.prettyName = prettyName;
		this.catalog = catalog;
		this.recurringBillingMode = recurringBillingMode;
		this.initialPhases = initialPhases;
		this.product = product;
		this.priceListName = priceListName;
		this.initialPhaseIterator = initialPhaseIterator;
		this.finalPhase = finalPhase;
		this.recurringBillingPeriod = recurringBillingPeriod;
		this.plansAllowedInBundle = plansAllowedInBundle;
		this.allPhases = allPhases;
		this.effectiveDateForExistingSubscriptions = effectiveDateForExistingSubscriptions;
	}

	@Override
    public StaticCatalog getCatalog() {
        return catalog;
    }

    @Override
    public BillingMode getRecurringBillingMode() {
        return recurringBillingMode;
    }

    @Override
    public PlanPhase[] getInitialPhases() {
        return initialPhases;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public String getPriceListName() {
        return priceListName;
    }

    @Override
    public Iterator<PlanPhase> getInitialPhaseIterator() {
        return initialPhaseIterator;
    }

    @Override
    public PlanPhase getFinalPhase() {
        return finalPhase;
    }

    @Override
    public BillingPeriod getRecurringBillingPeriod() {
        return recurringBillingPeriod;
    }

    @Override
    public int getPlansAllowedInBundle() {
        return plansAllowedInBundle;
    }

    @Override
    public PlanPhase[] getAllPhases() {
        return allPhases;
    }

    @Override
    public Date getEffectiveDateForExistingSubscriptions() {
        return effectiveDateForExistingSubscriptions;
    }

    @Override
    public PlanPhase findPhase(String name) throws CatalogApiException {
        return null;
    }

    @Override
    public DateTime dateOfFirstRecurringNonZeroCharge(DateTime subscriptionStartDate, PhaseType intialPhaseType) {
        return null;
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
