package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.dto.ContractCloseDto;
import com.calnelor.xplat.bill.dto.ContractInfoDto;
import com.calnelor.xplat.bill.dto.OrderDetailInfoDto;
import com.calnelor.xplat.bill.dto.OrderQueryCondition;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.CompanyContractModel;
import com.calnelor.xplat.bill.model.OrderDetailModel;
import com.calnelor.xplat.bill.model.OrderModel;
import com.calnelor.xplat.bill.model.OrderPackageDetailModel;
import com.calnelor.xplat.bill.model.OrderPriceModel;
import com.calnelor.xplat.bill.model.PlanUsageInfoModel;
import com.calnelor.xplat.bill.model.ServiceResponse;
import com.calnelor.xplat.bill.response.Result;
import com.calnelor.xplat.bill.vo.BuyPackageParam;
import com.calnelor.xplat.bill.vo.NewOrderVo;
import com.calnelor.xplat.bill.vo.OrderActiveDateVo;
import com.calnelor.xplat.bill.vo.OrderDetailVo;
import com.calnelor.xplat.bill.vo.OrderDiscountVo;
import com.calnelor.xplat.bill.vo.OrderPaymentStatusVo;
import com.calnelor.xplat.bill.vo.OrderVo;
import com.calnelor.xplat.bill.vo.PreOrderVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.skife.config.Param;
import org.springframework.web.multipart.MultipartFile;

/**
 * 订单相关服务类
 *
 */
public interface IOrderService {

	/**
	 * 关闭订单
	 * @param orderId
	 * @return<br>
	 */
	public Boolean closeOrder(Long orderId);

	/**
	 * 查询订单的详情信息列表
	 * @param orderId
	 * @return
	 */
	public List<OrderDetailModel> queryOrderDetailList(Long orderId);

	/**
	 *  查询订单详情中套餐包的详细信息
	 * @param orderDetailId
	 * @return
	 */
	public Map<String,Object> queryOrderPackageDetails(Long orderDetailId);

	/**
	 * 调整订单详情的有效期et_bill_companyAdjustRecord
	 * @param orderDetailVo
	 * @return<br>
	 */
	public Boolean adjustService(OrderDetailVo orderDetailVo);

	/**
	 * 查询订单基本信息
	 * @param orderId
	 * @return
	 */
	public OrderModel queryOrderById(Long orderId);

	/**
	 * 创建订单
	 * @param orderVo
	 * @return
	 */
	public OrderModel createOrder(OrderVo orderVo);

	/**
	 * Takes a list of PreOrderVo and returns one OrderPriceModel. Declares the checked
	 * BillServiceException, which callers must handle.
	 */
	public OrderPriceModel createPreOrder(List<PreOrderVo> preOrderVoList) throws BillServiceException;

	//验证订单 是否视为提交订单
	public Map verifySubmitOrder(List<Long> orderList, Long companyId);

	/**
	 * 更新订单状态
	 * @param invoiceId
	 * @param invoicePrice<br>
	 */
    public Boolean updateOrderStatusByInvoiceId(String invoiceId, BigDecimal invoicePrice);

	/**
	 * 暂停服务
	 * @param orderDetailVo
	 * @return
	 */
	public Boolean pauseService(OrderDetailVo orderDetailVo);
	/**
	 * 恢复服务
	 * @param orderDetailVo
	 * @return
	 */
	public Boolean resumeService(OrderDetailVo orderDetailVo);

	/**
	 * 更新订单金额
	 * @param orderDiscountVo
	 * @return
	 */
	public Boolean updateOrderAmount(OrderDiscountVo orderDiscountVo);

	/**
	 * 创建升级订单
	 * @param orderVo
	 */
	public void createUpgradeOrder(OrderVo orderVo);

	/**
	 * 查询单个订单详情信息
	 * @param orderDetailId
	 * @return
	 */
	public OrderDetailInfoDto queryOrderDetailInfo(Long orderDetailId);

	/**
	 * 查询应用总资量及当前已使用量和剩余资量
	 * @param productCode
	 * @return
	 */
	public PlanUsageInfoModel queryPlanUsageInfo(String productCode);

