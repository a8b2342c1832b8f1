/*
 * Component contract of kind CustomAction that exposes a raw class, its parameter types and a
 * varargs invocation entry.
 */
package com.calnelor.xplat.epcp.sdk.context.dispatcher.process;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;

public interface CustomActionComponent extends BaseComponent {
    default String kind() {
        return "CustomAction";
    }
    Class getRawClass();
    Class[] params();
    Object doInvoke(Object ...params);
}
