/*
 * Keeps a name-keyed registry of components that live in a Spring application context and looks
 * them up by type, name and scene. At startup, afterSingletonsInstantiated registers every
 * BaseComponent bean under the context id and then calls doPost on those that are PostInitAware.
 * Later, create adds a lazy singleton bean definition backed by ComponentFactoryBean, fetches the
 * bean and, if the context is running, applies the same post-init and registration. The scene
 * lookups filter the cache by type and then ask the SceneMatcher whether a component's scenes
 * match the requested ones. The stored context is cast to GenericApplicationContext by create and
 * findByKindAndName, so it must be of that type.
 */
package com.calnelor.xplat.epcp.sdk.spring;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;
import com.calnelor.xplat.epcp.sdk.base.BaseComponentRegistry;
import com.calnelor.xplat.epcp.sdk.base.anno.OnScene;
import com.calnelor.xplat.epcp.sdk.base.anno.OnScenes;
import com.calnelor.xplat.epcp.sdk.base.scene.DynamicSceneProvider;
import com.calnelor.xplat.epcp.sdk.base.scene.Scene;
import com.calnelor.xplat.epcp.sdk.base.trait.PostInitAware;
import com.calnelor.xplat.epcp.sdk.base.trait.SceneAware;
import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;
import com.calnelor.xplat.epcp.sdk.spring.plugin.runtime.SceneMatcher;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.annotation.AnnotatedElementUtils;

