/*
 * Lets a component receive annotation attributes as a name-to-value map.
 */
package com.calnelor.xplat.epcp.sdk.base.trait;

import java.util.Map;

public interface AnnotationAware {

  void initAnnotation(Map<String, Object> attributeMap);
}
