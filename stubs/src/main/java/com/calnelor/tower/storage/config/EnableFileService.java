package com.calnelor.tower.storage.config;

import com.calnelor.tower.storage.StorageFactory;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Stand-in for the maker's file-storage library (tower storage), which no registry serves:
 * turns on the file service of this application, a StorageFactory bean.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(StorageFactory.class)
public @interface EnableFileService {
}
