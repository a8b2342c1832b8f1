/*
 * An empty serializable value object, so any two instances compare equal.
 */
package com.calnelor.xplat.bill.vo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@EqualsAndHashCode
@ToString
public class ProfitShareVo implements Serializable {
}
