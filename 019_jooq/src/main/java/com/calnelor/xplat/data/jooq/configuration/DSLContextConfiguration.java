/*
 * Builds the DSLContext bean from one DefaultConfiguration that combines a fixed dialect,
 * rendering without schema names, the application DataSource, and every ExecuteListenerProvider
 * and RecordListenerProvider bean. Spring injects the DataSource and both listener providers, and
 * the returned context is what jOOQ-based code receives when it asks for a DSLContext.
 */
package com.calnelor.xplat.data.jooq.configuration;

import com.calnelor.xplat.data.jooq.XplatDaoAutoConfiguration;

import javax.sql.DataSource;

import org.jooq.DSLContext;
import org.jooq.ExecuteListenerProvider;
import org.jooq.RecordListenerProvider;
import org.jooq.SQLDialect;
import org.jooq.conf.Settings;
import org.jooq.impl.DataSourceConnectionProvider;
import org.jooq.impl.DefaultConfiguration;
import org.jooq.impl.DefaultDSLContext;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.TransactionAwareDataSourceProxy;

/**
 * 以应用的数据源创建jOOQ 3.9的DSLContext（Spring Boot的JooqAutoConfiguration需要更新的jOOQ），
 * 并挂上XplatDaoAutoConfiguration声明的监听器；表名不带schema，落在数据源的当前库中。
 * sfm的RecordMapperProvider不挂上：它把Record.intoArray()映射为单个元素，批量插入会因此缺少绑定值
 */
@Configuration
@AutoConfigureAfter(DataSourceAutoConfiguration.class)
@AutoConfigureBefore(XplatDaoAutoConfiguration.class)
public class DSLContextConfiguration {

    /**
     * Skipped when the application defines its own DSLContext bean; the ordering annotations above
     * apply only when this class is loaded as an auto-configuration.
     */
    @Bean
    @ConditionalOnMissingBean(DSLContext.class)
    public DSLContext dslContext(DataSource dataSource,
                                 ObjectProvider<ExecuteListenerProvider> executeListenerProviders,
                                 ObjectProvider<RecordListenerProvider> recordListenerProviders) {
        DefaultConfiguration configuration = new DefaultConfiguration();
        // Fixed to MariaDB syntax whatever database the DataSource actually reaches.
        configuration.set(SQLDialect.MARIADB);
        configuration.set(new Settings().withRenderSchema(false));
        // The proxy makes jOOQ use the connection of any Spring-managed transaction in progress,
        // so jOOQ statements commit or roll back with it.
        configuration.set(new DataSourceConnectionProvider(new TransactionAwareDataSourceProxy(dataSource)));
        // Listener beans are applied in their @Order or Ordered sequence; with none defined, the
        // arrays are empty.
        configuration.set(executeListenerProviders.orderedStream().toArray(ExecuteListenerProvider[]::new));
        configuration.set(recordListenerProviders.orderedStream().toArray(RecordListenerProvider[]::new));
        return new DefaultDSLContext(configuration);
    }
}
