package com.calnelor.xplat.bill.model;

import lombok.Data;

import java.util.List;

@Data
public class CallbackModel {

    private List<String> value;
}
