package com.calnelor.xplat.bill.dto;

import lombok.Data;

import java.util.List;

@Data
public class PageDto {

    private Integer size;

}
