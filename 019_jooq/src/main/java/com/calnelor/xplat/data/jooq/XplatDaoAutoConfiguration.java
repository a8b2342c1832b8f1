/*
 * Wires the project's jOOQ data-access layer in Spring Boot, ordered after Spring Boot's jOOQ
 * auto-configuration so the DSLContext condition can see that bean. DaoSettings feeds both the
 * auto-limit execute listener and the SQL template directory. One AuditableRecordServiceImpl
 * instance is shared by the record listener provider and the JooqDao. ContextService is optional,
 * so the audit service and the context-prepending listener may receive null. The JooqDao bean
 * combines the DSLContext, the JDBC mapper factory, the audit service and the template.
 */
package com.calnelor.xplat.data.jooq;

import com.calnelor.xplat.galaxy.framework.context.ContextService;
import com.calnelor.xplat.data.api.jooq.JooqDao;
import com.calnelor.xplat.data.jooq.configuration.AuditableRecordServiceImpl;
import com.calnelor.xplat.data.jooq.configuration.DaoSettings;
import com.calnelor.xplat.data.jooq.configuration.JooqAutoLimitExecuteListener;
import com.calnelor.xplat.data.jooq.configuration.JooqPrependContextExecuteListener;
import com.calnelor.xplat.data.jooq.configuration.JooqUpdateOrDeleteWithoutWhereListener;

import org.jooq.DSLContext;
import org.jooq.ExecuteListenerProvider;
import org.jooq.RecordListenerProvider;
import org.jooq.impl.DefaultExecuteListenerProvider;
import org.jooq.impl.DefaultRecordListenerProvider;
import org.simpleflatmapper.jdbc.JdbcMapperFactory;
import org.simpleflatmapper.jooq.SfmRecordMapperProvider;
import org.simpleflatmapper.jooq.SfmRecordMapperProviderFactory;
import org.simpleflatmapper.map.IgnoreMapperBuilderErrorHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.jooq.JooqAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 自动装配JOOQ.
 */
@Configuration
@EnableConfigurationProperties(DaoSettings.class)
@AutoConfigureAfter(JooqAutoConfiguration.class)
@ConditionalOnBean(DSLContext.class)
public class XplatDaoAutoConfiguration {

  /**
   * Builds a record mapper that skips properties it cannot find instead of failing the mapping.
   */
  @Bean
  public SfmRecordMapperProvider sfmRecordMapperProvider() {
    return SfmRecordMapperProviderFactory.newInstance()
        .ignorePropertyNotFound()
        .newProvider();
  }

  @Bean
  public JdbcMapperFactory jdbcMapperFactory() {
    // Mapper-building errors from this factory are ignored rather than thrown.
    JdbcMapperFactory jdbcMapperFactory = JdbcMapperFactory.newInstance();
    jdbcMapperFactory.mapperBuilderErrorHandler(IgnoreMapperBuilderErrorHandler.INSTANCE);
    return jdbcMapperFactory;
  }

  /**
   * The bean is named after the method, AuditableRecordService, with its capital letter; the same
   * instance is injected into recordListenerProvider and jooqDao.
   */
  @Bean
  public AuditableRecordServiceImpl AuditableRecordService(@Autowired(required = false) ContextService contextService) {
    return new AuditableRecordServiceImpl(contextService);
  }

  /**
   * Each execute listener is wrapped in its own DefaultExecuteListenerProvider and exposed as a
   * separate ExecuteListenerProvider bean.
   */
  @Bean
  public ExecuteListenerProvider jooqAutoLimitExecuteListenerProvider(DaoSettings daoSettings) {
    JooqAutoLimitExecuteListener jooqAutoLimitExecuteListener = new JooqAutoLimitExecuteListener(daoSettings);
    return new DefaultExecuteListenerProvider(jooqAutoLimitExecuteListener);
  }

  @Bean
  public ExecuteListenerProvider jooqUpdateOrDeleteWithoutWhereListenerProvider() {
    JooqUpdateOrDeleteWithoutWhereListener jooqUpdateOrDeleteWithoutWhereListener = new JooqUpdateOrDeleteWithoutWhereListener();
    return new DefaultExecuteListenerProvider(jooqUpdateOrDeleteWithoutWhereListener);
  }

  @Bean
  public ExecuteListenerProvider jooqPrependContextExecuteListenerProvider(@Autowired(required = false) ContextService contextService) {
    JooqPrependContextExecuteListener jooqPrependContextExecuteListener = new JooqPrependContextExecuteListener(contextService);
    return new DefaultExecuteListenerProvider(jooqPrependContextExecuteListener);
  }

  @Bean
  public RecordListenerProvider recordListenerProvider(AuditableRecordServiceImpl auditableRecordService) {
    return new DefaultRecordListenerProvider(auditableRecordService);
  }

  @Bean
  public JooqTemplate jooqTemplate(DaoSettings daoSettings){
    // Takes the template directory from DaoSettings instead of JooqTemplate's own default of
    // /sql-template.
    return new JooqTemplate(daoSettings.getTemplateDir());
  }

  @Bean
  public JooqDao jooqDao(DSLContext create, JdbcMapperFactory jdbcMapperFactory, AuditableRecordServiceImpl auditableRecordService,
                         JooqTemplate jooqTemplate) {
    return new JooqDaoImpl(create, jdbcMapperFactory, auditableRecordService,jooqTemplate);
  }
}
