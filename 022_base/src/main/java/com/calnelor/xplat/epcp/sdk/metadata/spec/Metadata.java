package com.calnelor.xplat.epcp.sdk.metadata.spec;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * 组件的元数据，由JSON对象文本构造
 */
public class Metadata {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Map<String, Object> values;

    public Metadata(String json) throws IOException {
        this.values = MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * 缺少的键读作false
     */
    public Boolean getBool(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
