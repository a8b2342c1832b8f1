/*
 * Pairs an incoming CloudEvent with its parsed BillCallbackModel; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package com.calnelor.xplat.bill.dto;

import com.calnelor.xplat.bill.model.BillCallbackModel;

import io.cloudevents.CloudEvent;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@Data
public class CallbackDataDto {
    private CloudEvent cloudEvent;
    private BillCallbackModel billCallbackModel;
}
