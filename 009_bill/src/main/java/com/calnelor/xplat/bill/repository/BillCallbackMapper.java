/*
 * Reads active callback settings from bill_callback, either by walking from a plan code up to its
 * product line or directly by identification code; both return only identification_code and
 * callback_value, and null when no active row matches.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplat.bill.model.BillCallbackModel;
import com.calnelor.xplat.bill.entity.BillCallback;

/**
 * <p>
 * 回调配置 Mapper 接口
 * </p>
 */
public interface BillCallbackMapper extends BaseMapper<BillCallback> {

    /**
     * The plan code leads to its product, the product to its product line, and the line's code is
     * matched against identification_code; LIMIT 1 keeps one row if several are active.
     */
    @Select("SELECT c.identification_code, c.callback_value FROM bill_callback c"
            + " JOIN bill_product_line l ON l.code = c.identification_code JOIN bill_product p ON p.product_line_id = l.record_id"
            + " JOIN bill_product_plan pl ON pl.product_record_id = p.record_id"
            + " WHERE pl.code = #{planCode} AND c.is_active = 1 LIMIT 1")
    BillCallbackModel selectCallbackValue(@Param("planCode") String planCode);

    @Select("SELECT identification_code, callback_value FROM bill_callback"
            + " WHERE identification_code = #{identificationCode} AND is_active = 1 LIMIT 1")
    BillCallbackModel selectCallbackInfoByIdentificationCode(@Param("identificationCode") String identificationCode);
}
