/*
 * Hands out process-wide unique ids from one shared SnowFlakeIdGenerator, either as raw longs or
 * as request ids.
 */
package com.calnelor.xplat.bill.utils.id;

import javax.annotation.concurrent.ThreadSafe;

/**
 * 用来生成全局的唯一的id
 */

@ThreadSafe
public class IdGenerator {

    private static final SnowFlakeIdGenerator SNOW_FLAKE_ID_GENERATOR = new SnowFlakeIdGenerator(1L,false,false);

    private IdGenerator(){

    }

    public static long generateSnowFlakeId(){
        return SNOW_FLAKE_ID_GENERATOR.nextId();
    }

    public static String generateRequestId(){
        // Request ids are the snowflake id in decimal with an "R" prefix.
        return "R"+generateSnowFlakeId();
    }
}
