/*
 * Declares an empty class with no fields or methods, carrying no data.
 */
package com.calnelor.xplat.bill.model;

public class BgyTaxNumModel {

}