	/**
	 * paas 创建订单接口
	 * @param appId
	 * @param userId
	 * @param taxCode
	 * @return
	 */
	public ServiceResponse createOrderForPaaS(String appId, String userId, String taxCode);

	/**
	 *  根据 外部订单号， 判断 是否已经 有了创建的订单信息（包含失败的）
	 * @param orderNo
	 * @return
	 */
	public boolean isOrderExistByExt(String orderNo);

	/**
	 *  对接合同 合同模版新购， 合同模版存在的前提下
	 * @param contractInfoDto 合同信息
	 * @param refOrderId 订单号，因为 升级和续费 可能不小心重复调用到， 使用单号做判断
	 * @return
	 */
	public Result createOrderByContract(ContractInfoDto contractInfoDto, String refOrderId);

	/**
	 * Overload without refOrderId. Unlike the variant above, it gets no order number to check
	 * repeated upgrade or renewal calls against.
	 */
	Result createOrderByContract(ContractInfoDto contractInfoDto);

	/**
	 *  对接合同， 合同停用 合同关闭 订单， 要求 确保 订单是一次购买客户购买行为。
	 *  不要求订单号
	 *
	 * @param contractCloseDto 合同信息
	 * @param productCode 服务代码
	 * @return
	 */
	public Result closeOrderByContract(ContractCloseDto contractCloseDto, String productCode);

	/**
	 * 关闭订单 合同关闭
	 * @param contractCloseDto
	 * @return
	 */
	public Result closeOrderByContract(ContractCloseDto contractCloseDto);

	/**
	 * Takes a single contactOrderId, unlike closeOrderByContract, which takes a ContractCloseDto.
	 */
	Boolean closeContactOrder(Long contactOrderId);

	/**
	 * Batch call: a list of NewOrderVo in, a list of OrderModel out.
	 */
	List<OrderModel> addOrder(List<NewOrderVo> newOrderVo);

	/**
	 * Overloaded with signContract(Long companyId). A bare null argument is ambiguous between
	 * String and Long and won't compile without a cast.
	 */
	List<CompanyContractModel> signContract(String taxNum);

	/**
	 * 根据企业id 签署电子合同
	 * @param companyId
	 * @return List<CompanyContractModel>
	 */
	List<CompanyContractModel> signContract(Long companyId);

	public void downloadExcelTemplate(HttpServletResponse response);

	<T> T uploadOrder(MultipartFile file);

	/**
	 * Writes the export into the servlet response; filters come from the same OrderQueryCondition
	 * used by queryOrderList.
	 */
	public void exportOrderList(HttpServletResponse response, OrderQueryCondition orderQueryCondition);


	/**
	 * Returns void, so callers cannot tell from the return value whether any status changed.
	 */
	void updateContractStatus(Long packageId);

	/**
	 * 商品中心服务开通（或生效取消）的异步通知接口
	 * @param productCode
	 * @param accountNo
	 */
	void callbackNotify(String productCode, String accountNo);

	/**
	 * 更新提前开通订单的有效日期
	 * @param orderActiveDateVo
	 * @return
	 */
	Boolean updateActiveDate(OrderActiveDateVo orderActiveDateVo);


	/**
	 * 退款订单
	 * @param orderId
	 * @return
	 */
	OrderModel refundOrder(Long orderId);

	/**
	 * Keyed by orderId alone; returns a vo rather than a model.
	 */
	public OrderPaymentStatusVo queryOrderPaymentStatus(Long orderId);

	//查询订单详细信息列表
	public Page queryOrderList(OrderQueryCondition orderQueryCondition);
	
	//获取大数据异业合作和销项试用的试用套餐
    public OrderModel findBgyTrialOrder(@Param("companyId")Long companyId);

    /**
     * Returns void, so callers get no result to test.
     */
    void checkBuyPackageParam(BuyPackageParam buyPackageParam);

    /**
     * Keyed by orderId, unlike queryOrderPackageDetails, which takes an orderDetailId and returns
     * a Map.
     */
    List<OrderPackageDetailModel> queryOrderPackageDetailsByOrderId(Long orderId);
}
