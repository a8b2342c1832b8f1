/*
 * Finds pf4j extension classes from YAML descriptors under META-INF/extensions/, in one pass over
 * the application classpath and another over loaded plugin jars. Each pass parses a file, takes
 * its spec.metadata node, hands it as YAML text to Metadata, and keeps the className only when
 * enabled is true. Classpath names are filed under the null key and plugin names under each plugin
 * id, in the maps AbstractExtensionFinder consumes.
 */
package com.calnelor.xplat.epcp.sdk.infrastructure.plugin.extension.dynamic;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ResourceList;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.pf4j.AbstractExtensionFinder;
import org.pf4j.PluginManager;
import org.pf4j.PluginWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XLegacyExtensionFinder extends AbstractExtensionFinder {

  private Logger log = LoggerFactory.getLogger(XLegacyExtensionFinder.class);

  /**
   * Directory prefix given to ClassGraph's acceptPaths, so only resources beneath it are scanned.
   */
  public static final String EXTENSIONS_RESOURCE = "META-INF/extensions/";

  private YAMLMapper mapper = new YAMLMapper();

  public XLegacyExtensionFinder(PluginManager pluginManager) {
    super(pluginManager);
  }

  @Override
  public Map<String, Set<String>> readClasspathStorages() {
    log.debug("Reading extensions storages from classpath");
    Map<String, Set<String>> result = new LinkedHashMap<>();
    ClassGraph classGraph = new ClassGraph();

    try (ScanResult scan = classGraph.enableAllInfo()
        .acceptPaths(EXTENSIONS_RESOURCE)
        .scan()) {

      try( ResourceList resourcesWithExtension = scan.getResourcesWithExtension(".yaml")){
        Set<String> bucket = resourcesWithExtension.stream()
            .map(
                resource -> {
                  try{
                    String contentAsString = resource.getContentAsString();
                    JsonNode jsonNode = mapper.readTree(contentAsString);
                    // Without a spec node, get returns null and the chained get throws
                    // NullPointerException; that is not an IOException, so it leaves the lambda
                    // and reaches the outer catch.
                    JsonNode extract = jsonNode.get("spec").get("metadata");
                    Metadata metadata = new Metadata(mapper.writeValueAsString(extract));
                    Boolean enabled = metadata.getBool("enabled");
                    // Disabled descriptors map to null and are dropped by the nonNull filter
                    // below.
                    if (!enabled) return null;
                    String className = metadata.getString("className");
                    return className;
                  }catch (IOException ioException){
                    ioException.printStackTrace();
                  }
                  return null;
                }
            )
            .filter(Objects::nonNull)
            .collect(Collectors.toSet())
            ;
        debugExtensions(bucket);
        // The null key holds extensions found outside any plugin.
        result.put(null, bucket);
      }catch (Exception e){
        // Any other failure is logged and the method returns the still-empty map.
        log.error(e.getMessage(),e);
      }
    }
    return result;
  }

  @Override
  public Map<String, Set<String>> readPluginsStorages() {
    log.debug("Reading extensions storages from plugins");
    Map<String, Set<String>> result = new LinkedHashMap<>();
    List<PluginWrapper> plugins = pluginManager.getPlugins();
    // With no plugins the method returns an immutable empty map and does no scanning.
    if (plugins.isEmpty()) {
      return Collections.emptyMap();
    }

    ClassGraph classGraph = new ClassGraph();
    List<ClassLoader> classLoaders = new ArrayList<>();
    Map<URI,String> pluginMapping = new HashMap<>();
    for (PluginWrapper plugin : plugins) {
      String pluginId = plugin.getDescriptor().getPluginId();
      pluginMapping.put(plugin.getPluginPath().toUri(),pluginId);
      log.debug("Reading extensions storage from plugin '{}'", pluginId);
      try {
        log.debug("Read '{}'", EXTENSIONS_RESOURCE);
        // If getting the loader fails, the error is logged and that plugin is left out of the
        // scan, so none of its descriptors are read.
        ClassLoader pluginClassLoader = plugin.getPluginClassLoader();
        classLoaders.add(pluginClassLoader);
      } catch (Exception e) {
        log.error(e.getMessage(), e);
      }
    }
    // Parent loaders are ignored and only plugin loaders are supplied, so descriptors on the
    // application classpath are not picked up here.
    try (ScanResult scan = classGraph
        .ignoreParentClassLoaders()
        .overrideClassLoaders(classLoaders.toArray(new ClassLoader[]{}))
        .acceptPaths(EXTENSIONS_RESOURCE).scan()) {
      ResourceList resourcesWithExtension = scan.getResourcesWithExtension(".yaml");
      // Only descriptors found inside jar files are kept; plugins loaded from directories
      // contribute nothing.
      ResourceList filter = resourcesWithExtension.filter(x -> x.getClasspathElementURL().toExternalForm().endsWith(".jar"));
      filter.stream().forEach(resource -> {
        try {
          String pluginId = null;
          URI classpathElementURI = resource.getClasspathElementURI();
          // match the resource's jar to the plugin it was loaded from
          Optional<URI> first = pluginMapping.keySet().stream().filter(x -> classpathElementURI.relativize(x).toString().equals("")).findFirst();
          if(first.isPresent()){
            pluginId = pluginMapping.get(first.get());
          }
          if(pluginId != null){
            String contentAsString = resource.getContentAsString();
            JsonNode jsonNode = mapper.readTree(contentAsString);
            JsonNode extract = jsonNode.get("spec").get("metadata");
            Metadata metadata = new Metadata(mapper.writeValueAsString(extract));
            Boolean enabled = metadata.getBool("enabled");
            if (enabled) {
              String className = metadata.getString("className");
              // compute creates the plugin's set on first use and adds to it afterwards; repeated
              // class names collapse in the HashSet.
              result.compute(pluginId, (k, v) -> {
                if (v == null) {
                  v = new HashSet<>();
                }
                v.add(className);
                return v;
              });
            }
          }
        } catch (IOException ioException) {
          // An IOException only skips this descriptor; other runtime exceptions end the forEach
          // and propagate to the caller.
          ioException.printStackTrace();
        }
      });
      try {
        resourcesWithExtension.close();
      }catch (Exception ex){
        log.warn("{}", ex);
      }
    }

    return result;
  }
}
