/*
 * Groups of Spring property sources, each with a name prefix, a merge order and its own collected
 * properties.
 */
package com.calnelor.xplat.aws.spring.utils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;

/**
 * 配置源分组：名称以 keyPre 开头的配置源在 SpringBootAssit.findAllProps 里最后合并；
 * sortDesc 按 order 从大到小排，order 越小越后合并，越优先
 */
@Getter
public enum SpringConf {
    apollo("ApolloPropertySources", 1),
    commandLine("commandLineArgs", 2),
    system("systemProperties", 3);

    private final String keyPre;
    private final int order;
    /**
     * Enum constants are single instances, so each group's map is one per process and outlives any
     * one application context.
     */
    private final Map<String, LinkedHashMap<String, String>> props = new LinkedHashMap<>();

    SpringConf(String keyPre, int order) {
        this.keyPre = keyPre;
        this.order = order;
    }

    public static List<SpringConf> sortDesc() {
        // The orders 1, 2 and 3 sort to system, commandLine, apollo.
        return Arrays.stream(values()).sorted(Comparator.comparingInt(SpringConf::getOrder).reversed())
                .collect(Collectors.toList());
    }
}
