package com.calnelor.xplat.epcp.sdk.base.trait;

import java.util.function.Consumer;

/**
 * only use for {@link PreInitAware} execute @see {@link PreInitConsumer#accept(Object)}(proxy).
 *
 */
@FunctionalInterface
public interface PreInitConsumer extends Consumer<Object> {
}
