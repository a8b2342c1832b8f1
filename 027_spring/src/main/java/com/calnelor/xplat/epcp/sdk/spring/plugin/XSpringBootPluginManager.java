/*
 * Runs pf4j plugins inside a Spring application and publishes a proxy bean for each extension
 * point interface found on the classpath. Plugins load as soon as the manager is constructed, but
 * the Spring context only arrives later through setApplicationContext. scanAndInitExtensionBean
 * needs that context, so it must run after the context is set. The scan registers one singleton
 * per extension point interface, built by ExtensionAutoProxy, whose calls look up extensions
 * through this manager. It then hands the codes of the annotated extension points to the route
 * config context. The remaining methods wrap pf4j's start, stop, restart and reload of all plugins
 * or of one plugin.
 */
package com.calnelor.xplat.epcp.sdk.spring.plugin;

import com.calnelor.xplat.epcp.sdk.context.route.RouteConfigContext;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtension;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtensionDefinition;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtensionModule;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.XExtensionPoint;
import com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.dynamic.XPluginManager;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.ExtensionAutoProxy;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ClassInfoList;
import io.github.classgraph.ScanResult;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pf4j.ExtensionFactory;
import org.pf4j.PluginDescriptorFinder;
import org.pf4j.PluginRepository;
import org.pf4j.PluginState;
import org.pf4j.PluginWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.GenericApplicationContext;

/**
 * epcp 扩展点动态管理能力，基于PF4j
 **/
public class XSpringBootPluginManager extends XPluginManager implements ApplicationContextAware {

    private final Logger log = LoggerFactory.getLogger(this.getClass());

    private boolean autoStartPlugin = true;

    private String[] profiles;
    
    private Map<String, Object> presetProperties;

    /**
     * Stays null until the superclass asks for a repository; after that getPluginRepository
     * returns the one pf4j built.
     */
    private PluginRepository pluginRepository;

    /**
     * Set only by setApplicationContext, which casts to GenericApplicationContext, so a context of
     * another type fails there with ClassCastException.
     */
    private GenericApplicationContext applicationContext;

    private ExtensionAutoProxy autoProxy;

    private RouteConfigContext routeConfigService;

    public XSpringBootPluginManager(ExtensionAutoProxy autoProxy, RouteConfigContext routeConfigService) {
        this.autoProxy = autoProxy;
        this.routeConfigService = routeConfigService;
        // Loads plugins during construction, before Spring has supplied the application context.
        init();
    }

    public XSpringBootPluginManager(Path pluginsRoot, ExtensionAutoProxy autoProxy, RouteConfigContext routeConfigContext) {
        super(pluginsRoot);
        this.autoProxy = autoProxy;
        this.routeConfigService = routeConfigContext;
        init();
    }

    /**
     * Uses the context's class loader and bean factory through registerExtension, so it needs the
     * context already set. ClassGraph scans the whole classpath with all info enabled and holds
     * what it read until the try block closes the ScanResult.
     */
    public void scanAndInitExtensionBean() throws Exception {
        try (ScanResult scan = new ClassGraph().enableAllInfo().scan()) {
        ClassInfoList classesImplementing = scan.getClassesImplementing(XExtensionPoint.class);
        List<ClassInfo> epDefinitionClassInfoList = new ArrayList<>();
        classesImplementing.forEach(classInfo -> {
            // Classes carrying @XExtension are implementations, not extension points, so they are
            // skipped. Non-interface classes without the annotation fall through both checks and
            // are ignored.
            boolean isImpl = classInfo.hasAnnotation(XExtension.class);
            if (isImpl){
                return;
            }
            if (classInfo.isInterface()) {
                Class<?> targetClass = classInfo.loadClass();
                // XExtensionModule turns up in the scan as an XExtensionPoint subtype but never
                // gets a proxy bean.
                if (targetClass == XExtensionModule.class){
                    return;
                }
                registerExtension(targetClass);
                // Only interfaces annotated with XExtensionDefinition add a code to the route
                // list; other extension point interfaces still get a proxy bean.
                if (classInfo.getAnnotationInfo(XExtensionDefinition.class) != null){
                    epDefinitionClassInfoList.add(classInfo);
                }
            }
        });

        List<String> routeQueryEpList = new ArrayList<>();
        epDefinitionClassInfoList.forEach( classInfo -> {
            // Reads the annotation's value parameter and turns it into text by string
            // concatenation.
            String epCode = classInfo.getAnnotationInfo(XExtensionDefinition.class).getParameterValues().get("value").getValue() + "";
            routeQueryEpList.add(epCode);
            log.debug("扫描到扩展点 -- " + epCode);
        });
        // The route config context receives all collected codes in one list, which is empty when
        // no annotated interface was found.
        this.routeConfigService.setEpList(routeQueryEpList);
        }

    }

