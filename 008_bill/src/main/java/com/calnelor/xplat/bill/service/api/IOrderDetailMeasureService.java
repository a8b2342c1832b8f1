package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.OrderDetailMeasureLogModel;
import com.calnelor.xplat.bill.model.OrderDetailMeasureModel;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.vo.OrderDetailMeasureUpdateVo;
import com.calnelor.xplat.bill.vo.OrderDetailMeasureVo;
import com.calnelor.xplat.bill.vo.OrderUsageMeasureVo;

import java.util.List;

/**
 * 服务类
 * 
 *
 */
public interface IOrderDetailMeasureService {

	/**
	 * 创建打款记录
	 * @param orderDetailMeasureVo
	 */
	public void addOrderMeasure(OrderDetailMeasureVo orderDetailMeasureVo);

	/**
	 * 查询消耗,内部方法
	 * @param orderUsageMeasureVo
	 * @return
	 */
	public List<OrderDetailMeasureModel> useOrderMeasure(OrderUsageMeasureVo orderUsageMeasureVo);

	/**
	 * 查询可用计量单位信息
	 * @param appId
	 * @param tennantId
	 * @param taxNumCode
	 */
	public void queryOrderMeasure(String appId, String tennantId, String taxNumCode);

	/**
	 * 查询消耗使用日志
	 */
	public List<OrderDetailMeasureLogModel> queryOrderMeasureUsageHistory(String appId, String tennantId, String taxNumCode, String modelType);

	/**
	 * Overloaded with addOrderMeasureBy(String orderNo). A bare null argument is ambiguous between
	 * Long and String and won't compile without a cast.
	 */
	public void addOrderMeasureBy(Long orderDetailId);

	/**
	 * Returns a list, so one orderDetailId can yield several measure models.
	 */
	public List<OrderDetailMeasureModel> queryOrderMeasureBy(Long orderDetailId);

	public void addOrderMeasureBy(String orderNo);

	/**
	 *  查询出 购买的 订单列表
	 * @param orderUsageMeasureVo
	 * @return
	 */
	public List<OrderDetailModel> findUsageOrderDetail(OrderUsageMeasureVo orderUsageMeasureVo);

	/**
	 *  查询 10个产品， 哪个有库存 返回有库存的 所有产品列表
	 * @param appId
	 * @param tennantId
	 * @param taxnum
	 * @param measureProductList
	 * @return
	 */
	public List<Long> filterProductBy(String appId, String tennantId, String taxnum, List<Long> measureProductList);

	/**
	 *  FALSE 库存不足失败
	 *  TRUE  成功
	 * @param orderDetailIdList
	 * @param orderDetailMeasureUsageModelList
	 * @param orderUsageMeasureVo
	 * @return
	 */
	public Boolean tryUseOrderMeasure(List<Long> orderDetailIdList,
			List<OrderDetailModel> orderDetailMeasureUsageModelList, OrderUsageMeasureVo orderUsageMeasureVo);

	/**
	 * Looks up a single log model by measureNo.
	 */
	public OrderDetailMeasureLogModel findOrderDetailMeasureLogBy(String measureNo);

	/**
	 * correlationId is passed separately from the update vo, and the updated model is returned.
	 */
	OrderDetailMeasureModel updateOrderMeasure(Long correlationId, OrderDetailMeasureUpdateVo orderDetailMeasureUpdateVo);
}
