/*
 * Parses the metadata text once into a key-value map, then reads single keys back as booleans or
 * strings.
 */
package com.calnelor.xplat.epcp.sdk.metadata.spec;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;

import java.io.IOException;
import java.util.Map;

/**
 * 组件的元数据，由YAML（或JSON）对象文本构造
 */
public class Metadata {

    private static final YAMLMapper MAPPER = new YAMLMapper();

    private final Map<String, Object> values;

    public Metadata(String yaml) throws IOException {
        this.values = MAPPER.readValue(yaml, new TypeReference<Map<String, Object>>() {
        });
    }

    /**
     * 缺少的键读作false
     */
    public Boolean getBool(String key) {
        Object value = values.get(key);
        // A real Boolean is returned as is; other values are turned into text and parsed
        // case-insensitively, so "TRUE" reads true but "yes" or 1 read false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public String getString(String key) {
        Object value = values.get(key);
        // A missing key gives null; a non-text value is rendered as text, e.g. the number 42 gives
        // "42".
        return value == null ? null : String.valueOf(value);
    }
}
