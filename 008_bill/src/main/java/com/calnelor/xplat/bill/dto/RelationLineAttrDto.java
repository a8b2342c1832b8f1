/*
 * Pairs one product line id with a list of attribute ids; Lombok generates accessors, equality and
 * toString, and the class is serializable.
 */
package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RelationLineAttrDto implements Serializable {

    private static final long serialVersionUID = -1647986088787073266L;

    private Long productLineId;

    private List<Long> attrIds;

}
