package com.calnelor.xplat.bill.vo;

import lombok.Data;

@Data
public class BillSystemTypeVo {

}
