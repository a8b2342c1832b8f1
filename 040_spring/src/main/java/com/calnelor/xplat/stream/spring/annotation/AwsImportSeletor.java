/*
 * Spring import selector, pulled in by the enable annotation, that adds no configuration classes
 * because it returns an empty array.
 */
package com.calnelor.xplat.stream.spring.annotation;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

public class AwsImportSeletor implements ImportSelector {
    @Override
    public String[] selectImports(AnnotationMetadata annotationMetadata) {



        return new String[0];
    }
}
