/*
 * PF4J extension factory that builds each extension through the plugin manager's Spring
 * application context, so every call yields a new, autowired instance.
 */
package com.calnelor.xplat.epcp.sdk.spring.plugin;

import org.pf4j.ExtensionFactory;

/**
 * 扩展实现由Spring创建并注入依赖
 */
public class SpringExtensionFactory implements ExtensionFactory {

    private final XSpringBootPluginManager pluginManager;

    public SpringExtensionFactory(XSpringBootPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public <T> T create(Class<T> extensionClass) {
        // The plugin manager must already hold its application context when PF4J requests an
        // extension.
        return pluginManager.getApplicationContext().getAutowireCapableBeanFactory().createBean(extensionClass);
    }
}
