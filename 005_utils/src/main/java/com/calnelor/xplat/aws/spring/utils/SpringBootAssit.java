/*
 * Reads tuning settings from the Spring Environment, forces each one into a fixed range, and
 * stores them in the LocalCLusterProperties singleton and AwsHelper. It then flattens every
 * enumerable property source into one string map. findAllProps drives the work:
 * findAllPropsCollect walks the sources from getPropertySources, which uses extract to unfold
 * composite sources into named leaf sources. Maps from sources whose names start with a SpringConf
 * prefix go into that constant's props and are merged after all the others, in sortDesc order.
 */
package com.calnelor.xplat.aws.spring.utils;

import com.calnelor.xplat.aws.common.AwsHelper;
import com.calnelor.xplat.aws.entity.LocalCLusterProperties;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.CompositePropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.env.PropertySource;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.stereotype.Service;

@Service
public class SpringBootAssit {
    private static final Logger log = LoggerFactory.getLogger(SpringBootAssit.class);

    @Autowired
    private Environment environment;


    public SpringBootAssit(){ log.info("SpringBootAssit ----------------constructor");}

    /**
     * All settings loading shares one try block, so the first failure skips every setting after
     * it, and the error is only logged. The property map is still built and returned.
     */
    public Map<String,String> findAllProps(){
        try {
            LocalCLusterProperties localCLusterProperties = LocalCLusterProperties.getInstance();
            String channelType = environment.getProperty("xplat.aws.profile.channel","default");
            AwsHelper.setChanneType(channelType.trim());
            localCLusterProperties.setChannel(channelType);
            String standalonePath = environment.getProperty("xplat.aws.profile.standalone-path","http://localhost:38082/seller");
            AwsHelper.setStandalonePath(standalonePath.trim());
            localCLusterProperties.setStandalonePath(standalonePath);
            // The pool size is capped at half the processor count, but never below 1. With 8
            // processors and a configured size of 6, the cap is 4 and the stored size is 4.
            int processors = Runtime.getRuntime().availableProcessors();
            processors = processors/2 < 1 ? 1 : processors/2;
            Integer threadPoolSize = environment.getProperty("xplat.aws.profile.thread-pool.size", Integer.class, 1);
            threadPoolSize = Math.min(processors,threadPoolSize);
            localCLusterProperties.setThreadPoolSize(threadPoolSize);
            Integer threadPoolWaitTime = environment.getProperty("xplat.aws.profile.thread-pool.wait-time", Integer.class, 10);
            // A value outside 2..60 is not clamped to the nearest bound; it goes back to 10. A
            // configured 90 becomes 10, not 60.
            if(threadPoolWaitTime < 2 || threadPoolWaitTime > 60) {
                threadPoolWaitTime = 10;
            }
            localCLusterProperties.setThreadPoolWaitTime(threadPoolWaitTime);

            String messageRefuseSizeConfig = environment.getProperty("xplat.aws.profile.message.refuse-size","1M").trim();
            // The default "1M" converts to 1048576 bytes, and the default "1K" below converts to
            // 1024.
            Integer messageRefuseSize = this.convert(messageRefuseSizeConfig);
            localCLusterProperties.setMessageRefuseSize(messageRefuseSize);
            String messageCompressSizeConfig = environment.getProperty("xplat.aws.profile.message.compress-size","1K").trim();
            Integer messageCompressSize = this.convert(messageCompressSizeConfig);
            localCLusterProperties.setMessageCompressSize(messageCompressSize);

            Integer queueSize = environment.getProperty("xplat.aws.profile.queue-size", Integer.class, 100);
            // As with the wait time, an out-of-range queue size goes back to 100 rather than to
            // the nearest bound.
            if(queueSize < 20 || queueSize > 1000) {
                queueSize = 100;
            }
            localCLusterProperties.setQueueSize(queueSize);
            Integer heartBeatInterval = environment.getProperty("xplat.aws.profile.heart-beat-interval", Integer.class, 60);
            if(heartBeatInterval < 10 || heartBeatInterval > 300) {
                heartBeatInterval = 60;
            }
            localCLusterProperties.setHeartBeatInterval(heartBeatInterval);
            Integer qps = environment.getProperty("xplat.aws.profile.message.qps", Integer.class,2);
            // The default is 2, but an out-of-range value becomes 1. A configured 25 stores 1.
            if(qps < 1 || qps > 20) {
                qps = 1;
            }
            localCLusterProperties.setQps(qps);

        }catch (Exception e){
            log.error("LocalCLusterProperties load failed ,error : {}",e.getMessage());
        }
        // Sources matching a SpringConf prefix are grouped and merged last, in sortDesc order
        Map<String,LinkedHashMap<String,String>> retlist = findAllPropsCollect();
        LinkedHashMap<String,String> allMap = new LinkedHashMap<>();
        // putAll replaces values for keys already present, so for a repeated key the value from
        // the source merged last wins.
        for(String ele  : retlist.keySet()){
            SpringConf springConfTemp = null;
            for(SpringConf springConf : SpringConf.values()){
                // The first SpringConf in values() order whose prefix matches claims the source.
                if(ele.startsWith(springConf.getKeyPre())){
                    springConfTemp = springConf;
                    break;
                }
            }
            if(springConfTemp!=null){
                springConfTemp.getProps().put(ele,retlist.get(ele));
            }else {
                LinkedHashMap<String,String> tempmap = retlist.get(ele);
                allMap.putAll(tempmap);
            }
        }
        for(SpringConf springConf : SpringConf.sortDesc()){
            for(String ele : springConf.getProps().keySet()){
                allMap.putAll(springConf.getProps().get(ele));
            }
        }
        return allMap;
    }

