package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.BillCallbackModel;
import com.calnelor.xplat.bill.model.CallbackModel;
import com.calnelor.xplat.bill.vo.CallbackVo;

import io.cloudevents.CloudEvent;

/**
 * Register and delete take the same first seven arguments in the same order, and delete only drops
 * remark. Change both together so callers passing positional strings don't shift fields.
 */
public interface ICallbackService {

	/**
	 * 主动调用回调接口
	 * @param callbackVo
	 * @return
	 */
	public Boolean callback(CallbackVo callbackVo);

	/**
	 * 发推送：
	 * @param notificationSystemNo
	 * @param eventType
	 * @param callbackUrl
	 * @param key
	 * @param isUse
	 * @param startTime
	 * @param endTime
	 * @param remark
	 * @return
	 */
	public Boolean addRegisterNotificationCallback(String notificationSystemNo, String eventType, String callbackUrl, String key,
										   String isUse, String startTime, String endTime, String remark);

	/**
	 * 删除推送
	 * @param notificationSystemNo
	 * @param eventType
	 * @param callbackUrl
	 * @param key
	 * @param isUse
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Boolean delRegisterNotificationCallback(String notificationSystemNo, String eventType, String callbackUrl, String key,
									  String isUse, String startTime, String endTime);

	/**
	 * Returns a single CallbackModel, not a list, for the given system, tenant, event type and app
	 * id.
	 */
	public CallbackModel queryRegisterNotificationCallback(String notificationSystemNo, String tenantId, String eventType,
												   String appId);

	/**
	 * Takes only system and event type, with no URL, key or time window, unlike the register and
	 * delete calls.
	 */
	public Boolean pushNotification(String notificationSystemNo, String eventType);

	/**
	 * 保存推送tyson里面的数据
	 * @param cloudEvent
	 * @param billCallbackModel
	 * @return
	 */
	public Integer saveEventData(CloudEvent cloudEvent, BillCallbackModel billCallbackModel);

}
