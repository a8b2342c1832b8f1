/*
 * Exposes create, update, list and delete endpoints for BgyTaxNum rows under /bill/bgw/taxNum.
 * Rows are matched on the tax_num column through a MyBatis-Plus EntityWrapper. Update and delete
 * first select by tax number and then act by id on the first row found. Every result is wrapped by
 * BillResponseService.
 */
package com.calnelor.xplat.bill.controller;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.xplat.bill.constant.BGYType;
import com.calnelor.xplat.bill.entity.BgyTaxNum;
import com.calnelor.xplat.bill.response.BillResponseService;
import com.calnelor.xplat.bill.response.Resp;
import com.calnelor.xplat.bill.service.impl.BgyTaxNumServiceImpl;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bill/bgw")
public class BgyTaxNumController {

  @Autowired
  private BgyTaxNumServiceImpl bgyTaxNumService;

  @Autowired
  BillResponseService billResponseService;

  /**
   * Maps each BGYType name to a comma-separated tag string; for example, NOT_OVERLAP maps to
   * "1,2".
   */
  private static final Map<String, String> tagMapping = new HashMap<>();

  static {
    tagMapping.put(BGYType.OVERLAP.name(), "0");
    tagMapping.put(BGYType.NOT_OVERLAP.name(), "1,2");
    tagMapping.put(BGYType.NEW_ADD.name(), "3");
  }

  @PostMapping("/taxNum")
  public ResponseEntity<Resp> addTaxNum(@RequestBody TaxNum taxNum) {
    BgyTaxNum bgyTaxNum = new BgyTaxNum();

    bgyTaxNum.setTaxNum(taxNum.getTaxNum());
    // type is a primitive int in the request body, so an omitted type is stored as 0.
    bgyTaxNum.setType(taxNum.getType());
    bgyTaxNum.setTag(taxNum.getTags());
    bgyTaxNum.setCouponDisDate(taxNum.getCouponDisDate());

    boolean result = bgyTaxNumService.insert(bgyTaxNum);
    return billResponseService.success(result);
  }


  @PutMapping(value = "/taxNum/{taxNum}")
  public ResponseEntity<Resp> updateTags(
      @PathVariable String taxNum,
      @RequestParam String tags,
      @RequestParam(required = false) Integer type,
      @RequestParam(required = false) @DateTimeFormat(pattern = "yyyy-MM-dd") Date couponDisDate
  ) {
    // Besides rejecting blank tags, the length check catches strings made only of commas: ",,"
    // splits to an empty array and is rejected, while "1,2" splits into two parts and passes.
    if (!StringUtils.hasText(tags) || tags.split(",").length < 1) {
      throw new IllegalArgumentException();
    }

    Wrapper<BgyTaxNum> wrapper = new EntityWrapper<>();
    // A blank tax number, or one that matches no rows, yields fail("NOT FOUND") rather than an
    // exception.
    if (StringUtils.hasText(taxNum)) {
      wrapper.eq("tax_num", taxNum);
    } else {
      return billResponseService.fail("NOT FOUND");
    }

    List<BgyTaxNum> bgyTaxNums = bgyTaxNumService.selectList(wrapper);
    if (bgyTaxNums == null || bgyTaxNums.size() < 1) {
      return billResponseService.fail("NOT FOUND");
    } else {
      // A fresh entity carrying only the id and the fields being changed is sent, rather than the
      // loaded row; the optional type and date are set only when supplied.
      BgyTaxNum updateEntity = new BgyTaxNum();
      updateEntity.setId(bgyTaxNums.get(0).getId());
      updateEntity.setTag(tags);
      if (null != couponDisDate) {
        updateEntity.setCouponDisDate(couponDisDate);
      }

      if (null != type) {
        updateEntity.setType(type);
      }

      boolean result = bgyTaxNumService.updateById(updateEntity);
      return billResponseService.success(result);
    }
  }

  @GetMapping("/taxNum")
  public ResponseEntity<Resp> findTaxNum(@RequestParam(required = false) String taxNum) {
    // Without a taxNum the wrapper has no condition, so every row is returned.
    Wrapper<BgyTaxNum> wrapper = new EntityWrapper<>();
    if (StringUtils.hasText(taxNum)) {
      wrapper.eq("tax_num", taxNum);
    }

    List<BgyTaxNum> bgyTaxNums = bgyTaxNumService.selectList(wrapper);
    return billResponseService.success(bgyTaxNums);
  }

  @DeleteMapping("/taxNum")
  public ResponseEntity<Resp> deleteTaxNum(@RequestParam(required = true) String taxNum) {
    Wrapper<BgyTaxNum> wrapper = new EntityWrapper<>();
    if (StringUtils.hasText(taxNum)) {
      wrapper.eq("tax_num", taxNum);
    } else {
      return billResponseService.fail("NOT FOUND");
    }

    List<BgyTaxNum> bgyTaxNums = bgyTaxNumService.selectList(wrapper);
    if (bgyTaxNums == null || bgyTaxNums.size() < 1) {
      return billResponseService.fail("NOT FOUND");
    }

    // Only the first matching row is deleted, even when several rows share the tax number.
    boolean result = bgyTaxNumService.deleteById(bgyTaxNums.get(0).getId());
    return billResponseService.success(result);
  }

  /**
   * 请求对象
   */
  @Data
  @ApiModel
  public static class TaxNum {

    @ApiModelProperty("供应商税号")
    private String taxNum;

    /**
     * The primitive int defaults to 0 when the field is missing from the JSON.
     */
    @ApiModelProperty("供应商税号类型，1=重叠，2=非重叠，3=新增")
    private int type;

    @ApiModelProperty("重叠供应商优惠卷发放时间")
    private Date couponDisDate;

    @ApiModelProperty("标签")
    private String tags;
  }

}
