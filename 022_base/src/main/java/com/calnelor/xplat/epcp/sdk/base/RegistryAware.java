package com.calnelor.xplat.epcp.sdk.base;

/**
 * since not inject bean should set registry.
 */
public interface RegistryAware {

  /**
   * Gives components that are not injected as beans a way to receive the registry.
   */
  void setRegistry(BaseComponentRegistry registry);

}
