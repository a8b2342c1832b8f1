/*
 * Decides whether declared scenes, given as annotations or as Scene objects, match the scenes
 * taken from the current context.
 */
package com.calnelor.xplat.epcp.sdk.spring.plugin.runtime;

import com.calnelor.xplat.epcp.sdk.base.anno.OnScene;
import com.calnelor.xplat.epcp.sdk.base.scene.Scene;

import java.util.List;

/**
 * 场景匹配器
 */
public interface SceneMatcher {

    boolean isMatch(OnScene[] scenes, List<Scene> contextScenes);

    boolean isMatch(List<Scene> scenes, List<Scene> contextScenes);

}
