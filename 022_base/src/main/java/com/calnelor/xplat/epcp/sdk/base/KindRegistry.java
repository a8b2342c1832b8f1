package com.calnelor.xplat.epcp.sdk.base;

/**
 * Maps kind strings to component classes; getTypes returns the kinds registered so far.
 */
public interface KindRegistry<T extends BaseComponent> {

  /**
   * register kind and type clz .
   * @param kind kind
   * @param typeCls type cls
   */
  void register(String kind, Class<T> typeCls);

  /**
   * get registered kinds.
   *
   * @return registered kinds
   */
  String[] getTypes();

  /**
   * get kind's typeCls .
   * @param kind kind
   * @return typeCls
   */
  Class<T> getTypeCls(String kind);
}