    /**
     * The proxy is registered as a ready-made singleton named by the interface's type name, so
     * Spring does not create it and never applies its own instantiation to it.
     */
    private <T> void registerExtension(Class<T> tClass) {
        T t = autoProxy.initInstance(tClass, this.applicationContext.getClassLoader(), this);
        this.applicationContext.getBeanFactory().registerSingleton(tClass.getTypeName(), t);
    }

    public GenericApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public Map<String, Object> getPresetProperties() {
        return presetProperties;
    }

    protected ExtensionFactory createExtensionFactory() {
        // pf4j builds extension instances through this factory, which is given the manager itself.
        return new SpringExtensionFactory(this);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = (GenericApplicationContext) applicationContext;
    }

    @Override
    public PluginDescriptorFinder getPluginDescriptorFinder() {
        return super.getPluginDescriptorFinder();
    }

    @Override
    protected PluginRepository createPluginRepository() {
        // Keeps the repository pf4j asked for so it can be read back later.
        this.pluginRepository = super.createPluginRepository();
        return this.pluginRepository;
    }

    public PluginRepository getPluginRepository() {
        return this.pluginRepository;
    }

    public void setAutoStartPlugin(boolean autoStartPlugin) {
        this.autoStartPlugin = autoStartPlugin;
    }

    public boolean isAutoStartPlugin() {
        return this.autoStartPlugin;
    }

    public void setProfiles(String[] profiles) {
        this.profiles = profiles;
    }

    public String[] getProfiles() {
        return this.profiles;
    }

    public void init() {
        this.loadPlugins();
    }

    public void startPlugins() {
        super.startPlugins();
    }

    public PluginState startPlugin(String pluginId) {
        return super.startPlugin(pluginId);
    }

    public void stopPlugins() {
        super.stopPlugins();
    }

    public PluginState stopPlugin(String pluginId) {
        return super.stopPlugin(pluginId);
    }

    public void restartPlugins() {
        this.stopPlugins();
        this.startPlugins();
    }

    public PluginState restartPlugin(String pluginId) {
        // Stops only this plugin; the false argument leaves its dependents alone. The method
        // returns the state from the stop, and the plugin is started again only when the stop did
        // not leave it STARTED.
        PluginState pluginState = this.stopPlugin(pluginId, false);
        if (pluginState != PluginState.STARTED) {
            this.startPlugin(pluginId);
        }

        return pluginState;
    }

    public void reloadPlugins(boolean restartStartedOnly) {
        // Records which plugins were running before everything is stopped, so that
        // restartStartedOnly can bring back exactly those.
        List<String> startedPluginIds = new ArrayList();
        this.getPlugins().forEach((plugin) -> {
            if (plugin.getPluginState() == PluginState.STARTED) {
                startedPluginIds.add(plugin.getPluginId());
            }
        });
        this.stopPlugins();
        this.getPlugins().forEach((plugin) -> {
            this.unloadPlugin(plugin.getPluginId());
        });
        this.loadPlugins();
        if (restartStartedOnly) {
            startedPluginIds.forEach((pluginId) -> {
                // A plugin that was running before may be absent after loadPlugins, so it is
                // started only if the reload found it again.
                if (this.getPlugin(pluginId) != null) {
                    this.startPlugin(pluginId);
                }
            });
        } else {
            this.startPlugins();
        }

    }

    public PluginState reloadPlugins(String pluginId) {

        // The wrapper is fetched before unloading because its plugin path is needed to load it
        // again.
        PluginWrapper plugin = this.getPlugin(pluginId);
        this.stopPlugin(pluginId, false);
        this.unloadPlugin(pluginId, false);
        try {
            this.loadPlugin(plugin.getPluginPath());
        } catch (Exception ex) {
            return null;
        }
        return this.startPlugin(pluginId);
    }
}
