/*
 * Contract for configuration-point components, combining several component traits and giving
 * defaults for the kind label and the enabled check.
 */
package com.calnelor.xplat.epcp.sdk.business.configpoint;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;
import com.calnelor.xplat.epcp.sdk.base.trait.AnnotationAware;
import com.calnelor.xplat.epcp.sdk.base.trait.MetadataVisitor;
import com.calnelor.xplat.epcp.sdk.base.trait.Refreshable;
import com.calnelor.xplat.epcp.sdk.base.trait.SceneAware;

public interface ConfigPoint extends BaseComponent , MetadataVisitor  , SceneAware , Refreshable , AnnotationAware {

    /**
     * 配置点类型ConfigPoint
     */
    default String kind() {
        return "ConfigPoint";
    }



    default boolean enabled(){
        // With no metadata the point counts as enabled; otherwise the "enabled" flag in the
        // metadata decides.
        return currentMetadata() == null || currentMetadata().getBool("enabled");
    }
}
