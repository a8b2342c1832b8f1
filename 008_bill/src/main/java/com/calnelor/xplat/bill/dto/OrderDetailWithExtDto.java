/*
 * Carries one order detail row together with extended order fields such as tax number, order
 * status and purchase code, shaped for JSON output through Jackson. Lombok generates the getters,
 * setters, equals, hashCode and toString over all fields.
 */
package com.calnelor.xplat.bill.dto;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class OrderDetailWithExtDto implements Serializable {
    /**
     * The four Long ids are written as JSON strings, so JavaScript clients, whose numbers lose
     * precision above 2^53, keep every digit.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private Long recordId;
    @JsonSerialize(using = ToStringSerializer.class)
    private Long companyRecordId;
    @JsonSerialize(using = ToStringSerializer.class)
    private Long orderRecordId;
    @JsonSerialize(using = ToStringSerializer.class)
    private Long productRecordId;
    private String productCode;
    private String productName;
    private Integer status;
    /**
     * The three dates are written as text in fixed GMT+8 time rather than as epoch milliseconds,
     * whatever zone the server runs in.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date initStartTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endTime;
    private Integer serviceActiveFlag;
    private String ext3;
    private String taxNum;
    private Integer orderStatus;
    private String purchaseCode;

}
