/*
 * Reads an order's usage-package measures, each with remain_amount computed in SQL, either for one
 * measure code or for all codes.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import org.apache.ibatis.annotations.Select;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplat.bill.model.OrderDetailMeasureModel;
import com.calnelor.xplat.bill.entity.OrderDetailMeasure;

/**
 * OrderDetailMeasure 表的 Mapper
 */
public interface OrderDetailMeasureMapper extends BaseMapper<OrderDetailMeasure> {

    /**
     * remain_amount is total_amount minus used_amount, so 1000 total and 250 used gives 750. It is
     * null if either column is null.
     */
    @Select("SELECT *, total_amount - used_amount AS remain_amount FROM order_detail_measure WHERE order_id = #{orderId} AND measure_code = #{measureCode}")
    List<OrderDetailMeasureModel> findOrderPackageMeasureBy(@Param("orderId") Long orderId, @Param("measureCode") String measureCode);

    /**
     * Same columns as findOrderPackageMeasureBy, without the measure_code filter.
     */
    @Select("SELECT *, total_amount - used_amount AS remain_amount FROM order_detail_measure WHERE order_id = #{orderId}")
    List<OrderDetailMeasureModel> queryOrderMeasureBy(@Param("orderId") Long orderId);
}
