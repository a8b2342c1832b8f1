/*
 * Lombok carrier holding the rows of a contract signing table as ContractSignItem entries.
 */
package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

/**
 * 合同签署表格
 */
@Data
public class ContractSignTable {

    private List<ContractSignItem> rows;
}
