/*
 * Checks that, once the application has started, the global Aviator evaluator offers distinctOn.
 * The function applies a Java Function to each item of a collection and returns whether the mapped
 * keys are all different.
 */
package com.calnelor.xplat.framework;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.googlecode.aviator.AviatorEvaluator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * F6：启动后 Aviator 中可用 distinctOn(mapper, collection)
 */
@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DistinctOnFunctionTest {

    @Test
    void distinctOnChecksMappedKeysInScripts() {
        Map<String, Object> env = new HashMap<>();
        // The mapper keeps only the first character. So "a1","b1","c1" map to a,b,c, which are
        // distinct and give true, while "a1","b1","a2" repeat a and give false.
        env.put("code", (Function<String, String>) s -> s.substring(0, 1));
        env.put("items", Arrays.asList("a1", "b1", "c1"));
        assertThat(AviatorEvaluator.execute("distinctOn(code, items)", env)).isEqualTo(true);
        env.put("items", Arrays.asList("a1", "b1", "a2"));
        assertThat(AviatorEvaluator.execute("distinctOn(code, items)", env)).isEqualTo(false);
    }
}
