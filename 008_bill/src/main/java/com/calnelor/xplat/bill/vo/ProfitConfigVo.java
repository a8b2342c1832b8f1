/*
 * Holds one profit-sharing configuration: a center merchant with its type and business type, the
 * deal source, the person who brought the deal and that person's share. Lombok supplies getters,
 * setters, equals and hashCode over all fields.
 */
package com.calnelor.xplat.bill.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@EqualsAndHashCode
public class ProfitConfigVo implements Serializable {

    private Long id;

    /**
     * 中心商户业务类型
     */
    private String centerUserBusinessType;

    /**
     * 成单来源
     */
    private String industrySource;

    /**
     * 中心商户
     */
    private String centerUser;
    /**
     * 中心商户类型
     */
    private String centerUserType;
    /**
     * 带单人
     */
    private String bringBy;
    /**
     * 带单人占比
     */
    private Float percentage;

    /**
     * String fields are wrapped in single quotes while id and percentage are not; null fields
     * print as null.
     */
    @Override
    public String toString() {
        return "ProfitConfigVo{" +
                "id=" + id +
                ", centerUserBusinessType='" + centerUserBusinessType + '\'' +
                ", industrySource='" + industrySource + '\'' +
                ", centerUser='" + centerUser + '\'' +
                ", centerUserType='" + centerUserType + '\'' +
                ", bringBy='" + bringBy + '\'' +
                ", percentage=" + percentage +
                '}';
    }
}
