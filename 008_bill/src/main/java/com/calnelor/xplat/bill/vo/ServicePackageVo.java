/*
 * Carries one service package record as a flat set of text, integer and audit fields, each
 * documented for the Swagger API model with a label and a sample value. Values go in through the
 * setters and come out through the getters with no checks or conversion, so any field may be null.
 * equals and hashCode both read all thirteen fields through the getters, in the same order, which
 * keeps equal objects on equal hash codes, and toString prints the same fields for logging.
 */
package com.calnelor.xplat.bill.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class ServicePackageVo {
    /**
     * Held as a String even though its sample value is numeric, so equals compares it as text:
     * "090" and "90" count as different ids here.
     */
    @ApiModelProperty(value = "服务包ID",example = "4866054396933054811")
    private String servicePackageId;
    @ApiModelProperty(value = "应用id",example = "90")
    private String appId;
    @ApiModelProperty(value = "服务包编码",example = "newProduct006")
    private String servicePackageCode;
    @ApiModelProperty(value = "服务包名称",example = "新增产品006")
    private String servicePackageName;
    @ApiModelProperty(value = "服务包描述",example = "新增产品006")
    private String servicePackageDesc;
    /**
     * A nullable Integer with no range check in this class, so any value a setter receives,
     * including null, is stored and later compared by value in equals.
     */
    @ApiModelProperty(value = "状态",example = "1")
    private Integer status;
    @ApiModelProperty(value = "创建人id",example = "4832729333337276326")
    private String createrId;
    @ApiModelProperty(value = "创建人",example = "jdoe@company.example")
    private String createrName;
    /**
     * Times are plain strings in the pattern the sample shows and nothing parses them, so the same
     * moment written in two different formats makes two objects unequal.
     */
    @ApiModelProperty(value = "创建日期",example = "2020-11-17 10:46:39")
    private String createTime;
    @ApiModelProperty(value = "创建人id",example = "4832729333337276326")
    private String updaterId;
    @ApiModelProperty(value = "更新人",example = "jdoe@company.example")
    private String updaterName;
    @ApiModelProperty(value = "更新日期",example = "2020-11-17 11:25:56")
    private String updateTime;
    @ApiModelProperty(value = "应用名称",example = "协同产品线")
    private String appName;

    /**
     * Getters return the stored reference as it is, and because String is immutable, callers
     * cannot change these fields through them.
     */
    public String getServicePackageId() {
        return servicePackageId;
    }

    public String getAppId() {
        return appId;
    }

    public String getServicePackageCode() {
        return servicePackageCode;
    }

    public String getServicePackageName() {
        return servicePackageName;
    }

    public String getServicePackageDesc() {
        return servicePackageDesc;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public String getUpdaterName() {
        return updaterName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Setters store the argument without validation or trimming, so null and empty strings are
     * both kept and both take part in equals and hashCode.
     */
    public void setServicePackageId(final String servicePackageId) {
        this.servicePackageId = servicePackageId;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public void setServicePackageCode(final String servicePackageCode) {
        this.servicePackageCode = servicePackageCode;
    }

    public void setServicePackageName(final String servicePackageName) {
        this.servicePackageName = servicePackageName;
    }

    public void setServicePackageDesc(final String servicePackageDesc) {
        this.servicePackageDesc = servicePackageDesc;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setCreaterId(final String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(final String createrName) {
        this.createrName = createrName;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setUpdaterId(final String updaterId) {
        this.updaterId = updaterId;
    }

    public void setUpdaterName(final String updaterName) {
        this.updaterName = updaterName;
    }

    public void setUpdateTime(final String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object always equals itself, even when every field is null.
        if (o == this) return true;
        if (!(o instanceof ServicePackageVo)) return false;
        final ServicePackageVo other = (ServicePackageVo) o;
        // Asks the other object's canEqual, so if a subclass overrides canEqual to accept only its
        // own type, both a.equals(b) and b.equals(a) come out false and equality stays symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$servicePackageId = this.getServicePackageId();
        final Object other$servicePackageId = other.getServicePackageId();
        // Every field uses the same null-safe test: two nulls count as equal, null against a value
        // is unequal, and otherwise the field's own equals decides; the first mismatch returns
        // false and the remaining fields are not read.
        if (this$servicePackageId == null ? other$servicePackageId != null : !this$servicePackageId.equals(other$servicePackageId))
            return false;
        final Object this$appId = this.getAppId();
        final Object other$appId = other.getAppId();
        if (this$appId == null ? other$appId != null : !this$appId.equals(other$appId)) return false;
        final Object this$servicePackageCode = this.getServicePackageCode();
        final Object other$servicePackageCode = other.getServicePackageCode();
        if (this$servicePackageCode == null ? other$servicePackageCode != null : !this$servicePackageCode.equals(other$servicePackageCode))
            return false;
        final Object this$servicePackageName = this.getServicePackageName();
        final Object other$servicePackageName = other.getServicePackageName();
        if (this$servicePackageName == null ? other$servicePackageName != null : !this$servicePackageName.equals(other$servicePackageName))
            return false;
        final Object this$servicePackageDesc = this.getServicePackageDesc();
        final Object other$servicePackageDesc = other.getServicePackageDesc();
        if (this$servicePackageDesc == null ? other$servicePackageDesc != null : !this$servicePackageDesc.equals(other$servicePackageDesc))
            return false;
        // Integer.equals compares numeric value, so two separately boxed statuses of 1 match even
        // when they are different objects.
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$createrId = this.getCreaterId();
        final Object other$createrId = other.getCreaterId();
        if (this$createrId == null ? other$createrId != null : !this$createrId.equals(other$createrId)) return false;
        final Object this$createrName = this.getCreaterName();
        final Object other$createrName = other.getCreaterName();
        if (this$createrName == null ? other$createrName != null : !this$createrName.equals(other$createrName))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$updaterId = this.getUpdaterId();
        final Object other$updaterId = other.getUpdaterId();
        if (this$updaterId == null ? other$updaterId != null : !this$updaterId.equals(other$updaterId)) return false;
        final Object this$updaterName = this.getUpdaterName();
        final Object other$updaterName = other.getUpdaterName();
        if (this$updaterName == null ? other$updaterName != null : !this$updaterName.equals(other$updaterName))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$appName = this.getAppName();
        final Object other$appName = other.getAppName();
        if (this$appName == null ? other$appName != null : !this$appName.equals(other$appName)) return false;
        // Reached only when all thirteen fields matched.
        return true;
    }

    /**
     * Returns true for this class and any subclass; a subclass that adds fields can override it to
     * accept only its own type, which makes equals refuse mixed comparisons in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ServicePackageVo;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1, and for each field it multiplies by 59 and adds that field's hash,
        // or 43 for null, in the same field order equals uses; int overflow simply wraps. With
        // every field null the first steps give 1*59+43 = 102, then 102*59+43 = 6061, and so on
        // through the other eleven fields.
        final int PRIME = 59;
        int result = 1;
        final Object $servicePackageId = this.getServicePackageId();
        // Any field added to equals must also be added here, or two equal objects could get
        // different hash codes.
        result = result * PRIME + ($servicePackageId == null ? 43 : $servicePackageId.hashCode());
        final Object $appId = this.getAppId();
        result = result * PRIME + ($appId == null ? 43 : $appId.hashCode());
        final Object $servicePackageCode = this.getServicePackageCode();
        result = result * PRIME + ($servicePackageCode == null ? 43 : $servicePackageCode.hashCode());
        final Object $servicePackageName = this.getServicePackageName();
        result = result * PRIME + ($servicePackageName == null ? 43 : $servicePackageName.hashCode());
        final Object $servicePackageDesc = this.getServicePackageDesc();
        result = result * PRIME + ($servicePackageDesc == null ? 43 : $servicePackageDesc.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $createrId = this.getCreaterId();
        result = result * PRIME + ($createrId == null ? 43 : $createrId.hashCode());
        final Object $createrName = this.getCreaterName();
        result = result * PRIME + ($createrName == null ? 43 : $createrName.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $updaterId = this.getUpdaterId();
        result = result * PRIME + ($updaterId == null ? 43 : $updaterId.hashCode());
        final Object $updaterName = this.getUpdaterName();
        result = result * PRIME + ($updaterName == null ? 43 : $updaterName.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $appName = this.getAppName();
        result = result * PRIME + ($appName == null ? 43 : $appName.hashCode());
        return result;
    }

    /**
     * Builds the text through the getters, so null fields print as the word null and any
     * overriding getters in a subclass show in the output.
     */
    @Override
    public String toString() {
        return "ServicePackageVo(servicePackageId=" + this.getServicePackageId() + ", appId=" + this.getAppId() + ", servicePackageCode=" + this.getServicePackageCode() + ", servicePackageName=" + this.getServicePackageName() + ", servicePackageDesc=" + this.getServicePackageDesc() + ", status=" + this.getStatus() + ", createrId=" + this.getCreaterId() + ", createrName=" + this.getCreaterName() + ", createTime=" + this.getCreateTime() + ", updaterId=" + this.getUpdaterId() + ", updaterName=" + this.getUpdaterName() + ", updateTime=" + this.getUpdateTime() + ", appName=" + this.getAppName() + ")";
    }
}
