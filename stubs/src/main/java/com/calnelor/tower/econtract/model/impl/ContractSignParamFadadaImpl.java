package com.calnelor.tower.econtract.model.impl;

import lombok.Data;

/**
 * Stand-in for the maker's e-contract models (tower econtract): where a contract is signed.
 */
@Data
public class ContractSignParamFadadaImpl {
    private String signKeyword;
    private String keywordStrategy;
}
