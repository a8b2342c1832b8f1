package com.calnelor.xplat.epcp.sdk.base.trait;

/**
 * init component and invoke implements of this interface.
 *
 */
public interface PreInitAware {

  /**
   * init according to metadata show in {@link BaseComponent#init(Metadata)}.
   *
   * @param beanConsumer beanConsumer
   */
  void preInit(PreInitConsumer beanConsumer);
}