    /**
     * The last character is the unit and the rest must parse as an integer. For example, "512k"
     * gives 512 * 1024 = 524288. Any other unit makes unitMap.get return null, and unboxing it
     * throws NullPointerException. An empty string throws from substring. Both are caught in
     * findAllProps.
     */
    private Integer convert(String s){
        Map<String,Integer> unitMap = new HashMap<>();
        unitMap.put("k",1024);
        unitMap.put("K",1024);
        unitMap.put("m",1024*1024);
        unitMap.put("M",1024*1024);
        Integer sub1 = Integer.valueOf( s.substring(0, s.length() - 1));
        String sub2 = s.substring(s.length() - 1);
        Integer size = sub1*unitMap.get(sub2);
        return size;
    }

    /**
     * Only EnumerablePropertySource instances contribute, and sources with no names are left out.
     * Each value passes through String.valueOf, so a null value is stored as the text "null".
     */
    public Map<String, LinkedHashMap<String, String>> findAllPropsCollect() {
        Map<String, LinkedHashMap<String, String>> result = new LinkedHashMap<>();
        for (Map.Entry<String, PropertySource<?>> entry : getPropertySources().entrySet()) {
            PropertySource<?> source = entry.getValue();
            String sourceName = entry.getKey();
            if (source instanceof EnumerablePropertySource) {
                EnumerablePropertySource<?> enumerable = (EnumerablePropertySource<?>) source;
                LinkedHashMap<String, String> properties = new LinkedHashMap<>();
                for (String name : enumerable.getPropertyNames()) {
                    properties.put(name, String.valueOf(enumerable.getProperty(name)));
                }
                if (properties != null && MapUtils.isNotEmpty(properties)) {
                    result.put(sourceName, properties);
                }
            }
        }
        return result;
    }

    private Map<String, PropertySource<?>> getPropertySources() {
        Map<String, PropertySource<?>> map = new LinkedHashMap<>();
        MutablePropertySources sources = null;
        // If no configurable environment is injected, a fresh StandardEnvironment supplies the
        // sources.
        if (environment != null && environment instanceof ConfigurableEnvironment) {
            sources = ((ConfigurableEnvironment) environment).getPropertySources();
        } else {
            sources = new StandardEnvironment().getPropertySources();
        }

        for (PropertySource<?> source : sources) {
            extract("", map, source);
        }
        return map;
    }

    /**
     * Children of a composite are keyed as "parent:child", using only the immediate parent's name.
     * A composite "a" holding composite "b" holding "c" yields the key "b:c". A repeated key
     * replaces the earlier entry.
     */
    private void extract(String root, Map<String, PropertySource<?>> map, PropertySource<?> source) {
        if (source instanceof CompositePropertySource) {
            for (PropertySource<?> nest : ((CompositePropertySource) source).getPropertySources()) {
                extract(source.getName() + ":", map, nest);
            }
        } else {
            map.put(root + source.getName(), source);
        }
    }

}
