/*
 * Adds a list of plan models to everything BillProductModel carries, and equality ignores the
 * inherited fields.
 */
package com.calnelor.xplat.bill.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class BillProductDetailModel extends BillProductModel {
    private List<BillProductPlanModel> billProductPlanList;
}
