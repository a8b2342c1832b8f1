package com.calnelor.xplat.epcp.sdk.base.trait;

import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

/**
 * it can be disable ore enable to use.
 *
 */
public interface Toggleable extends MetadataVisitor {

  String ENABLED = "enabled";

  /**
   * return whether component is enabled or not. true means enabled.
   *
   * @return enabled currently
   */
  default boolean isEnabled() {
    Metadata metadata = currentMetadata();
    if (metadata != null) {
      // The enabled flag is read from metadata; how a missing key reads is left to getBool.
      return currentMetadata().getBool(ENABLED);
    }

    // With no metadata, the component counts as enabled.
    return true;
  }
}
