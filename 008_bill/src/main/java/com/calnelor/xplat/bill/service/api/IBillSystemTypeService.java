package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.model.BillSystemTypeModel;
import com.calnelor.xplat.bill.vo.BillSystemTypeVo;

/**
 * System type maintenance. Both paged queries take currentPage and pageSize. The detail query
 * takes the system type id as a String, while deletion takes it as a Long.
 */
public interface IBillSystemTypeService{

    /**
     * 系统类型的分页查询
     * @param name 系统类型名称
     * @param code 系统类型code
     * @param currentPage 当前页
     * @param pageSize 每页展示条数
     * @return
     */
    Page querySystemTypeList(String name,String code,Integer currentPage,Integer pageSize);


    /**
     * 修改系统类型
     * @param billSystemTypeVo
     * @return
     */
    BillSystemTypeModel updateSystemType(BillSystemTypeVo billSystemTypeVo);


    /**
     * 根据ID删除系统类型
     * @param id 系统类型ID
     * @return
     */
    boolean deleteSystemType(Long id);


    /**
     * 系统类型下属字段的分页查询
     * @param id id
     * @param currentPage 当前页
     * @param pageSize 每页显示条数
     * @return
     */
    Page querySystemTypeDetailList(String id,Integer currentPage,Integer pageSize);

}
