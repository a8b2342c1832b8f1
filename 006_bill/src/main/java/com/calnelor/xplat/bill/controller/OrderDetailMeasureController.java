/*
 * Handles usage-measure requests for orders: reporting usage, listing it by order, changing one
 * record, triggering a total-usage computation, reading usage logs by message id or by tax number
 * and product codes, and checking whether a service is open with enough remaining quota. Each
 * endpoint delegates to the measure service and wraps the result through BillResponseService. Only
 * the service-status check also calls the external service, chains several measure-service steps,
 * and returns the external service's latest-order data alongside a boolean.
 */
package com.calnelor.xplat.bill.controller;

import com.calnelor.xplat.bill.security.annotation.WithoutAuth;
import com.calnelor.xplat.bill.model.OrderDetailMeasureLogModel;
import com.calnelor.xplat.bill.model.OrderDetailMeasureModel;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.api.IExternalService;
import com.calnelor.xplat.bill.service.api.IOrderDetailMeasureService;
import com.calnelor.xplat.bill.vo.OrderDetailMeasureUpdateVo;
import com.calnelor.xplat.bill.vo.OrderUsageMeasureVo;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Annotated as a plain Controller rather than a RestController. This still works because every
 * handler returns a ResponseEntity, which Spring writes as the response body without needing
 * ResponseBody.
 */
@Controller
@RequestMapping("/bill/order/v1/measure")
public class OrderDetailMeasureController {
    private static final Logger logger = LoggerFactory.getLogger(OrderDetailMeasureController.class);

    @Autowired
    private IOrderDetailMeasureService orderDetailMeasureService;

    @Autowired
    private BillResponseService billResponseService;

    @Autowired
    private IExternalService externalService;

    @PostMapping("/usage")
    @ApiOperation(value = "上报用量", notes = "上报用量")
    public ResponseEntity<Resp> usage(@RequestBody OrderUsageMeasureVo vo) {
        List<OrderDetailMeasureModel> orderDetailMeasureModels = orderDetailMeasureService.useOrderMeasure(vo);
        return billResponseService.success(orderDetailMeasureModels);
    }

    @GetMapping("/usage")
    @ApiOperation(value = "查询用量", notes = "查询用量")
    public ResponseEntity<Resp> findUsage(@RequestParam(name = "orderId", required = false) Long orderId) {
        List<OrderDetailMeasureModel> orderDetailMeasureModels = orderDetailMeasureService.queryOrderMeasureBy(orderId);
        return billResponseService.success(orderDetailMeasureModels);
    }
    
    @PutMapping("/usage/{id}")
    @ApiOperation(value = "更改用量", notes = "更改用量")
    public ResponseEntity<Resp> resetUsage(@PathVariable(name = "id") Long id, @RequestBody OrderDetailMeasureUpdateVo vo) {
        OrderDetailMeasureModel orderDetailMeasureModel = orderDetailMeasureService.updateOrderMeasure(id, vo);
        return billResponseService.success(orderDetailMeasureModel);
    }

    @PostMapping("/usage/count")
    @ApiOperation(value = "总用量计算", notes = "总用量计算")
    public ResponseEntity<Resp> usageCount(@RequestParam(name = "invoiceId", required = false) String invoiceId,
                                           @RequestParam(name = "orderId", required = false) Long orderId) {

        // The returned model is always a freshly constructed, unfilled instance, and nothing
        // computed is read back into it, so callers get only a success signal.
        OrderDetailMeasureModel model = new OrderDetailMeasureModel();
        // invoiceId takes precedence when both are given: with invoiceId "A1" and orderId 7, only
        // the invoice overload runs. When neither is given, no computation happens and the empty
        // model is still returned.
        if (StringUtils.isNotEmpty(invoiceId)) {
            orderDetailMeasureService.addOrderMeasureBy(invoiceId);
        } else if (orderId != null) {
            orderDetailMeasureService.addOrderMeasureBy(orderId);
        }
        return billResponseService.success(model);
    }
    
    @GetMapping("/usage-info/{msgId}")
    @ApiOperation(value = "查询用量的上报", notes = "查询用量的上报")
    public ResponseEntity<Resp> queryUsageInfo(@PathVariable(name = "msgId") String msgId) {
        OrderDetailMeasureLogModel orderDetailMeasureLogBy = orderDetailMeasureService.findOrderDetailMeasureLogBy(msgId);
        return billResponseService.success(orderDetailMeasureLogBy);
    }

    @GetMapping("/usage-info")
    @ApiOperation(value = "查询用量使用明细", notes = "查询用量使用明细")
    public ResponseEntity<Resp> queryUsageInfoBy(@RequestParam(name = "taxNum") String taxNum,
                                                 @RequestParam(name = "attributeKeyCode") String attributeKeyCode,
                                                 @RequestParam(name = "attributeValueCode") String centralCode,
                                                 @RequestParam(name = "productFeatureCode") String featureCode) {

        List<OrderDetailMeasureLogModel> list = orderDetailMeasureService.queryOrderMeasureUsageHistory(taxNum, attributeKeyCode, centralCode, featureCode);
        return billResponseService.success(list);
    }

    @WithoutAuth
    @PostMapping("/queryServiceStatus")
    @ApiOperation(value = "查询用户是否开通指定产品服务及余量是否充足", notes = "查询用户是否开通指定产品服务及余量是否充足")
    public ResponseEntity<Resp> queryServiceStatus(@RequestBody OrderUsageMeasureVo vo) throws Exception {
        // Both external calls pass null as the second argument, and both run before result is
        // checked, so the latest-order data is fetched even when the service is not open.
        Boolean result = externalService.queryServiceStatus(vo.getTaxNum(), null,vo.getAttributeKeyCode(), vo.getAttributeValueCode(), vo.getProductFeatureCode());
        Object data = externalService.queryLatestOrder(vo.getTaxNum(), null, vo.getAttributeKeyCode(), vo.getAttributeValueCode(), vo.getProductFeatureCode());

        // A service that is not open returns false at once and skips the usage checks below.
        if (!result) {
            return billResponseService.successData(result, data);
        }

        List<OrderDetailModel> usageOrderDetailList = orderDetailMeasureService.findUsageOrderDetail(vo);
        // With no usage-type order details there is nothing to measure, so the answer is true.
        if (CollectionUtils.isEmpty(usageOrderDetailList)) {
            return billResponseService.successData(true, data);
        }

        // Reduces the details to distinct product ids before filtering by feature and attribute
        // codes; for example, details for products 5, 5 and 9 become [5, 9].
        List<Long> productIdList = usageOrderDetailList.stream().map(OrderDetailModel::getProductRecordId).distinct().collect(Collectors.toList());

        productIdList = orderDetailMeasureService.filterProductBy(vo.getProductFeatureCode(), vo.getAttributeKeyCode(), vo.getAttributeValueCode(), productIdList);

        // If filtering leaves no product, remaining usage is not checked and the answer is true.
        if (CollectionUtils.isEmpty(productIdList)) {
            return billResponseService.successData(true, data);
        }

        // Only at this step does the outcome depend on remaining usage: the measure service
        // decides from the filtered product ids, the full detail list and the request.
        result = orderDetailMeasureService.tryUseOrderMeasure(productIdList, usageOrderDetailList, vo);

        return billResponseService.successData(result, data);
    }

}
