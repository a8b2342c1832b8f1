/*
 * Supplies the scenes a component may work in, computed from whatever dynamic scene providers the
 * caller passes to the returned function.
 */
package com.calnelor.xplat.epcp.sdk.base.trait;

import com.calnelor.xplat.epcp.sdk.base.scene.DynamicSceneProvider;
import com.calnelor.xplat.epcp.sdk.base.scene.Scene;

import java.util.List;
import java.util.function.Function;

public interface SceneAware {

  /**
   * return scene that allow feature work.
   */
  Function<List<DynamicSceneProvider>, List<Scene>> scenes();

}
