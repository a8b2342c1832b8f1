/*
 * Holds settings bound from properties under the xplat.dao prefix: maxSelectRows, which defaults
 * to DEFAULT_MAX_SELECT_ROWS (50000), and templateDir, which defaults to "/sql-template".
 */
package com.calnelor.xplat.data.jooq.configuration;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 提供模块配置项设置,keys:前缀为xplat.dao
 */
@ConfigurationProperties("xplat.dao")
public class DaoSettings {
    public static final int DEFAULT_MAX_SELECT_ROWS = 50000;

    private Integer maxSelectRows = DEFAULT_MAX_SELECT_ROWS;

    private String templateDir = "/sql-template";

    public Integer getMaxSelectRows() {
        return maxSelectRows;
    }

    /**
     * The field is a boxed Integer, so this accepts null, and nothing here checks the range.
     */
    public void setMaxSelectRows(Integer maxSelectRows) {
        this.maxSelectRows = maxSelectRows;
    }

    public String getTemplateDir() {
        return templateDir;
    }

    public void setTemplateDir(String templateDir) {
        this.templateDir = templateDir;
    }
}
