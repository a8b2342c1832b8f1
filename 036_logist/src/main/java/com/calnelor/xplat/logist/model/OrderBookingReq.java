package com.calnelor.xplat.logist.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 预约取件请求
 */
@ApiModel(description = "预约取件请求")
@Data
public class OrderBookingReq implements Serializable {

    /**
     * 快递公司编码
     */
    @ApiModelProperty(value = "快递公司编码", position = 2, example = "SF", required = true)
    private String expressCode;
    /**
     * 订单编号
     */
    @ApiModelProperty(value = "订单编号", position = 4, example = "201909050001", required = true)
    private String orderCode;
    /**
     * 运费支付方式 1、现付 2、到付 3、月结
     */
    @ApiModelProperty(value = "运费支付方式(1.现付 2.到付 3.月结)", position = 5, example = "1", required = true)
    private Integer payType;
    /**
     * 月结卡号 当payType=3 时，必填
     */
    @ApiModelProperty(value = "月结卡号(payType=3 时必填)", position = 6, example = "SF8866998", required = false)
    private String monthCode;
    /**
     * 收件人姓名
     */
    @ApiModelProperty(value = "收件人姓名", position = 8, example = "张三", required = true)
    private String receiverName;
    /**
     * 收件人电话
     */
    @ApiModelProperty(value = "收件人电话", position = 9, example = "13800000000", required = true)
    private String receiverTel;
    /**
     * 收件人邮编 ShipperCode 为EMS、YZPY、YZBK 时必填
     */
    @ApiModelProperty(value = "收件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)", position = 11, example = "450003",
        required = false)
    private String receiverPostCode;
    /**
     * 收件省
     */
    @ApiModelProperty(value = "收件省", position = 12, example = "河南省", required = true)
    private String receiverProvince;
    /**
     * 收件市
     */
    @ApiModelProperty(value = "收件市", position = 13, example = "郑州市", required = true)
    private String receiverCity;
    /**
     * 收件区/县
     */
    @ApiModelProperty(value = "收件区/县", position = 14, example = "金水区", required = true)
    private String receiverDistrict;
    /**
     * 收件详细地址
     */
    @ApiModelProperty(value = "收件详细地址", position = 15, example = "示例路1号101室", required = true)
    private String receiverAddress;
    /**
     * 发件人姓名
     */
    @ApiModelProperty(value = "发件人姓名", position = 16, example = "赵六", required = true)
    private String senderName;
    /**
     * 发件人电话
     */
    @ApiModelProperty(value = "发件人电话", position = 17, example = "13512345678", required = true)
    private String senderTel;
    /**
     * 发件人邮编 ShipperCode 为EMS、YZPY、YZBK 时必填
     */
    @ApiModelProperty(value = "发件人邮编(ShipperCode 为EMS、YZPY、YZBK 时必填)", position = 17, example = "201908",
        required = false)
    private String senderPostCode;
    /**
     * 发件省
     */
    @ApiModelProperty(value = "发件省", position = 19, example = "上海", required = true)
    private String senderProvince;
    /**
     * 发件市
     */
    @ApiModelProperty(value = "发件市", position = 20, example = "上海市", required = true)
    private String senderCity;
    /**
     * 发件区/县
     */
    @ApiModelProperty(value = "发件区/县", position = 21, example = "宝山区", required = true)
    private String senderDistrict;
    /**
     * 发件详细地址
     */
    @ApiModelProperty(value = "发件详细地址", position = 22, example = "示例路2号101室", required = true)
    private String senderAddress;
    /**
     * 揽件开始时间
     */
    @ApiModelProperty(value = "揽件开始时间(yyyy-MM-dd HH:mm:ss)", example = "2019-09-26 15:18:07", position = 24, required = false)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date collectStartTime;
    /**
     * 揽件结束时间
     */
    @ApiModelProperty(value = "揽件结束时间(yyyy-MM-dd HH:mm:ss)", example = "2019-09-26 19:18:07", position = 25, required = false)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date collectEndTime;
    /**
     * 数量
     */
    @ApiModelProperty(value = "数量", position = 26, example = "1", required = false)
    private Integer quantity;
    /**
     * 体积
     */
    @ApiModelProperty(value = "体积", position = 27, example = "0", required = false)
    private Integer volume;
    /**
     * 备注
     */
    @ApiModelProperty(value = "备注", position = 28, example = "", required = false)
    private String remark;
    /**
     * 商品名称
     */
    @ApiModelProperty(value = "商品名称", position = 29, example = "发票", required = false)
    private String goodsName;
    /**
     * 商品列表
     */
    @ApiModelProperty(value = "商品列表", position = 34, example = "", required = false)
    private List<GoodsItem> goods;
}
