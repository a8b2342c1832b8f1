package com.calnelor.xplat.epcp.sdk.base.anno;

/**
 * example: @KV(k = "redId", v= "123").
 *
 */
public @interface KV {

  /**
   * Key of one scene entry, such as "env".
   */
  String k();

  /**
   * Value that key must have, such as "sit".
   */
  String v();
}
