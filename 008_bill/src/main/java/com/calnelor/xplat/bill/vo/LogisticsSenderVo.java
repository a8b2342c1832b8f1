/*
 * Holds the sender and receiver details for one shipment, each split into name, phone, province,
 * city, county and address, together with the invoice record and company identifiers it belongs to
 * and an express code and name. It is a plain mutable bean with no validation or serialization
 * annotations, so every field can be null and nothing checks that either block is complete. The
 * equals, hashCode and toString methods read all eighteen fields through the getters in one fixed
 * order, which keeps equality and hashing consistent as long as a new field is added to all three.
 */
package com.calnelor.xplat.bill.vo;

public class LogisticsSenderVo {

    /**
     * Takes part in equality like every other field, so two objects with the same addresses but
     * different invoice record ids are not equal.
     */
    private Long invoiceRecordId;

    private Long companyId;

    /**
     * This field and ServiceOrgId start with a capital letter, but the getter and setter names
     * still give the bean properties serviceCompanyId and serviceOrgId, which is what bean-based
     * tools see; toString prints the capitalized spelling.
     */
    private Long ServiceCompanyId;

    private Long ServiceOrgId;

    /**
     * Stored alongside expressName with no link between them here, so nothing keeps the two in
     * agreement.
     */
    private String expressCode;

    private String expressName;

    /**
     * The receiver's address is kept as separate free-text parts; equality compares each part
     * exactly, so differences in case or spacing make two otherwise matching records unequal.
     */
    private String receiveAddress;

    private String receiveCity;

    private String receiveCounty;

    private String receiveName;

    private String receiveProvince;

    private String receiveTel;

    /**
     * The sender block mirrors the receiver block field for field and is compared the same way.
     */
    private String senderAddress;

    private String senderCity;

    private String senderCounty;

    private String senderName;

    private String senderProvince;

    private String senderTel;


