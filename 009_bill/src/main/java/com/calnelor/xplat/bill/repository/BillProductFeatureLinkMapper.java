/*
 * Lists a product's undeleted features through bill_product_feature_link in sort_no order; it runs
 * the same query as getFeatureByProductId in BillProductFeatureMapper but maps rows to
 * BillProductFeatureModel.
 */
package com.calnelor.xplat.bill.repository;

import java.util.List;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplat.bill.model.BillProductFeatureModel;
import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.BillProductFeatureLink;

/**
 * <p>
 * 产品功能包关联 Mapper 接口
 * </p>
 */
public interface BillProductFeatureLinkMapper extends BaseMapper<BillProductFeatureLink> {

    @Select("SELECT f.* FROM bill_product_feature f JOIN bill_product_feature_link fl ON fl.feature_record_id = f.record_id"
            + " WHERE fl.product_record_id = #{productRecordId} AND f.is_delete = 0 ORDER BY f.sort_no")
    List<BillProductFeatureModel> queryProductFeatureInfos(@Param("productRecordId") Long productRecordId);
}
