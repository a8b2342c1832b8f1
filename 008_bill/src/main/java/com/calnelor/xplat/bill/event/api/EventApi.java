/*
 * Declares handle, which turns one CallbackVo into a list of CallbackDataDto results.
 */
package com.calnelor.xplat.bill.event.api;

import com.calnelor.xplat.bill.dto.CallbackDataDto;
import com.calnelor.xplat.bill.vo.CallbackVo;

import java.util.List;

public interface EventApi {

    List<CallbackDataDto> handle(CallbackVo callbackVo);

}