    public Long getInvoiceRecordId() {
        return invoiceRecordId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    /**
     * Getters return the stored references directly; for the Long and String fields this needs no
     * copy because those types cannot be changed.
     */
    public Long getServiceCompanyId() {
        return ServiceCompanyId;
    }

    public Long getServiceOrgId() {
        return ServiceOrgId;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveCounty() {
        return receiveCounty;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveTel() {
        return receiveTel;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public String getSenderCounty() {
        return senderCounty;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderProvince() {
        return senderProvince;
    }

    public String getSenderTel() {
        return senderTel;
    }

    /**
     * Setters assign without checks; null clears the field and counts as a distinct value in
     * equals.
     */
    public void setInvoiceRecordId(final Long invoiceRecordId) {
        this.invoiceRecordId = invoiceRecordId;
    }

    public void setCompanyId(final Long companyId) {
        this.companyId = companyId;
    }

    /**
     * The parameter keeps the capitalized field name, so the this prefix is what makes the
     * assignment reach the field instead of the parameter.
     */
    public void setServiceCompanyId(final Long ServiceCompanyId) {
        this.ServiceCompanyId = ServiceCompanyId;
    }

    public void setServiceOrgId(final Long ServiceOrgId) {
        this.ServiceOrgId = ServiceOrgId;
    }

    public void setExpressCode(final String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressName(final String expressName) {
        this.expressName = expressName;
    }

    public void setReceiveAddress(final String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setReceiveCity(final String receiveCity) {
        this.receiveCity = receiveCity;
    }

    public void setReceiveCounty(final String receiveCounty) {
        this.receiveCounty = receiveCounty;
    }

    public void setReceiveName(final String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceiveProvince(final String receiveProvince) {
        this.receiveProvince = receiveProvince;
    }

    public void setReceiveTel(final String receiveTel) {
        this.receiveTel = receiveTel;
    }

    public void setSenderAddress(final String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setSenderCity(final String senderCity) {
        this.senderCity = senderCity;
    }

    public void setSenderCounty(final String senderCounty) {
        this.senderCounty = senderCounty;
    }

    public void setSenderName(final String senderName) {
        this.senderName = senderName;
    }

    public void setSenderProvince(final String senderProvince) {
        this.senderProvince = senderProvince;
    }

    public void setSenderTel(final String senderTel) {
        this.senderTel = senderTel;
    }

    /**
     * Equal only when both objects pass each other's canEqual check and all eighteen fields match,
     * with two nulls counting as a match and a null never matching a value.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LogisticsSenderVo)) {
            return false;
        }
        final LogisticsSenderVo other = (LogisticsSenderVo) o;
        // Asking the other object rather than this one means a subclass that narrows canEqual
        // refuses equality in both directions, keeping equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$invoiceRecordId = this.getInvoiceRecordId();
        final Object other$invoiceRecordId = other.getInvoiceRecordId();
        // Long equality is by value, so two separately boxed ids of 7 match even though they are
        // different objects.
        if (this$invoiceRecordId == null ? other$invoiceRecordId != null : !this$invoiceRecordId.equals(other$invoiceRecordId)) {
            return false;
        }
        final Object this$companyId = this.getCompanyId();
        final Object other$companyId = other.getCompanyId();
        if (this$companyId == null ? other$companyId != null : !this$companyId.equals(other$companyId)) {
            return false;
        }
        final Object this$ServiceCompanyId = this.getServiceCompanyId();
        final Object other$ServiceCompanyId = other.getServiceCompanyId();
        // This and the following id comparison read the capitalized fields through their getters,
        // so they behave exactly like the other Long checks.
        if (this$ServiceCompanyId == null ? other$ServiceCompanyId != null : !this$ServiceCompanyId.equals(other$ServiceCompanyId)) {
            return false;
        }
        final Object this$ServiceOrgId = this.getServiceOrgId();
        final Object other$ServiceOrgId = other.getServiceOrgId();
        if (this$ServiceOrgId == null ? other$ServiceOrgId != null : !this$ServiceOrgId.equals(other$ServiceOrgId)) {
            return false;
        }
        final Object this$expressCode = this.getExpressCode();
        final Object other$expressCode = other.getExpressCode();
        if (this$expressCode == null ? other$expressCode != null : !this$expressCode.equals(other$expressCode)) {
            return false;
        }
        final Object this$expressName = this.getExpressName();
        final Object other$expressName = other.getExpressName();
        if (this$expressName == null ? other$expressName != null : !this$expressName.equals(other$expressName)) {
            return false;
        }
        final Object this$receiveAddress = this.getReceiveAddress();
        final Object other$receiveAddress = other.getReceiveAddress();
        // String equality is exact: an empty string does not match null, and a trailing space or a
        // different letter case fails the match.
        if (this$receiveAddress == null ? other$receiveAddress != null : !this$receiveAddress.equals(other$receiveAddress)) {
            return false;
        }
        final Object this$receiveCity = this.getReceiveCity();
        final Object other$receiveCity = other.getReceiveCity();
        if (this$receiveCity == null ? other$receiveCity != null : !this$receiveCity.equals(other$receiveCity)) {
            return false;
        }
        final Object this$receiveCounty = this.getReceiveCounty();
        final Object other$receiveCounty = other.getReceiveCounty();
        if (this$receiveCounty == null ? other$receiveCounty != null : !this$receiveCounty.equals(other$receiveCounty)) {
            return false;
        }
        final Object this$receiveName = this.getReceiveName();
        final Object other$receiveName = other.getReceiveName();
        if (this$receiveName == null ? other$receiveName != null : !this$receiveName.equals(other$receiveName)) {
            return false;
        }
        final Object this$receiveProvince = this.getReceiveProvince();
        final Object other$receiveProvince = other.getReceiveProvince();
        if (this$receiveProvince == null ? other$receiveProvince != null : !this$receiveProvince.equals(other$receiveProvince)) {
            return false;
        }
        final Object this$receiveTel = this.getReceiveTel();
        final Object other$receiveTel = other.getReceiveTel();
        // Phone numbers are plain strings here, so the same number written with and without
        // separators compares as different.
        if (this$receiveTel == null ? other$receiveTel != null : !this$receiveTel.equals(other$receiveTel)) {
            return false;
        }
        final Object this$senderAddress = this.getSenderAddress();
        final Object other$senderAddress = other.getSenderAddress();
        if (this$senderAddress == null ? other$senderAddress != null : !this$senderAddress.equals(other$senderAddress)) {
            return false;
        }
        final Object this$senderCity = this.getSenderCity();
        final Object other$senderCity = other.getSenderCity();
        if (this$senderCity == null ? other$senderCity != null : !this$senderCity.equals(other$senderCity)) {
            return false;
        }
        final Object this$senderCounty = this.getSenderCounty();
        final Object other$senderCounty = other.getSenderCounty();
        if (this$senderCounty == null ? other$senderCounty != null : !this$senderCounty.equals(other$senderCounty)) {
            return false;
        }
        final Object this$senderName = this.getSenderName();
        final Object other$senderName = other.getSenderName();
        if (this$senderName == null ? other$senderName != null : !this$senderName.equals(other$senderName)) {
            return false;
        }
        final Object this$senderProvince = this.getSenderProvince();
        final Object other$senderProvince = other.getSenderProvince();
        if (this$senderProvince == null ? other$senderProvince != null : !this$senderProvince.equals(other$senderProvince)) {
            return false;
        }
        final Object this$senderTel = this.getSenderTel();
        final Object other$senderTel = other.getSenderTel();
        // The last field compared; an object whose sender phone alone differs still walks through
        // all earlier checks before failing here.
        if (this$senderTel == null ? other$senderTel != null : !this$senderTel.equals(other$senderTel)) {
            return false;
        }
        // Reached only after every field has matched; the checks run in declaration order and stop
        // at the first difference.
        return true;
    }

    /**
     * Accepts this class and any subclass; a subclass that adds fields should override it so its
     * instances are not equal to plain LogisticsSenderVo objects.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof LogisticsSenderVo;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying the running result by 59 and
        // adding each field's hash or 43 for a null, so equal objects always get equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $invoiceRecordId = this.getInvoiceRecordId();
        // For example, with invoiceRecordId set to 5 and companyId null, Long's hash of 5 is 5,
        // giving 1 * 59 + 5 = 64, then 64 * 59 + 43 = 3819 for companyId.
        result = result * PRIME + ($invoiceRecordId == null ? 43 : $invoiceRecordId.hashCode());
        final Object $companyId = this.getCompanyId();
        result = result * PRIME + ($companyId == null ? 43 : $companyId.hashCode());
        final Object $ServiceCompanyId = this.getServiceCompanyId();
        result = result * PRIME + ($ServiceCompanyId == null ? 43 : $ServiceCompanyId.hashCode());
        final Object $ServiceOrgId = this.getServiceOrgId();
        result = result * PRIME + ($ServiceOrgId == null ? 43 : $ServiceOrgId.hashCode());
        final Object $expressCode = this.getExpressCode();
        result = result * PRIME + ($expressCode == null ? 43 : $expressCode.hashCode());
        final Object $expressName = this.getExpressName();
        result = result * PRIME + ($expressName == null ? 43 : $expressName.hashCode());
        final Object $receiveAddress = this.getReceiveAddress();
        result = result * PRIME + ($receiveAddress == null ? 43 : $receiveAddress.hashCode());
        final Object $receiveCity = this.getReceiveCity();
        result = result * PRIME + ($receiveCity == null ? 43 : $receiveCity.hashCode());
        final Object $receiveCounty = this.getReceiveCounty();
        result = result * PRIME + ($receiveCounty == null ? 43 : $receiveCounty.hashCode());
        final Object $receiveName = this.getReceiveName();
        result = result * PRIME + ($receiveName == null ? 43 : $receiveName.hashCode());
        final Object $receiveProvince = this.getReceiveProvince();
        result = result * PRIME + ($receiveProvince == null ? 43 : $receiveProvince.hashCode());
        final Object $receiveTel = this.getReceiveTel();
        result = result * PRIME + ($receiveTel == null ? 43 : $receiveTel.hashCode());
        final Object $senderAddress = this.getSenderAddress();
        result = result * PRIME + ($senderAddress == null ? 43 : $senderAddress.hashCode());
        final Object $senderCity = this.getSenderCity();
        result = result * PRIME + ($senderCity == null ? 43 : $senderCity.hashCode());
        final Object $senderCounty = this.getSenderCounty();
        result = result * PRIME + ($senderCounty == null ? 43 : $senderCounty.hashCode());
        final Object $senderName = this.getSenderName();
        result = result * PRIME + ($senderName == null ? 43 : $senderName.hashCode());
        final Object $senderProvince = this.getSenderProvince();
        result = result * PRIME + ($senderProvince == null ? 43 : $senderProvince.hashCode());
        final Object $senderTel = this.getSenderTel();
        // The running product overflows int and wraps, which hashing tolerates; changing any field
        // while the object sits in a hash-based collection changes this value and makes it
        // unfindable there.
        result = result * PRIME + ($senderTel == null ? 43 : $senderTel.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including both phone numbers and full addresses, on one line, with
        // nulls shown as the text null and the two capitalized ids printed under their field
        // names.
        return "LogisticsSenderVo(invoiceRecordId=" + this.getInvoiceRecordId() + ", companyId=" + this.getCompanyId() + ", ServiceCompanyId=" + this.getServiceCompanyId() + ", ServiceOrgId=" + this.getServiceOrgId() + ", expressCode=" + this.getExpressCode() + ", expressName=" + this.getExpressName() + ", receiveAddress=" + this.getReceiveAddress() + ", receiveCity=" + this.getReceiveCity() + ", receiveCounty=" + this.getReceiveCounty() + ", receiveName=" + this.getReceiveName() + ", receiveProvince=" + this.getReceiveProvince() + ", receiveTel=" + this.getReceiveTel() + ", senderAddress=" + this.getSenderAddress() + ", senderCity=" + this.getSenderCity() + ", senderCounty=" + this.getSenderCounty() + ", senderName=" + this.getSenderName() + ", senderProvince=" + this.getSenderProvince() + ", senderTel=" + this.getSenderTel() + ")";
    }
}
