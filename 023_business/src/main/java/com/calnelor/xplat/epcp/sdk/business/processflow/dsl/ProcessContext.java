/*
 * Carries data between flow steps: the original input, the latest output, a key-value context map
 * and the current scenes. Each constructor copies the given map, and the scene list when one is
 * passed, into this instance's own collections. withLastOutput returns a new context and leaves
 * this one unchanged.
 */
package com.calnelor.xplat.epcp.sdk.business.processflow.dsl;

import com.calnelor.xplat.epcp.sdk.base.scene.Scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessContext {
    private final Object lastOutput;
    private final Object originInput;
    private List<Scene> currentScenes = new ArrayList<>();

    public List<Scene> getCurrentScenes() {
        return currentScenes;
    }

    private final Map<String, Object> contextMap = new HashMap<>();

    public Map<String, Object> getContextMap() {
        return contextMap;
    }

    public ProcessContext(Object originInput, Object lastOutput, Map<String, Object> currentContext) {
        this.originInput = originInput;
        this.lastOutput = lastOutput;
        contextMap.putAll(currentContext);
    }

    public ProcessContext(Object originInput,  Map<String, Object> currentContext) {
        this.originInput = originInput;
        // When no separate output is given, the first step sees the original input as its last
        // output.
        this.lastOutput = originInput;
        contextMap.putAll(currentContext);
    }

    public ProcessContext(Object originInput, Object lastOutput, Map<String, Object> currentContext ,List<Scene> scenes) {
        this.originInput = originInput;
        this.lastOutput = lastOutput;
        this.currentScenes.addAll(scenes);
        contextMap.putAll(currentContext);
    }

    public Object getLastOutput() {
        return lastOutput;
    }

    public Object getCtxObject(String key) {
        return contextMap.get(key);
    }

    public ProcessContext withLastOutput(Object output) {
        // The map and scenes are copied into the new instance, so later changes to either
        // context's map or scene list do not reach the other.
        return new ProcessContext(originInput, output, contextMap, currentScenes);
    }

}
