/*
 * Serializable Lombok @Data bean holding an express company's name and code.
 */
package com.calnelor.xplat.bill.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExpressModel implements Serializable {
    private String expressName;
    private String expressCode;
}
