/*
 * Declares how components are built from metadata under an identifier, optionally with an explicit
 * kind, and how they are registered, removed and looked up. Lookups go by component class, alone
 * or with a kind, and can also be given a scene list and dynamic scene providers to choose among
 * the registered components.
 */
package com.calnelor.xplat.epcp.sdk.base;

import com.calnelor.xplat.epcp.sdk.base.scene.DynamicSceneProvider;
import com.calnelor.xplat.epcp.sdk.base.scene.Scene;
import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

import java.util.Collection;
import java.util.List;

public interface BaseComponentRegistry {
  <T extends BaseComponent> T create(String identifier,
      Class<T> cls,
      Metadata metadata);

  <T extends BaseComponent> T create(String kind,
      String identifier,
      Class<T> cls,
      Metadata metadata);

  /**
   * Adds an already built component under an identifier, and unRegister removes it by that same
   * identifier.
   */
  void register(String identifier, BaseComponent service);

  void unRegister(String identifier);

  <T extends BaseComponent> List<T> findByKind(Class<T> cls);

  <T extends BaseComponent> List<T> findByKindAndScenes(Class<T> cls,
      List<Scene> scenes);

  <T extends BaseComponent> T findByKindAndName(String kind, Class<T> cls);

  <T extends BaseComponent> T findByKindAndNameWithScenes(String kind, Class<T> cls,
      List<Scene> sceneList, Collection<DynamicSceneProvider> sceneProviders);

  <T extends BaseComponent> T findByKindAndNameWithScenes(String kind, Class<T> cls,
      List<Scene> sceneList);
}
