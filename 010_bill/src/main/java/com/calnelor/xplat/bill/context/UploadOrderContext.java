/*
 * Keeps the order upload being processed in a per-thread slot that TransmittableThreadLocal also
 * hands to tasks run through TTL-aware executors; callers pair set with clear.
 */
package com.calnelor.xplat.bill.context;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.calnelor.xplat.bill.excel.entity.OrderUpload;

public class UploadOrderContext {
	
	//保存 订单上传信息
	private static final TransmittableThreadLocal<OrderUpload> UPLOAD_ORDER_CONTEXT = new TransmittableThreadLocal<>();
	
	public static void set(OrderUpload model) {
		UPLOAD_ORDER_CONTEXT.set(model);
	}
	
	public static OrderUpload get() {
		return UPLOAD_ORDER_CONTEXT.get();
	}
	
	
	public static void clear() {
		UPLOAD_ORDER_CONTEXT.remove();
	}

}
