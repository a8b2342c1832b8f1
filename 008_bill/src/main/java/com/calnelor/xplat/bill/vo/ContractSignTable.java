package com.calnelor.xplat.bill.vo;

import lombok.Data;

import java.util.List;

@Data
public class ContractSignTable {

    private List<ContractSignItem> rows;
}
