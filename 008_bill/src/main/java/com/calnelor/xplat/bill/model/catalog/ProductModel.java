/*
 * Describes one product for the Kill Bill Product interface: its names, its category, the products
 * it lists as available or included, and its limits. Every field can be set through the
 * constructor and replaced later through a setter. The getters return the stored references, with
 * one exception: a missing limits array is reported as an empty one.
 */
package com.calnelor.xplat.bill.model.catalog;

import java.io.Serializable;
import java.util.Collection;

import org.killbill.billing.catalog.api.Limit;
import org.killbill.billing.catalog.api.Product;
import org.killbill.billing.catalog.api.ProductCategory;

public class ProductModel implements Product, Serializable{

	private static final long serialVersionUID = 1L;
	
	private String name;
	
	private String prettyName;
	
	/**
	 * Stored and returned by reference, so adding to or removing from this collection elsewhere
	 * changes what getAvailable reports.
	 */
	private Collection<Product> available;
	
	private Collection<Product> included;
	
	private ProductCategory category;
	
	private String categoryName;
	
	private Limit[] limits;

	public ProductModel(String name, String prettyName, Collection<Product> available, Collection<Product> included,
			ProductCategory category, String categoryName, Limit[] limits) {
		super();
		this.name = name;
		this.prettyName = prettyName;
		this.available = available;
		this.included = included;
		this.category = category;
		this.categoryName = categoryName;
		this.limits = limits;
	}

	@Override
	public Collection<Product> getAvailable() {
		return available;
	}

	@Override
	public Collection<Product> getIncluded() {
		return included;
	}

	@Override
	public ProductCategory getCategory() {
		return category;
	}

	/**
	 * The catalog-name query is answered from the categoryName field, which is the value set by
	 * the constructor's categoryName argument or by setCategoryName.
	 */
	@Override
	public String getCatalogName() {
		return categoryName;
	}

	@Override
	public Limit[] getLimits() {
		// A null field yields a new zero-length array on each call, so callers can loop over the
		// result without a null check. A non-null array is the same object that was stored, so
		// edits to it reach this product.
		return limits != null ? limits : new Limit[0];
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

	public void setName(String name) {
		this.name = name;
	}

	public void setPrettyName(String prettyName) {
		this.prettyName = prettyName;
	}

	public void setAvailable(Collection<Product> available) {
		this.available = available;
	}

	public void setIncluded(Collection<Product> included) {
		this.included = included;
	}

	public void setCategory(ProductCategory category) {
		this.category = category;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Null is accepted here; getLimits then reports an empty array instead of null.
	 */
	public void setLimits(Limit[] limits) {
		this.limits = limits;
	}
	
}
