/*
 * Holds one flat record of 29 values, mostly strings, that Jackson fills from JSON and writes back
 * under the same property names, alongside whatever MsCommonInfo contributes. Callers read and
 * write it only through plain getters and setters. Nothing here validates, converts or links
 * values, so amounts, dates and counts keep whatever text or number arrived. Equality, hashing and
 * the text form are all built from the 29 fields declared here, taken one by one in declaration
 * order. None of them calls the superclass version, so two objects that differ only in inherited
 * state compare equal and hash alike.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Every field below starts as null, the Integer ones included, and stays null until a setter or
 * Jackson assigns it.
 */
public class ReceiveGoodsObj extends MsCommonInfo {

	/**
	 * The annotation repeats the Java name, so the JSON key equals the field name. Renaming the
	 * field keeps the key only as long as the annotation string is left unchanged.
	 */
	@JsonProperty("id")
	private Long id = null;

	@JsonProperty("batchNo")
	private String batchNo = null;

	@JsonProperty("batchUrl")
	private String batchUrl = null;

	/**
	 * The key is spelled bussinessNo here and on its setter, so incoming JSON must use that exact
	 * spelling to reach this field.
	 */
	@JsonProperty("bussinessNo")
	private String bussinessNo = null;

	@JsonProperty("bussinessType")
	private String bussinessType = null;

	/**
	 * Amounts are kept as the text received, not as numbers, so equals treats "10.0" and "10.00"
	 * as different values and hashes them differently.
	 */
	@JsonProperty("taxAmount")
	private String taxAmount = null;

	@JsonProperty("amountWithoutTax")
	private String amountWithoutTax = null;

	@JsonProperty("amountWithTax")
	private String amountWithTax = null;

	@JsonProperty("attachmentUrl")
	private String attachmentUrl = null;

	@JsonProperty("attachmentName")
	private String attachmentName = null;

	/**
	 * From invoiceCode through salesbillType the fields carry no annotation. Jackson finds them
	 * through their public get and set methods, so their JSON keys come from the method names and
	 * change if, say, getInvoiceCode and setInvoiceCode are renamed.
	 */
	private String invoiceCode;

	private String invoiceNo;

	private String invoiceType;

	private String salesbillNo;

	/**
	 * A boxed Integer that may be null, so a caller that unboxes it to int without checking gets a
	 * NullPointerException.
	 */
	private Integer detailNum;

	private String sellerNo;

	private String sellerName;

	private String sellerTaxNo;

	private String sellerTel;

	private String sellerAddress;

	private String purchaserNo;

	private String purchaserName;

	private String purchaserTaxNo;

	private String purchaserTel;

	private String purchaserAddress;

	private String salesbillType;

	/**
	 * Kept as a String, so no date format is enforced here and two dates match only when their
	 * text is identical.
	 */
	@JsonProperty("paperDrewDate")
	private String paperDrewDate = null;

	@JsonProperty("invoiceUrl")
	private String invoiceUrl = null;

	/**
	 * Like detailNum, a nullable Integer; unboxing it needs a null check first.
	 */
	@JsonProperty("invoiceSheet")
	private Integer invoiceSheet = null;

	/**
	 * Getters return the stored reference unchanged. Below, equals, hashCode and toString read
	 * every field through these getters rather than the fields, so a subclass that overrides a
	 * getter changes what those three methods see.
	 */
	public Long getId() {
		return this.id;
	}

	public String getBatchNo() {
		return this.batchNo;
	}

	public String getBatchUrl() {
		return this.batchUrl;
	}

	public String getBussinessNo() {
		return this.bussinessNo;
	}

	public String getBussinessType() {
		return this.bussinessType;
	}

	public String getTaxAmount() {
		return this.taxAmount;
	}

	public String getAmountWithoutTax() {
		return this.amountWithoutTax;
	}

	public String getAmountWithTax() {
		return this.amountWithTax;
	}

	public String getAttachmentUrl() {
		return this.attachmentUrl;
	}

	public String getAttachmentName() {
		return this.attachmentName;
	}

