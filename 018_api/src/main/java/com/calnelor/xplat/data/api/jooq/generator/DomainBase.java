/*
 * Lets subclass beans fill their properties from a Map and expose them as a Map, using cglib
 * BeanMap.
 */
package com.calnelor.xplat.data.api.jooq.generator;

import java.util.HashMap;
import java.util.Map;

import net.sf.cglib.beans.BeanCopier;
import net.sf.cglib.beans.BeanMap;

public class DomainBase {

    /**
     * 用BeanMap将给定Map中的属性复制到自身
     * @param m Map
     */
    public void fromMap(Map m) {
        try {
            // Writes map entries into matching bean properties. Exceptions are printed and
            // swallowed.
            BeanMap.create(this).putAll(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将自己的属性复制到一个Map中
     * @return Map
     */
    public java.util.Map toMap() {
        try {
            // Returns the BeanMap itself, a view backed by this bean rather than a copy.
            return BeanMap.create(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap();
    }
}
