package com.calnelor.xplat.epcp.sdk.base.scene;

import com.calnelor.xplat.epcp.sdk.base.anno.OnScene;

import java.util.List;
import java.util.Map;

public interface DynamicSceneProvider {

  /**
   * Sentinel score for no match; being negative, it ranks below any non-negative score.
   */
  int NOT_MATCHED = -1;

  /**
   * provide scene from context.
   *
   * @param ctx ctx
   */
  List<Scene> getSceneViaContext(Map<String, Object> ctx);

  /**
   * filter scene provided by user.
   *
   * @param sceneList sceneList
   */
  List<Scene> filterScene(List<Scene> sceneList);


  int matchScore(OnScene scene, List<Scene> sceneList);

  int matchScore(Scene scene, List<Scene> sceneList);
}
