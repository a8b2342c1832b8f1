/*
 * Lets a component be handed a new Metadata to apply.
 */
package com.calnelor.xplat.epcp.sdk.base.trait;

import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

public interface Refreshable {

  void refresh(Metadata metadata);
}
