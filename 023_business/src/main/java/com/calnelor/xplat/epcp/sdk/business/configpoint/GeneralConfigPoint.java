/*
 * Holds a configuration point's name, metadata and annotations, and turns the annotations into
 * scenes by asking each scene provider in turn. init and refresh store metadata in a volatile
 * field, so a refresh made on one thread is seen by currentMetadata and enabled on other threads.
 */
package com.calnelor.xplat.epcp.sdk.business.configpoint;

import com.calnelor.xplat.epcp.sdk.base.scene.DynamicSceneProvider;
import com.calnelor.xplat.epcp.sdk.base.scene.Scene;
import com.calnelor.xplat.epcp.sdk.metadata.spec.Metadata;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GeneralConfigPoint  implements ConfigPoint {

    private String version;
    private String name;
    private List<Scene> scenes;

    @Override
    public String name() {
        return name;
    }


    @Override
    public void name(String name) {
        this.name = name;
    }

    @Override
    public void init(Metadata metadata) {
        // Like refresh, this only replaces the stored metadata and does not merge it with the
        // previous value.
        this.metadata = metadata;
    }

    private void setVersion(Metadata metadata) {
    }

    private Map<String, Object> annotations;

    private volatile Metadata metadata;

    @Override
    public Metadata currentMetadata() {
        return metadata;
    }

    @Override
    public void refresh( Metadata metadata  ) {
        this.metadata = metadata;
    }

    @Override
    public void initAnnotation(Map<String, Object> anno) {
        annotations = anno;
    }

    public Map<String, Object> getAnnotations() {

        // Callers get a read-only view, or an empty map when initAnnotation was never called or
        // was given null.
        return Optional.ofNullable(annotations).map( Collections::unmodifiableMap ).orElseGet(Collections::emptyMap);
    }

    @Override
    public Function<List<DynamicSceneProvider>, List<Scene>> scenes() {
        // Concatenates the scenes of every provider in list order, querying each with the same
        // annotations view; duplicate scenes are kept.
        return (providers)-> providers.stream()
            .flatMap( ( provider)-> provider.getSceneViaContext(getAnnotations()).stream() ).collect(Collectors.toList());
    }
}