public class SpringRegistry implements BaseComponentRegistry, ApplicationContextAware, SmartInitializingSingleton,
        BeanFactoryPostProcessor {

    private Logger log = LoggerFactory.getLogger(SpringRegistry.class);

    private ApplicationContext applicationContext;

    private BeanDefinitionRegistry registry;

    private ConfigurableListableBeanFactory beanFactory;

    private Map<String, List<ApplicationContext>> contextMapping = new ConcurrentHashMap<>();

    /**
     * Component name mapped to (token, component) pairs; the token is whatever register receives,
     * the context id in this class, and one name can hold several entries, including duplicates if
     * a component is registered twice.
     */
    private Map<String, List<Tuple2<String, Object>>> cache = new ConcurrentHashMap<>();

    private final SceneMatcher sceneMatcher;

    public SpringRegistry(SceneMatcher sceneMatcher) {
        this.sceneMatcher = sceneMatcher;
    }

    /**
     * The name serves as both the bean-definition key and the component name.
     */
    public <T extends BaseComponent> T create(String name, Class<T> component, Metadata metadata) {
        return create(name, name, component, metadata);
    }

    public <T extends BaseComponent> T create(String uniqueName, String name, Class<T> component, Metadata metadata) {

        GenericBeanDefinition beanDefinition = new GenericBeanDefinition();
        // ComponentFactoryBean builds the component from the metadata, name and class properties
        // set below and also receives this registry.
        beanDefinition.setBeanClass(ComponentFactoryBean.class);
        beanDefinition.setScope(BeanDefinition.SCOPE_SINGLETON);
        MutablePropertyValues propertyValues = new MutablePropertyValues();
        propertyValues.add("metadata", metadata);
        propertyValues.add("name", name);
        propertyValues.add("componentClass", component);
        propertyValues.add("registry", this);
        beanDefinition.setPropertyValues(propertyValues);
        beanDefinition.setAutowireCandidate(true);
        // Lazy init means nothing is built until the getBean call below.
        beanDefinition.setLazyInit(true);
        ((GenericApplicationContext) applicationContext).registerBeanDefinition(uniqueName, beanDefinition);
        // getBean instantiates through the factory bean; the cast to T is unchecked.
        T bean = (T) applicationContext.getBean(uniqueName);

        // Before the context is running, this method neither runs doPost nor registers the bean.
        if (((GenericApplicationContext) applicationContext).isRunning()) {
            doLifecycle(bean);
        }

        return bean;

    }

    /**
     * doPost runs before register, so lookups see the component only after its post-init step.
     */
    private void doLifecycle(BaseComponent bean) {
        if (bean instanceof PostInitAware) {
            ((PostInitAware) bean).doPost();
        }
        register(applicationContext.getId(), bean);
    }

    @Override
    public void register(String token, BaseComponent baseComponent) {

        // The key is the component's own name(), which can differ from the bean name passed to
        // create.
        String name = baseComponent.name();
        // compute runs atomically per key on the ConcurrentHashMap, so two first registrations
        // under one name share a single list.
        cache.compute(name, (k, v) -> {
            if (v == null) {
                v = new LinkedList<>();
            }
            v.add(Tuple.of(token, baseComponent));
            return v;
        });

    }

    @Override
    public void unRegister(String token) {
        // Matches tokens case-insensitively across every name, so "APP" removes entries stored as
        // "app"; emptied lists stay in the map.
        cache.values().forEach(x -> x.removeIf(item -> item._1.equalsIgnoreCase(token)));
    }

    public <T extends BaseComponent> List<T> findByKind(Class<T> cls) {
        // Order follows map iteration over names, not registration order.
        List<T> list = cache.values().stream()
                .flatMap(x -> x.stream())
                .filter(x -> cls.isAssignableFrom(x._2.getClass()))
                .map(x -> (T) x._2)
                .collect(Collectors.toList());
        return list;
    }

    /**
     * Returns the scene-free components first, then those whose scenes match. Only an OnScene
     * annotation, or the OnScenes container, found directly on the class triggers scene matching.
     */
    public <T extends BaseComponent> List<T> findByKindAndScenes(Class<T> cls, List<Scene> scenes) {
        List<T> list = cache.values().stream()
                .flatMap(x -> x.stream())
                .filter(x -> cls.isAssignableFrom(x._2.getClass()))
                .map(x -> (T) x._2)
                .collect(Collectors.toList());

        List<T> nonScene = new ArrayList<>();

        List<T> sceneRelated = list.stream()
                .filter(x -> {
                    OnScenes onScenes = x.getClass().getAnnotation(OnScenes.class);
                    // A class with neither annotation goes into nonScene; the filter fills that
                    // side list while streaming, which assumes a sequential stream.
                    if (onScenes != null || x.getClass().getAnnotation(OnScene.class) != null) {
                        //检查所有的 OnScene
                        Set<OnScene> annotation = AnnotatedElementUtils
                                .getMergedRepeatableAnnotations(x.getClass(), OnScene.class);

                        // An empty merged set is treated as scene-free, like an unannotated class.
                        if (!annotation.isEmpty()) {
                            return sceneMatcher.isMatch(annotation.toArray(new OnScene[]{}), scenes);
                        } else {
                            nonScene.add(x);
                            return false;
                        }

                    } else {
                        nonScene.add(x);
                    }

                    return false;
                })
                .collect(Collectors.toList());

        // Example: cached A (no annotation), B (matching scenes), C (non-matching) gives [A, B]; C
        // is dropped.
        nonScene.addAll(sceneRelated);

        return nonScene;
    }

    /**
     * Resolves by bean name through the bean factory rather than the cache; any failure, such as
     * an unknown name or wrong type, is logged at warn level and yields null.
     */
    public <T extends BaseComponent> T findByKindAndName(String name, Class<T> cls) {
        try {
            return ((GenericApplicationContext) applicationContext).getBeanFactory().getBean(name, cls);
        } catch (Exception ex) {
            log.warn(ex.getMessage());
            return null;
        }
    }

    /**
     * Scenes come from the component itself via SceneAware, computed from a copy of the providers.
     * The first match wins, otherwise the first scene-free entry, otherwise null. Example: entries
     * [A not SceneAware, B SceneAware matching] returns B; if B did not match, A.
     */
    public <T extends BaseComponent> T findByKindAndNameWithScenes(
            String name, Class<T> cls, List<Scene> scenes, Collection<DynamicSceneProvider> providers) {
        List<T> list = Optional.ofNullable(cache.get(name))
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(x -> cls.isAssignableFrom(x._2.getClass()))
                .map(x -> (T) x._2)
                .collect(Collectors.toList());

        List<T> nonScene = new ArrayList<>();

        Optional<T> first = list.stream()
                .filter(x -> {
                    //检查组件提供的场景
                    if (x instanceof SceneAware) {
                        // The function's result is cast unchecked to a list of scenes.
                        List<Scene> scenesFromComponentContent = (List<Scene>) ((SceneAware) x).scenes().apply(new ArrayList<>(providers));
                        // A SceneAware component that reports no scenes counts as scene-free.
                        if (!scenesFromComponentContent.isEmpty())
                            return sceneMatcher.isMatch(scenesFromComponentContent, scenes);
                        else {
                            nonScene.add(x);
                            return false;
                        }
                    }
                    else {
                        nonScene.add(x);
                    }

                    return false;
                }).findFirst();

        // With no match the stream has examined every entry, so nonScene is complete here.
        if (first.isPresent()) {
            return first.get();
        } else if (!nonScene.isEmpty()) {
            return nonScene.get(0);
        }

        return null;

    }

    /**
     * Same selection order as the overload above, but scenes come from annotations; only a
     * directly present OnScene annotation triggers matching here, unlike findByKindAndScenes,
     * which also checks OnScenes.
     */
    public <T extends BaseComponent> T findByKindAndNameWithScenes(String name, Class<T> cls, List<Scene> scenes) {

        List<T> list = Optional.ofNullable(cache.get(name))
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(x -> cls.isAssignableFrom(x._2.getClass()))
                .map(x -> (T) x._2)
                .collect(Collectors.toList());

        List<T> nonScene = new ArrayList<>();

        Optional<T> first = list.stream()
                .filter(x -> {
                    OnScene onScene = x.getClass().getAnnotation(OnScene.class);
                    if (onScene != null) {
                        //检查所有的 OnScene
                        Set<OnScene> annotation = AnnotatedElementUtils
                                .getMergedRepeatableAnnotations(x.getClass(), OnScene.class);

                        if (!annotation.isEmpty()) {
                            return sceneMatcher.isMatch(annotation.toArray(new OnScene[]{}), scenes);
                        } else {
                            nonScene.add(x);
                            return false;
                        }

                    } else {
                        nonScene.add(x);
                    }

                    return false;
                }).findFirst();

        if (first.isPresent()) {
            return first.get();
        } else if (!nonScene.isEmpty()) {
            return nonScene.get(0);
        }

        return null;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void afterSingletonsInstantiated() {
        try {
            // Passing true twice includes non-singleton beans and allows eager initialisation, so
            // this can create beans while collecting them.
            Map<String, BaseComponent> beansMapping = ((DefaultListableBeanFactory) applicationContext.getAutowireCapableBeanFactory())
                    .getBeansOfType(BaseComponent.class, true, true);
            beansMapping.values().forEach(x -> {
                register(applicationContext.getId(), x);
            });
        } catch (Exception e) {
            // A failure is only logged, so the doPost pass below still runs over whatever is
            // already cached.
            log.error("Failed to load components at startup", e);
        }

        // Post-init runs only after all startup registrations, and covers every cached component,
        // including any registered earlier through register.
        findByKind(BaseComponent.class)
                .forEach(x -> {
                    if (x instanceof PostInitAware)
                        ((PostInitAware) x).doPost();
                });
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

}
