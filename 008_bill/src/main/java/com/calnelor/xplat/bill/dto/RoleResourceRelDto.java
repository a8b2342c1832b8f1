package com.calnelor.xplat.bill.dto;

import lombok.Data;

@Data
public class RoleResourceRelDto {

}
