/*
 * Serializable data holder for a profit configuration entry, with Lombok-generated accessors and a
 * JSON string form for its id.
 */
package com.calnelor.xplat.bill.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.Data;

import java.io.Serializable;

@Data
public class ProfitConfigModel implements Serializable {

    /**
     * Jackson writes the id as a JSON string so JavaScript clients keep full precision above 2^53.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    private String centerUserBusinessType;

    private String industrySource;

    private String centerUser;

    private String centerUserType;

    private String bringBy;

    private Float percentage;
}
