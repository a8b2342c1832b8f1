/*
 * Converts between JSON and objects with one shared Jackson mapper. Jackson's checked processing
 * errors become IllegalArgumentException, with the cause kept.
 */
package com.calnelor.xplat.bill.security.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtils {

    /**
     * A configured ObjectMapper is thread-safe, so one static instance serves all calls. Input
     * fields that the target class lacks are skipped instead of failing the read.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("json解析失败", e);
        }
    }

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("json序列化失败", e);
        }
    }
}
