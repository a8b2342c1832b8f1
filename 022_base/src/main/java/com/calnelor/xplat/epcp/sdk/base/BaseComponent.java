package com.calnelor.xplat.epcp.sdk.base;

import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

public interface BaseComponent {

  /**
   * return the qualifier name of this component , the implement should be unique definition in {@link BaseComponentRegistry}.
   * it can be default scene(kindOfComponent) or custom name.
   *
   * @return qualifier name
   */
  String kind();

  /**
   * returns the name of the component .
   *
   * @return the name
   */
  String name();

  void name(String name);

  /**
   * init component by metadata.
   *
   * @param metadata metadata
   */
  void init(Metadata metadata);

  /**
   * Same signature as MetadataVisitor.currentMetadata, so one method satisfies both when a
   * component also implements Toggleable.
   */
  Metadata currentMetadata();
}