	public String getInvoiceCode() {
		return this.invoiceCode;
	}

	public String getInvoiceNo() {
		return this.invoiceNo;
	}

	public String getInvoiceType() {
		return this.invoiceType;
	}

	public String getSalesbillNo() {
		return this.salesbillNo;
	}

	/**
	 * May return null, since detailNum has no default value.
	 */
	public Integer getDetailNum() {
		return this.detailNum;
	}

	public String getSellerNo() {
		return this.sellerNo;
	}

	public String getSellerName() {
		return this.sellerName;
	}

	public String getSellerTaxNo() {
		return this.sellerTaxNo;
	}

	public String getSellerTel() {
		return this.sellerTel;
	}

	public String getSellerAddress() {
		return this.sellerAddress;
	}

	public String getPurchaserNo() {
		return this.purchaserNo;
	}

	public String getPurchaserName() {
		return this.purchaserName;
	}

	public String getPurchaserTaxNo() {
		return this.purchaserTaxNo;
	}

	public String getPurchaserTel() {
		return this.purchaserTel;
	}

	public String getPurchaserAddress() {
		return this.purchaserAddress;
	}

	public String getSalesbillType() {
		return this.salesbillType;
	}

	public String getPaperDrewDate() {
		return this.paperDrewDate;
	}

	public String getInvoiceUrl() {
		return this.invoiceUrl;
	}

	public Integer getInvoiceSheet() {
		return this.invoiceSheet;
	}

	@JsonProperty("id")
	public void setId(final Long id) {
		this.id = id;
	}

	@JsonProperty("batchNo")
	public void setBatchNo(final String batchNo) {
		this.batchNo = batchNo;
	}

	@JsonProperty("batchUrl")
	public void setBatchUrl(final String batchUrl) {
		this.batchUrl = batchUrl;
	}

	@JsonProperty("bussinessNo")
	public void setBussinessNo(final String bussinessNo) {
		this.bussinessNo = bussinessNo;
	}

	@JsonProperty("bussinessType")
	public void setBussinessType(final String bussinessType) {
		this.bussinessType = bussinessType;
	}

	@JsonProperty("taxAmount")
	public void setTaxAmount(final String taxAmount) {
		this.taxAmount = taxAmount;
	}

	@JsonProperty("amountWithoutTax")
	public void setAmountWithoutTax(final String amountWithoutTax) {
		this.amountWithoutTax = amountWithoutTax;
	}

	@JsonProperty("amountWithTax")
	public void setAmountWithTax(final String amountWithTax) {
		this.amountWithTax = amountWithTax;
	}

	@JsonProperty("attachmentUrl")
	public void setAttachmentUrl(final String attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}

	@JsonProperty("attachmentName")
	public void setAttachmentName(final String attachmentName) {
		this.attachmentName = attachmentName;
	}

	/**
	 * Although unannotated, Jackson still uses this set-prefixed method as the writer for the
	 * invoiceCode property. The same holds for the plain setters down to setSalesbillType.
	 */
	public void setInvoiceCode(final String invoiceCode) {
		this.invoiceCode = invoiceCode;
	}

