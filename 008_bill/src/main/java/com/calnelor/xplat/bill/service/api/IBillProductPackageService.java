package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.dto.ProductPackageDto;
import com.calnelor.xplat.bill.vo.BillProductPackageVo;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Service package maintenance, including the companies linked to a package by tax number.
 */
public interface IBillProductPackageService{

    /**
     * 新增服务包
     * @param billProductPackageVo
     * @return
     */
    Boolean addProductPackage(BillProductPackageVo billProductPackageVo);

    /**
     * 查询服务包
     * @param currentPage
     * @param pageNo
     * @param pageSize
     * @return
     */
    Page queryPackageList(String productPackageId,Integer currentPage,Integer pageNo,Integer pageSize);

    /**
     * 删除服务包
     *
     * @param packageId
     * @return
     */
    Boolean deletePackage(Long packageId);



    /**
     * Package detail by numeric package id. The sibling queryPackageDetailById has the same
     * signature and return type, but they are distinct methods, so check which one a caller relies
     * on.
     */
    ProductPackageDto getPackageDetailById(Long packageId);

    /**
     * Same id-in, DTO-out shape as getPackageDetailById. findByPackageCode looks up by package
     * code instead.
     */
    ProductPackageDto queryPackageDetailById(Long packageId);

    /**
     * 根据产品包和产品服务的关联记录id更改套餐包的使用状态
     *
     * @param recordId
     * @return
     */
    Boolean updateStatusByRecordId(Long recordId, Integer status);

    /**
     * 校验套餐包的状态
     * @param recordIds 产品包和产品服务的关联记录id
     * @return 状态不为一可
     */
    List<String> verifyPackageStatus(List<Long> recordIds);

    /**
     * 服务包链接的公司
     * @param packageId
     * @param companyName
     * @param taxNum
     * @param pageNo
     * @param pageSize
     * @return companyInfo companyName taxNum
     */
    Page queryPackageLinkCompany(Long packageId, String companyName, String taxNum, Integer pageNo, Integer pageSize);

    /**
     * 从excel里导入纳税人识别号
     * @param packageId
     * @param file
     */
    void importTaxNum(Long packageId, MultipartFile file);

    /**
     * 删除服务包企业
     * @param ids
     */
    void deleteTaxNum(List<Long> ids);

    /**
     * 根据服务包编号查找服务包
     *
     * @param serviceCode
     * @return
     */
    ProductPackageDto findByPackageCode(String serviceCode);
}
