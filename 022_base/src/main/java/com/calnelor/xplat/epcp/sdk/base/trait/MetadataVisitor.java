/*
 * Gives read access to current metadata; Toggleable treats null as enabled.
 */
package com.calnelor.xplat.epcp.sdk.base.trait;

import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

public interface MetadataVisitor {

  Metadata currentMetadata();

}
