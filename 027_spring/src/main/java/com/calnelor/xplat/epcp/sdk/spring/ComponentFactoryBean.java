/*
 * Spring factory bean that creates each component through the bean factory so its dependencies are
 * autowired. It then gives the component its name and initialises it with the metadata. Last, it
 * passes in the registry if the component is RegistryAware. Lombok setters fill all fields before
 * getObject runs.
 */
package com.calnelor.xplat.epcp.sdk.spring;

import com.calnelor.xplat.epcp.sdk.base.BaseComponent;
import com.calnelor.xplat.epcp.sdk.base.BaseComponentRegistry;
import com.calnelor.xplat.epcp.sdk.base.RegistryAware;
import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

import lombok.Setter;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;

/**
 * 由SpringRegistry.create登记，创建组件并以名称与元数据初始化
 */
@Setter
public class ComponentFactoryBean implements FactoryBean<BaseComponent>, BeanFactoryAware {

    private Metadata metadata;
    private String name;
    private Class<? extends BaseComponent> componentClass;
    private BaseComponentRegistry registry;
    private BeanFactory beanFactory;

    @Override
    public BaseComponent getObject() {
        // The cast requires the factory handed over by BeanFactoryAware to be autowire-capable;
        // any other factory causes a ClassCastException.
        BaseComponent component = ((AutowireCapableBeanFactory) beanFactory).createBean(componentClass);
        component.name(name);
        component.init(metadata);
        if (component instanceof RegistryAware) {
            ((RegistryAware) component).setRegistry(registry);
        }
        return component;
    }

    @Override
    public Class<?> getObjectType() {
        // Lets Spring match this bean by component class without creating it first.
        return componentClass;
    }
}
