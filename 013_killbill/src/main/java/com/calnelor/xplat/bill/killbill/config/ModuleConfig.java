package com.calnelor.xplat.bill.killbill.config;

import org.springframework.context.annotation.ComponentScan;

/**
 * Service config:
 *  1) kill-bill service 
 */
@ComponentScan({"com.calnelor.xplat.bill.killbill"})
public class ModuleConfig
{
}
