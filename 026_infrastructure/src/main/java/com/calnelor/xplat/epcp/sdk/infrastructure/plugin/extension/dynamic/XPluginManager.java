/*
 * pf4j plugin manager that swaps in the YAML-driven extension finder, optionally under one plugins
 * root directory.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.dynamic;

import java.nio.file.Path;

import org.pf4j.DefaultPluginManager;
import org.pf4j.ExtensionFinder;

public class XPluginManager extends DefaultPluginManager {

  public XPluginManager(){
    super();
  };

  public XPluginManager(Path pluginsRoot){
    super(new Path[]{pluginsRoot});
  }

  @Override
  protected ExtensionFinder createExtensionFinder() {
    XLegacyExtensionFinder extensionFinder = new XLegacyExtensionFinder(this);
    // AbstractExtensionFinder is a plugin state listener, and registering it lets it react as
    // plugins start or stop.
    addPluginStateListener(extensionFinder);

    return extensionFinder;
  }



}
