/*
 * Carries what a client sends to create an electronic waybill for a courier shipment: carrier
 * code, order number, freight payment terms, receiver and sender contacts and addresses, pickup
 * window, parcel details, optional waybill account credentials and a goods list. Lombok @Data
 * generates the accessors, equals, hashCode and toString, Jackson binds it from JSON, and the
 * Swagger annotations only describe it in the API docs.
 */
package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 生单请求对象
 */
@Data
@ApiModel(description = "电子面单请求")
public class OrderReq implements Serializable {

    /**
     * The required flags in these annotations only mark fields as mandatory in the generated API
     * docs; nothing in this class rejects a null value, so any check must happen where the request
     * is consumed.
     */
    @ApiModelProperty(value = "快递公司编码", position = 2, example = "SF", required = true)
    private String expressCode;

    @ApiModelProperty(value = "订单编号", position = 4, example = "201909050001", required = true)
    private String orderCode;

    /**
     * Codes are 1 for prepaid by the sender, 2 for paid by the receiver on delivery and 3 for
     * monthly account; being a boxed Integer, an absent value arrives as null rather than 0.
     */
    @ApiModelProperty(value = "运费支付方式(1.现付 2.到付 3.月结)", position = 5, example = "1", required = true)
    private Integer payType;

    /**
     * Only meaningful with payType 3, for example payType 3 with monthCode SF8866998; with payType
     * 1 or 2 it may stay null.
     */
    @ApiModelProperty(value = "月结卡号(payType=3 时必填)", position = 6, example = "SF8866998", required = false)
    private String monthCode;

    @ApiModelProperty(value = "收件人姓名", position = 8, example = "张三", required = true)
    private String receiverName;

    @ApiModelProperty(value = "收件人电话", position = 9, example = "13800000001", required = true)
    private String receiverTel;

    /**
     * Needed only for the postal carriers named in the description; for other carriers it may be
     * left null.
     */
    @ApiModelProperty(value = "收件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)", position = 11, example = "450003", required = false)
    private String receiverPostCode;

    @ApiModelProperty(value = "收件省", position = 12, example = "河南省", required = true)
    private String receiverProvince;

    @ApiModelProperty(value = "收件市", position = 13, example = "郑州市", required = true)
    private String receiverCity;

    @ApiModelProperty(value = "收件区/县", position = 14, example = "金水区", required = true)
    private String receiverDistrict;

    @ApiModelProperty(value = "收件详细地址", position = 15, example = "示例路1号101室", required = true)
    private String receiverAddress;

    @ApiModelProperty(value = "发件人姓名", position = 16, example = "李四", required = true)
    private String senderName;

    @ApiModelProperty(value = "发件人电话", position = 17, example = "13512345678", required = true)
    private String senderTel;

    @ApiModelProperty(value = "发件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)", position = 17, example = "201908", required = false)
    private String senderPostCode;

    @ApiModelProperty(value = "发件省", position = 19, example = "上海", required = true)
    private String senderProvince;

    @ApiModelProperty(value = "发件市", position = 20, example = "上海市", required = true)
    private String senderCity;

    @ApiModelProperty(value = "发件区/县", position = 21, example = "宝山区", required = true)
    private String senderDistrict;

    @ApiModelProperty(value = "发件详细地址", position = 22, example = "示例路2弄101室", required = true)
    private String senderAddress;

    /**
     * Jackson reads and writes this as text such as 2019-09-26 15:18:07 rather than as a
     * timestamp, so a string in another layout fails to bind.
     */
    @ApiModelProperty(value = "揽件开始时间(yyyy-MM-dd HH:mm:ss)", example = "2019-09-26 15:18:07", position = 24,required = false)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date collectStartTime;

    /**
     * Together with collectStartTime it gives the pickup window, four hours in the documented
     * example.
     */
    @ApiModelProperty(value = "揽件结束时间(yyyy-MM-dd HH:mm:ss)", example = "2019-09-26 19:18:07", position = 25, required = false)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date collectEndTime;

    @ApiModelProperty(value = "数量", position = 26, example = "1", required = false)
    private Integer quantity;

    @ApiModelProperty(value = "体积", position = 27, example = "0", required = false)
    private Integer volume;

    @ApiModelProperty(value = "备注", position = 28, example = "", required = false)
    private String remark;

    @ApiModelProperty(value = "商品名称", position = 28, example = "发票", required = false)
    private String goodsName;

    @ApiModelProperty(value = "电子面单客户号", position = 29, example = "", required = false)
    private String customerName;

    /**
     * Optional account key, paired with customerName as the waybill account credentials.
     */
    @ApiModelProperty(value = "电子面单客户密钥", position = 30, example = "", required = false)
    private String customerPwd;

    @ApiModelProperty(value = "所属网点", position = 31, example = "", required = false)
    private String sendSite;

    @ApiModelProperty(value = "收件快递员", position = 32, example = "", required = false)
    private String sendStaff;

    /**
     * The description states that leaving it unset selects the default template.
     */
    @ApiModelProperty(value = "面单模板尺寸(不传为默认模板)", position = 33, example = "", required = false)
    private String templateSize;

    /**
     * Optional list of GoodsItem entries; Lombok's generated getter and setter pass the list
     * reference itself without copying it.
     */
    @ApiModelProperty(value = "商品列表", position = 34, example = "", required = false)
    private List<GoodsItem> goods;

}
