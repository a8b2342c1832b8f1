package com.calnelor.xplat.epcp.sdk.base.scene;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;

/**
 * example:
 * if you want to group some features to scenes like testMode or business vertical.
 * you can implement this {@link Scene} to mark features be working on a particular scene.
 * the {@link Scene} interface represent a concept that can set by component.
 *
 */
public interface Scene extends BaseComponent {

  @Override
  default String kind() {
    // Every Scene shares this fixed kind unless an implementation overrides it.
    return "Scene";
  }

  /**
   * The given name is ignored, so name() stays whatever the implementation returns.
   */
  @Override
  default void name(String name) {
  }

}
