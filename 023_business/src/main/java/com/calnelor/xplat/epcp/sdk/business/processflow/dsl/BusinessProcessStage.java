/*
 * A process stage whose component type must be a BaseComponent subtype.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;

public interface BusinessProcessStage<T extends BaseComponent> extends ProcessStage<T> {
}
