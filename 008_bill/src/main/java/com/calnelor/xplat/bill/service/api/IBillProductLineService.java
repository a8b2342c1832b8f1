/*
 * Contract for managing product lines and what hangs off them, such as base attributes and service
 * packages. Reads come in three shapes: a MyBatis-Plus Page bounded by page number and size, a
 * ServicePackagePage built from a query object, or an unpaged list of every line. Writes take view
 * or DTO objects and either return the saved model or report success as a Boolean.
 */
package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.dto.RelationLineAttrDto;
import com.calnelor.xplat.bill.model.BillProductLineModel;
import com.calnelor.xplat.bill.vo.BillProductLineVo;
import com.calnelor.xplat.bill.vo.ServicePackagePage;
import com.calnelor.xplat.bill.vo.ServicePackageQueryVo;

import java.util.List;

public interface IBillProductLineService {

    /**
     * 查询全部的产品线信息
     * @return
     */
    Page getList(Integer currentPage,Integer pageSize);

    /**
     * 产品线新增修改
     * @param billProductLineVo
     * @return
     */
    BillProductLineModel updateProductLine(BillProductLineVo billProductLineVo);

    /**
     * 删除产品线
     * @param id
     * @return
     */
    Boolean deleteProductLine(Long id);

    /**
     * 查询全部的产品线信息
     * @return
     */
    List<BillProductLineModel> getProductLineList();

    /**
     * 设置产品线的基础属性
     * @param relationLineAttrDto
     * @return
     */

    Boolean saveLineAttrRelation(RelationLineAttrDto relationLineAttrDto);

    /**
     * 查询服务包列表
     *
     * @param servicePackageQueryVo
     * @return
     */
    ServicePackagePage queryServicePackages(ServicePackageQueryVo servicePackageQueryVo);
}
