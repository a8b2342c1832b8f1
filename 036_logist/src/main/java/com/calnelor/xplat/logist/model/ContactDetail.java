/*
 * Adds an id to Contact; equals and hashCode include the inherited fields.
 */
package com.calnelor.xplat.logist.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 联系人明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ContactDetail extends Contact {
    private Long id;
}
