/*
 * Renders a named SQL template from the classpath with BeetlSQL and returns the resulting SQL
 * text. The template directory comes from the constructor or setter and is read on each getScript
 * call, which builds a fresh loader and engine every time.
 */
package com.calnelor.xplat.data.jooq;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.beetl.core.GroupTemplate;
import org.beetl.core.Template;
import org.beetl.core.resource.StringTemplateResourceLoader;
import org.beetl.sql.core.BeetlSQLException;
import org.beetl.sql.core.ClasspathLoader;
import org.beetl.sql.core.DefaultSQLIdNameConversion;
import org.beetl.sql.core.SQLLoader;
import org.beetl.sql.core.SQLSource;
import org.beetl.sql.core.engine.Beetl;
import org.beetl.sql.core.engine.RefreshRuntimeException;
import org.beetl.sql.core.engine.SQLParameter;

public class JooqTemplate {

  private String templateDir = "/sql-template";

  public String getTemplateDir(){
    return templateDir;
  }

  public void setTemplateDir(String templateDir) {
    this.templateDir = templateDir;
  }

  public JooqTemplate(){
  }

  public JooqTemplate(String templateDir){
    this.templateDir = templateDir;
  }



  public String getScript(String id){
    SQLLoader sqlLoader = new ClasspathLoader(templateDir);
    DefaultSQLIdNameConversion idNameConversion = new DefaultSQLIdNameConversion();
    Beetl beetl = new Beetl(sqlLoader, new Properties());
    SQLSource source = sqlLoader.getSQL(id);
    // A missing id fails with BeetlSQLException code 2, whose message says whether the file was
    // found without the id or the file itself was missing.
    if (source == null) {
      String path = idNameConversion.getPath(id);
      String envInfo = path + ".md(sql) sqlLoader:" + sqlLoader;
      if(((ClasspathLoader)sqlLoader).exsitResource(id)){
        envInfo += ",文件找到，但没有对应的sqlId";
      } else {
        envInfo += ",未找到对应的sql文件";
      }
      throw new BeetlSQLException(2, "未能找到" + id + "对应的sql,搜索路径:" + envInfo);
    }
    GroupTemplate gt = beetl.getGroupTemplate();
    Template t = null;
    try {
      t = gt.getTemplate(source.getId());
    } catch (RefreshRuntimeException beetlex) {
      t = gt.getTemplate(source.getTemplate(), new StringTemplateResourceLoader());

    }

    // Only the rendered text is returned; the list bound as _paras is not passed back to the
    // caller.
    List<SQLParameter> jdbcPara = new LinkedList<>();
    t.binding("_paras", jdbcPara);
    t.binding("_id",id);
    return t.render();
  }

}
