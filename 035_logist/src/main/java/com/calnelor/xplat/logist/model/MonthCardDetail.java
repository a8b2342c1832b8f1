/*
 * Adds an id to MonthCard; equals and hashCode also compare the inherited fields.
 */
package com.calnelor.xplat.logist.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 月结卡明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MonthCardDetail extends MonthCard {
    private Long id;
}
