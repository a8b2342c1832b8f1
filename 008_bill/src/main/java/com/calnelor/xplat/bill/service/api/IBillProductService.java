package com.calnelor.xplat.bill.service.api;

import com.baomidou.mybatisplus.plugins.Page;
import com.calnelor.xplat.bill.dto.FileDto;
import com.calnelor.xplat.bill.dto.ProductPackageLinkDto;
import com.calnelor.xplat.bill.model.BaseBillProductModel;
import com.calnelor.xplat.bill.model.BillProductModel;
import com.calnelor.xplat.bill.model.BillProductPlanModel;
import com.calnelor.xplat.bill.vo.BillShoppingCartVo;
import com.calnelor.xplat.bill.vo.ProductDetailVo;
import com.calnelor.xplat.bill.vo.ProductOperationVo;
import com.calnelor.xplat.bill.vo.ProductQueryVo;

import java.util.Date;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 产品信息表 服务类
 * </p>
 *
 */
public interface IBillProductService {

    /**
     * 根据产品代码和名称进行产品查询分页
     *
     * @param productLineId
     * @param proName
     * @param proCode
     * @return
     */
    Page queryProductList(Long orgRecordId, String proCode, String proName, Long productLineId,String typeId,String  subTypeId, Integer status, Integer current, Integer size);

    /**
     * Long-form filter list; the overload below carries the same filters in a ProductQueryVo. The
     * featureName, industry, billType and measureCode filters arrive as strings, while the
     * update-time range arrives as Date.
     */
    Page queryAllProductList(Long orgRecordId, String proCode, String proName, Long productLineId,String typeId,String  subTypeId, Integer status, String featureName, String industry,String billType, String measureCode,Date updateTimeStart, Date updateTimeEnd, Integer current, Integer size);

    /**
     * Filters bundled in one value object.
     */
    Page queryAllProductList(ProductQueryVo vo);

    /**
     * Returns the created product model; editProduct returns nothing.
     */
    BillProductModel addProduct(ProductOperationVo productOperationVo);

    void editProduct(ProductOperationVo productOperationVo);

    /**
     * 产品编辑框查询信息
     *
     * @param productId
     * @return
     */
    BillProductModel getProductDetail(Long productId);

    /**
     * 进入产品管理页面查找基础产品
     * @param productLineRecordId
     * @return
     */
    List<BillProductModel> searchBasicProduct(Long productLineRecordId);

    /**
     * Edits from a ProductDetailVo and returns the product model. editProduct instead takes a
     * ProductOperationVo and returns nothing.
     */
    BillProductModel updateProduct(ProductDetailVo productDetailVo);

    /**
     * Takes the product code as a String, unlike the other product methods, which use a Long
     * productId.
     */
    boolean deleteProduct(String proCode);


    /**
     * 获取指定产品信息，包括该产品的关联信息
     * 当一个产品第一次被操作时，其关联信息会在此刻加载
     *
     * @param productId
     * @return
     */
    BillProductModel queryProductInfo(Long productId);

    /**
     * 用于共享信息
     *
     * @return
     */
    Page queryProducts(Long orgRecordId, String code, String name, String typeId, String subTypeId, String attribute,String attributeKeyCode,List<String> attributeValueCode,String productLineCode,Integer relationFlag, Long orderDetailRecordId,Integer current, Integer size);

    /***
     *
     * 通过id给产品名称
     * @param productId
     * @return
     */
    String queryAttrNameById(Long productId);

    /**
     * query product usages
     *
     * @param productRecordId
     * @param dateStart
     * @param dateEnd
     */
    void queryProductUsageInfo(Integer productRecordId, Date dateStart, Date dateEnd, Integer pageNo, Integer pageSize);

    /**
     * Unpaged, unfiltered list of products.
     */
    List<BillProductModel> getProductList();

    /**
     * 查询套餐信息
     * @param productPlanId 产品套餐ID
     * @return
     */
    BaseBillProductModel queryBaseProductInfo(Long productPlanId);


    Boolean verifyProductCode(String productCode);

    Page selectListProductPlan(Integer pageNum, Integer size, String searchTip);

    FileDto uploadFile(MultipartFile file);

    /**
     * 新增结算单
     *
     * @param billShoppingCartVo 仅仅suppliers的taxNum为空，其他都是必填
     * @return
     */
    List addSettlement(BillShoppingCartVo billShoppingCartVo);
    List<ProductPackageLinkDto> getProductListByProductLineRecordId(Long productLineId,String status);

    /**
     * Status is a plain Integer code. Both status changes return the updated model.
     */
    BillProductModel changeStatus(Long productId, Integer status);
    BillProductPlanModel changePlanStatus(Long planId, Integer status);

    Boolean addSettlementVerify(Long planRecordId);

    BillProductModel adjustProductAttr(BillProductModel billProductModel);
}
