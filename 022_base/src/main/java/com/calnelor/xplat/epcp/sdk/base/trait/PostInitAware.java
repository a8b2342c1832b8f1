package com.calnelor.xplat.epcp.sdk.base.trait;

/**
 * init component and invoke implements of this interface.
 *
 */
public interface PostInitAware {

  /**
   * init according to metadata show in {@link BaseComponent#init(Metadata)}.
   */
  void doPost();
}
