package com.calnelor.tower.econtract.model.impl;

import lombok.Data;

/**
 * Stand-in for the maker's e-contract models (tower econtract): a table filled into a contract.
 */
@Data
public class DynamicTableFadadaImpl {
    private boolean borderFlag;
    private String[][] datas;
}