	public void setInvoiceNo(final String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public void setInvoiceType(final String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setSalesbillNo(final String salesbillNo) {
		this.salesbillNo = salesbillNo;
	}

	public void setDetailNum(final Integer detailNum) {
		this.detailNum = detailNum;
	}

	public void setSellerNo(final String sellerNo) {
		this.sellerNo = sellerNo;
	}

	public void setSellerName(final String sellerName) {
		this.sellerName = sellerName;
	}

	public void setSellerTaxNo(final String sellerTaxNo) {
		this.sellerTaxNo = sellerTaxNo;
	}

	public void setSellerTel(final String sellerTel) {
		this.sellerTel = sellerTel;
	}

	public void setSellerAddress(final String sellerAddress) {
		this.sellerAddress = sellerAddress;
	}

	public void setPurchaserNo(final String purchaserNo) {
		this.purchaserNo = purchaserNo;
	}

	public void setPurchaserName(final String purchaserName) {
		this.purchaserName = purchaserName;
	}

	public void setPurchaserTaxNo(final String purchaserTaxNo) {
		this.purchaserTaxNo = purchaserTaxNo;
	}

	public void setPurchaserTel(final String purchaserTel) {
		this.purchaserTel = purchaserTel;
	}

	public void setPurchaserAddress(final String purchaserAddress) {
		this.purchaserAddress = purchaserAddress;
	}

	public void setSalesbillType(final String salesbillType) {
		this.salesbillType = salesbillType;
	}

	@JsonProperty("paperDrewDate")
	public void setPaperDrewDate(final String paperDrewDate) {
		this.paperDrewDate = paperDrewDate;
	}

	@JsonProperty("invoiceUrl")
	public void setInvoiceUrl(final String invoiceUrl) {
		this.invoiceUrl = invoiceUrl;
	}

	@JsonProperty("invoiceSheet")
	public void setInvoiceSheet(final Integer invoiceSheet) {
		// Last of the setters; none of them returns this, so calls cannot be chained.
		this.invoiceSheet = invoiceSheet;
	}

	/**
	 * Two objects are equal when both are ReceiveGoodsObj, each accepts the other through
	 * canEqual, and all 29 fields match pairwise in declaration order. The first mismatch returns
	 * false without reading the remaining fields.
	 */
	@Override
	public boolean equals(final Object o) {
		// The same reference returns true at once, before any getter is called.
		if (o == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false here instead of throwing.
		if (!(o instanceof ReceiveGoodsObj)) {
			return false;
		}
		final ReceiveGoodsObj other = (ReceiveGoodsObj) o;
		// This asks the other object's canEqual, which keeps equals symmetric when a subclass
		// overrides canEqual to demand its own type. A subclass instance then rejects a plain
		// ReceiveGoodsObj, and the plain one rejects it too.
		if (!other.canEqual(this)) {
			return false;
		}
		// Fields are read into Object locals, so each pair is compared by its runtime type's
		// equals.
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Null-safe pattern repeated for every field: two nulls match, a null against a value
		// fails, and otherwise the value's own equals decides.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
			return false;
		}
		final Object this$batchNo = this.getBatchNo();
		final Object other$batchNo = other.getBatchNo();
		if (this$batchNo == null ? other$batchNo != null : !this$batchNo.equals(other$batchNo)) {
			return false;
		}
		final Object this$batchUrl = this.getBatchUrl();
		final Object other$batchUrl = other.getBatchUrl();
		if (this$batchUrl == null ? other$batchUrl != null : !this$batchUrl.equals(other$batchUrl)) {
			return false;
		}
		final Object this$bussinessNo = this.getBussinessNo();
		final Object other$bussinessNo = other.getBussinessNo();
		if (this$bussinessNo == null ? other$bussinessNo != null : !this$bussinessNo.equals(other$bussinessNo)) {
			return false;
		}
		final Object this$bussinessType = this.getBussinessType();
		final Object other$bussinessType = other.getBussinessType();
		if (this$bussinessType == null ? other$bussinessType != null
				: !this$bussinessType.equals(other$bussinessType)) {
			return false;
		}
		final Object this$taxAmount = this.getTaxAmount();
		final Object other$taxAmount = other.getTaxAmount();
		// For example, taxAmount "1.5" against "1.50" fails here, because String.equals compares
		// characters, not numeric value.
		if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount)) {
			return false;
		}
		final Object this$amountWithoutTax = this.getAmountWithoutTax();
		final Object other$amountWithoutTax = other.getAmountWithoutTax();
		if (this$amountWithoutTax == null ? other$amountWithoutTax != null
				: !this$amountWithoutTax.equals(other$amountWithoutTax)) {
			return false;
		}
		final Object this$amountWithTax = this.getAmountWithTax();
		final Object other$amountWithTax = other.getAmountWithTax();
		if (this$amountWithTax == null ? other$amountWithTax != null
				: !this$amountWithTax.equals(other$amountWithTax)) {
			return false;
		}
		final Object this$attachmentUrl = this.getAttachmentUrl();
		final Object other$attachmentUrl = other.getAttachmentUrl();
		if (this$attachmentUrl == null ? other$attachmentUrl != null
				: !this$attachmentUrl.equals(other$attachmentUrl)) {
			return false;
		}
		final Object this$attachmentName = this.getAttachmentName();
		final Object other$attachmentName = other.getAttachmentName();
		if (this$attachmentName == null ? other$attachmentName != null
				: !this$attachmentName.equals(other$attachmentName)) {
			return false;
		}
		final Object this$invoiceCode = this.getInvoiceCode();
		final Object other$invoiceCode = other.getInvoiceCode();
		if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode)) {
			return false;
		}
		final Object this$invoiceNo = this.getInvoiceNo();
		final Object other$invoiceNo = other.getInvoiceNo();
		if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) {
			return false;
		}
		final Object this$invoiceType = this.getInvoiceType();
		final Object other$invoiceType = other.getInvoiceType();
		if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType)) {
			return false;
		}
		final Object this$salesbillNo = this.getSalesbillNo();
		final Object other$salesbillNo = other.getSalesbillNo();
		if (this$salesbillNo == null ? other$salesbillNo != null : !this$salesbillNo.equals(other$salesbillNo)) {
			return false;
		}
		final Object this$detailNum = this.getDetailNum();
		final Object other$detailNum = other.getDetailNum();
		// Integer.equals compares numeric value, so two separately boxed 5s match even though they
		// may be different objects.
		if (this$detailNum == null ? other$detailNum != null : !this$detailNum.equals(other$detailNum)) {
			return false;
		}
		final Object this$sellerNo = this.getSellerNo();
		final Object other$sellerNo = other.getSellerNo();
		if (this$sellerNo == null ? other$sellerNo != null : !this$sellerNo.equals(other$sellerNo)) {
			return false;
		}
		final Object this$sellerName = this.getSellerName();
		final Object other$sellerName = other.getSellerName();
		if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName)) {
			return false;
		}
		final Object this$sellerTaxNo = this.getSellerTaxNo();
		final Object other$sellerTaxNo = other.getSellerTaxNo();
		if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo)) {
			return false;
		}
		final Object this$sellerTel = this.getSellerTel();
		final Object other$sellerTel = other.getSellerTel();
		if (this$sellerTel == null ? other$sellerTel != null : !this$sellerTel.equals(other$sellerTel)) {
			return false;
		}
		final Object this$sellerAddress = this.getSellerAddress();
		final Object other$sellerAddress = other.getSellerAddress();
		if (this$sellerAddress == null ? other$sellerAddress != null : !this$sellerAddress.equals(other$sellerAddress)) {
			return false;
		}
		final Object this$purchaserNo = this.getPurchaserNo();
		final Object other$purchaserNo = other.getPurchaserNo();
		if (this$purchaserNo == null ? other$purchaserNo != null : !this$purchaserNo.equals(other$purchaserNo)) {
			return false;
		}
		final Object this$purchaserName = this.getPurchaserName();
		final Object other$purchaserName = other.getPurchaserName();
		if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName)) {
			return false;
		}
		final Object this$purchaserTaxNo = this.getPurchaserTaxNo();
		final Object other$purchaserTaxNo = other.getPurchaserTaxNo();
		if (this$purchaserTaxNo == null ? other$purchaserTaxNo != null
				: !this$purchaserTaxNo.equals(other$purchaserTaxNo)) {
			return false;
		}
		final Object this$purchaserTel = this.getPurchaserTel();
		final Object other$purchaserTel = other.getPurchaserTel();
		if (this$purchaserTel == null ? other$purchaserTel != null : !this$purchaserTel.equals(other$purchaserTel)) {
			return false;
		}
		final Object this$purchaserAddress = this.getPurchaserAddress();
		final Object other$purchaserAddress = other.getPurchaserAddress();
		if (this$purchaserAddress == null ? other$purchaserAddress != null
				: !this$purchaserAddress.equals(other$purchaserAddress)) {
			return false;
		}
		final Object this$salesbillType = this.getSalesbillType();
		final Object other$salesbillType = other.getSalesbillType();
		if (this$salesbillType == null ? other$salesbillType != null : !this$salesbillType.equals(other$salesbillType)) {
			return false;
		}
		final Object this$paperDrewDate = this.getPaperDrewDate();
		final Object other$paperDrewDate = other.getPaperDrewDate();
		if (this$paperDrewDate == null ? other$paperDrewDate != null
				: !this$paperDrewDate.equals(other$paperDrewDate)) {
			return false;
		}
		final Object this$invoiceUrl = this.getInvoiceUrl();
		final Object other$invoiceUrl = other.getInvoiceUrl();
		if (this$invoiceUrl == null ? other$invoiceUrl != null : !this$invoiceUrl.equals(other$invoiceUrl)) {
			return false;
		}
		final Object this$invoiceSheet = this.getInvoiceSheet();
		final Object other$invoiceSheet = other.getInvoiceSheet();
		// invoiceSheet is the last field checked, matching its place in declaration order.
		if (this$invoiceSheet == null ? other$invoiceSheet != null : !this$invoiceSheet.equals(other$invoiceSheet)) {
			return false;
		}
		// Reached only when every one of the 29 fields matched.
		return true;
	}

	/**
	 * Admits any ReceiveGoodsObj, subclasses included. A subclass that adds fields to equality
	 * must override this to test for its own type so that equals stays symmetric.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof ReceiveGoodsObj;
	}

	@Override
	public int hashCode() {
		// Uses the same 29 fields as equals, so equal objects always get equal hashes. result
		// starts at 1, and for each field it becomes result * 59 plus the field's hash, or plus 43
		// when the field is null.
		final int PRIME = 59;
		// Starting at 1 rather than 0 lets leading null fields still change the result. With
		// everything null, the first two steps give 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
		int result = 1;
		final Object $id = this.getId();
		// With id set to 7L, Long.hashCode gives 7, so this step yields 1 * 59 + 7 = 66. Later
		// multiplications overflow int and wrap silently, which Java defines and which does not
		// affect correctness.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $batchNo = this.getBatchNo();
		// Every field feeds the hash and all fields are mutable, so changing one after the object
		// is stored in a HashSet or used as a HashMap key leaves it filed under the old hash.
		result = result * PRIME + ($batchNo == null ? 43 : $batchNo.hashCode());
		final Object $batchUrl = this.getBatchUrl();
		result = result * PRIME + ($batchUrl == null ? 43 : $batchUrl.hashCode());
		final Object $bussinessNo = this.getBussinessNo();
		result = result * PRIME + ($bussinessNo == null ? 43 : $bussinessNo.hashCode());
		final Object $bussinessType = this.getBussinessType();
		result = result * PRIME + ($bussinessType == null ? 43 : $bussinessType.hashCode());
		final Object $taxAmount = this.getTaxAmount();
		result = result * PRIME + ($taxAmount == null ? 43 : $taxAmount.hashCode());
		final Object $amountWithoutTax = this.getAmountWithoutTax();
		result = result * PRIME + ($amountWithoutTax == null ? 43 : $amountWithoutTax.hashCode());
		final Object $amountWithTax = this.getAmountWithTax();
		result = result * PRIME + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
		final Object $attachmentUrl = this.getAttachmentUrl();
		result = result * PRIME + ($attachmentUrl == null ? 43 : $attachmentUrl.hashCode());
		final Object $attachmentName = this.getAttachmentName();
		result = result * PRIME + ($attachmentName == null ? 43 : $attachmentName.hashCode());
		final Object $invoiceCode = this.getInvoiceCode();
		result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
		final Object $invoiceNo = this.getInvoiceNo();
		result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
		final Object $invoiceType = this.getInvoiceType();
		result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
		final Object $salesbillNo = this.getSalesbillNo();
		result = result * PRIME + ($salesbillNo == null ? 43 : $salesbillNo.hashCode());
		final Object $detailNum = this.getDetailNum();
		result = result * PRIME + ($detailNum == null ? 43 : $detailNum.hashCode());
		final Object $sellerNo = this.getSellerNo();
		result = result * PRIME + ($sellerNo == null ? 43 : $sellerNo.hashCode());
		final Object $sellerName = this.getSellerName();
		result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
		final Object $sellerTaxNo = this.getSellerTaxNo();
		result = result * PRIME + ($sellerTaxNo == null ? 43 : $sellerTaxNo.hashCode());
		final Object $sellerTel = this.getSellerTel();
		result = result * PRIME + ($sellerTel == null ? 43 : $sellerTel.hashCode());
		final Object $sellerAddress = this.getSellerAddress();
		result = result * PRIME + ($sellerAddress == null ? 43 : $sellerAddress.hashCode());
		final Object $purchaserNo = this.getPurchaserNo();
		result = result * PRIME + ($purchaserNo == null ? 43 : $purchaserNo.hashCode());
		final Object $purchaserName = this.getPurchaserName();
		result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
		final Object $purchaserTaxNo = this.getPurchaserTaxNo();
		result = result * PRIME + ($purchaserTaxNo == null ? 43 : $purchaserTaxNo.hashCode());
		final Object $purchaserTel = this.getPurchaserTel();
		result = result * PRIME + ($purchaserTel == null ? 43 : $purchaserTel.hashCode());
		final Object $purchaserAddress = this.getPurchaserAddress();
		result = result * PRIME + ($purchaserAddress == null ? 43 : $purchaserAddress.hashCode());
		final Object $salesbillType = this.getSalesbillType();
		result = result * PRIME + ($salesbillType == null ? 43 : $salesbillType.hashCode());
		final Object $paperDrewDate = this.getPaperDrewDate();
		result = result * PRIME + ($paperDrewDate == null ? 43 : $paperDrewDate.hashCode());
		final Object $invoiceUrl = this.getInvoiceUrl();
		result = result * PRIME + ($invoiceUrl == null ? 43 : $invoiceUrl.hashCode());
		final Object $invoiceSheet = this.getInvoiceSheet();
		// Order matters: swapping two fields' values, such as sellerNo and purchaserNo, generally
		// changes the result because each earlier term is multiplied by 59 again.
		result = result * PRIME + ($invoiceSheet == null ? 43 : $invoiceSheet.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints every declared field in declaration order as name=value, shows null fields as the
		// text null, and leaves out superclass fields.
		return "ReceiveGoodsObj(id=" + this.getId() + ", batchNo=" + this.getBatchNo() + ", batchUrl="
				+ this.getBatchUrl() + ", bussinessNo=" + this.getBussinessNo() + ", bussinessType="
				+ this.getBussinessType() + ", taxAmount=" + this.getTaxAmount() + ", amountWithoutTax="
				+ this.getAmountWithoutTax() + ", amountWithTax=" + this.getAmountWithTax() + ", attachmentUrl="
				+ this.getAttachmentUrl() + ", attachmentName=" + this.getAttachmentName() + ", invoiceCode="
				+ this.getInvoiceCode() + ", invoiceNo=" + this.getInvoiceNo() + ", invoiceType=" + this.getInvoiceType()
				+ ", salesbillNo=" + this.getSalesbillNo() + ", detailNum=" + this.getDetailNum() + ", sellerNo="
				+ this.getSellerNo() + ", sellerName=" + this.getSellerName() + ", sellerTaxNo=" + this.getSellerTaxNo()
				+ ", sellerTel=" + this.getSellerTel() + ", sellerAddress=" + this.getSellerAddress() + ", purchaserNo="
				+ this.getPurchaserNo() + ", purchaserName=" + this.getPurchaserName() + ", purchaserTaxNo="
				+ this.getPurchaserTaxNo() + ", purchaserTel=" + this.getPurchaserTel() + ", purchaserAddress="
				+ this.getPurchaserAddress() + ", salesbillType=" + this.getSalesbillType() + ", paperDrewDate="
				+ this.getPaperDrewDate() + ", invoiceUrl=" + this.getInvoiceUrl() + ", invoiceSheet="
				+ this.getInvoiceSheet() + ")";
	}
}
