/*
 * Import selector for the AWS client annotation that adds no configuration classes.
 */
package com.calnelor.xplat.aws.spring.annotation;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

/**
 * The type Aws import selector.
 */
public class AwsImportSeletor implements ImportSelector {

  @Override
  public String[] selectImports(
          AnnotationMetadata importingClassMetadata) {
    // An empty array means Spring imports nothing more from this selector.
    return new String[0];
  }
}
