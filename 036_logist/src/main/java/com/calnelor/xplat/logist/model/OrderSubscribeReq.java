/*
 * Carries a subscription request for one shipped order: carrier code, order and waybill numbers,
 * payment terms, sender and receiver contacts and addresses, an optional pickup window and goods
 * details. Lombok's @Data generates the getters, setters, equals, hashCode and toString. Swagger's
 * @ApiModelProperty only feeds the API documentation, where position orders the fields and example
 * gives sample values.
 */
package com.calnelor.xplat.logist.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 订阅请求
 */
@ApiModel(description = "订阅请求")
@Data
public class OrderSubscribeReq  implements Serializable {

    /**
     * The required flag only marks the field as mandatory in the generated docs; this class
     * carries no validation annotation, so a missing value is not rejected here.
     */
    @ApiModelProperty(value = "快递公司编码",position = 1 , example = "SF" , required = true)
    private String expressCode;

    @ApiModelProperty( value = "订单编号", position = 2 , example = "201909050001" , required = true)
    private String orderCode;

    @ApiModelProperty(value = "快递单号",position = 3 , example = "SF7444400619915" ,required = true )
    private String logisticCode;

    /**
     * Payment code is a plain Integer (1 pay now, 2 pay on delivery, 3 monthly account); nothing
     * here limits it to those values, and it stays null when omitted.
     */
    @ApiModelProperty(value = "运费支付方式(1.现付 2.到付 3.月结)",position = 5 , example = "1" ,required = true)
    private Integer payType;

    /**
     * Only meaningful with payType 3; the class does not link the two fields, so that rule must be
     * enforced by whatever consumes the request.
     */
    @ApiModelProperty(value = "月结卡号(payType=3 时必填)",position = 6 , example = "SF8866998" , required = false)
    private String monthCode;

    @ApiModelProperty( value = "收件人姓名",position = 8 , example = "张三" , required = true)
    private String receiverName;

    @ApiModelProperty( value = "收件人电话", position = 9 , example = "13900000000" ,required = true)
    private String receiverTel;

    /**
     * The condition names the carrier code, which this class holds in expressCode; the sender
     * postcode below follows the same rule.
     */
    @ApiModelProperty(value = "收件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)", position = 11 , example = "450003" , required = false)
    private String receiverPostCode;

    @ApiModelProperty(value = "收件省",position = 12 , example = "河南省" , required = true)
    private String receiverProvince    ;

    @ApiModelProperty(value = "收件市",position = 13 , example = "郑州市" , required = true)
    private String receiverCity;

    @ApiModelProperty(value = "收件区/县",position = 14 , example = "金水区" , required = true)
    private String receiverDistrict;

    @ApiModelProperty(value = "收件详细地址",position = 15 , example = "商都路188号101室" , required = true)
    private String receiverAddress;

    @ApiModelProperty( value = "发件人姓名", position = 16 , example = "王大强" ,required = true)
    private String senderName;

    @ApiModelProperty( value = "发件人电话", position = 17 , example = "13512345678" , required = true)
    private String senderTel;

    @ApiModelProperty(value = "发件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)",position = 17 , example = "201908" ,required = false)
    private String   senderPostCode;

    @ApiModelProperty(value ="发件省", position = 19 , example = "上海" , required = true)
    private String senderProvince;

    @ApiModelProperty(value = "发件市",position = 20 , example = "上海市" , required = true )
    private String senderCity;

    @ApiModelProperty(value = "发件区/县" , position = 21 , example = "宝山区" , required = true)
    private String senderDistrict;

    @ApiModelProperty(value = "发件详细地址" , position = 22 , example = "富南路199弄101室" , required = true)
    private String senderAddress;

    /**
     * The yyyy-MM-dd HH:mm:ss pattern appears only in the documentation text; the field is a
     * java.util.Date with no format annotation, so how that string becomes a Date depends on the
     * JSON mapper's configuration.
     */
    @ApiModelProperty(value = "揽件开始时间(yyyy-MM-dd HH:mm:ss)" , example = "2019-09-26 15:18:07",position = 24 , required = false)
    private Date collectStartTime;

    @ApiModelProperty(value = "揽件结束时间(yyyy-MM-dd HH:mm:ss)" , example = "2019-09-26 19:18:07",position = 25 , required = false)
    private Date collectEndTime;

    @ApiModelProperty(value = "数量" , position = 26 , example = "1",  required = false)
    private Integer quantity;

    @ApiModelProperty(value = "体积" , position = 27 , example = "0",  required = false)
    private Integer volume;

    @ApiModelProperty(value = "备注" , position = 28 , example = "" ,required = false)
    private String remark;

    @ApiModelProperty(value = "商品名称" , position = 28 , example = "发票" , required = false)
    private String goodsName;



}
