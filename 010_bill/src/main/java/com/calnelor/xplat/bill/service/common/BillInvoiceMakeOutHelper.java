/*
 * Stores invoice issuing settings and records issuing outcomes fetched from the open-platform
 * BillApi. saveInvoiceMakeOutInfo keeps one settings row per company, make type and invoice type.
 * updateInvoiceMakeOutResult follows an apply's bill invoice to its service organization and
 * company to build the query. It then writes the returned code, status and result back onto the
 * apply row. The last method finds an apply by invoice id.
 */
package com.calnelor.xplat.bill.service.common;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.calnelor.open.client.api.BillApi;
import com.calnelor.open.client.model.BillOperationResultParams;
import com.calnelor.open.client.model.Response;
import com.calnelor.xplat.bill.entity.BillInvoice;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutApply;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutInfo;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.repository.BillInvoiceMakeOutApplyMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMakeOutInfoMapper;
import com.calnelor.xplat.bill.repository.BillInvoiceMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.util.DateUtil;
import com.calnelor.xplat.bill.util.OpenApiUtil;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutInfoVo;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillInvoiceMakeOutHelper {
    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceMakeOutHelper.class);
    @Autowired
    BillInvoiceMakeOutInfoMapper billInvoiceMakeOutInfoMapper;
    @Autowired
    BillInvoiceMakeOutApplyMapper billInvoiceMakeOutApplyMapper;
    @Autowired
    BillApi billApi;
    @Autowired
    OrganizationMapper organizationMapper;
    @Autowired
    CompanyMapper companyMapper;
    @Autowired
    BillInvoiceMapper billInvoiceMapper;

    /**
     * Insert-or-update keyed on company_record_id, make_type and invoice_type. If a row matches,
     * the VO's properties are copied onto the first match and only updateTime is refreshed.
     * Otherwise a new row is inserted with both timestamps set. The saved entity is returned.
     */
    public BillInvoiceMakeOutInfo saveInvoiceMakeOutInfo(InvoiceMakeOutInfoVo invoiceMakeOutInfoVo){
        logger.info("[保存发票开具信息:]{}", JSON.toJSONString(invoiceMakeOutInfoVo));
        // A null or empty make type is set to "2" on the caller's own VO before the lookup, so the
        // query key and the saved row both use that value.
        if (StringUtils.isEmpty(invoiceMakeOutInfoVo.getMakeType())) {
            invoiceMakeOutInfoVo.setMakeType("2");
        }
        Wrapper<BillInvoiceMakeOutInfo> wrapper = new EntityWrapper()
                .eq("company_record_id", invoiceMakeOutInfoVo.getCompanyRecordId())
                .eq("make_type", invoiceMakeOutInfoVo.getMakeType())
                .eq("invoice_type", invoiceMakeOutInfoVo.getInvoiceType());
        List<BillInvoiceMakeOutInfo> result = billInvoiceMakeOutInfoMapper.selectList(wrapper);
        if (result.size() > 0){
            BillInvoiceMakeOutInfo billInvoiceMakeOutInfo = result.get(0);
            BeanUtils.copyProperties(invoiceMakeOutInfoVo,billInvoiceMakeOutInfo);
            // Set after copying, so the stored update time is this call's time, whatever the copy
            // carried.
            billInvoiceMakeOutInfo.setUpdateTime(DateUtil.curDate());
            billInvoiceMakeOutInfoMapper.updateById(billInvoiceMakeOutInfo);
            return billInvoiceMakeOutInfo;
        } else {
            BillInvoiceMakeOutInfo billInvoiceMakeOutInfo = new BillInvoiceMakeOutInfo();
            BeanUtils.copyProperties(invoiceMakeOutInfoVo,billInvoiceMakeOutInfo);
            billInvoiceMakeOutInfo.setCreateTime(DateUtil.curDate());
            billInvoiceMakeOutInfo.setUpdateTime(DateUtil.curDate());
            billInvoiceMakeOutInfoMapper.insert(billInvoiceMakeOutInfo);
            return billInvoiceMakeOutInfo;
        }
    }


    /**
     * Each lookup result here is dereferenced, so the apply's bill invoice, that invoice's service
     * organization and its service company must all exist. The request carries the apply's serial
     * number, the organization's tenant number and the invoice company id passed through
     * OpenApiUtil.encryptDes.
     */
    public void updateInvoiceMakeOutResult(BillInvoiceMakeOutApply billInvoiceMakeOutApply){
        BillInvoice billInvoice = billInvoiceMapper.selectById(billInvoiceMakeOutApply.getBillInvoiceRecordId());
        Organization organization = organizationMapper.selectById(billInvoice.getServiceOrgRecordId());
        Company serviceCompany = companyMapper.selectById(billInvoice.getServiceCompanyRecordId());
        BillOperationResultParams billOperationResultParams = new BillOperationResultParams();
        billOperationResultParams.setSerialNo(billInvoiceMakeOutApply.getSerialNo());
        billOperationResultParams.setTenantNo(organization.getTenantNo());
        billOperationResultParams.setCompanyId(OpenApiUtil.encryptDes(serviceCompany.getInvoiceCompanyId()));

        logger.info(String.format("调用开放平台查询发票开具结果接口，请求参数 %s", JSON.toJSONString(billOperationResultParams)));

        Response response = billApi.billOperationResult(billOperationResultParams);
        // The response code is set on the in-memory apply for every response, but it reaches the
        // database only in the code 1 branch. Any other code leaves the stored row unchanged.
        billInvoiceMakeOutApply.setCode(response.getCode());
        if(response.getCode().intValue()== 1) {
            Map result = (Map) response.getResult();
            // The result map holds status as an Integer, which is stored as its string form, for
            // example 1 becomes "1". The status is saved even when it is not "1"; in that case
            // resultType and result keep their earlier values.
            String status = ((Integer) result.get("status")).toString();
            billInvoiceMakeOutApply.setStatus(status);
            if ("1".equals(status)){//操作结果出来时
                billInvoiceMakeOutApply.setResultType((String) result.get("resultType"));//结果,object: 成功或失败数据，如果是开票申请，成功 data 为发票
                // The data element is stored as a JSON string, whatever its shape.
                billInvoiceMakeOutApply.setResult(JSON.toJSONString(result.get("data")));
            }
            billInvoiceMakeOutApplyMapper.updateById(billInvoiceMakeOutApply);
        }
    }

    /**
     * Returns the first apply whose invoice_id matches, or null. The id is not checked for blank
     * first.
     */
    public BillInvoiceMakeOutApply getBillInvoiceMakeOutApplyByInvoiceId(String invoiceId){
        Wrapper<BillInvoiceMakeOutApply> wrapper = new EntityWrapper().eq("invoice_id", invoiceId);
        List<BillInvoiceMakeOutApply> billInvoiceMakeOutApplyList = billInvoiceMakeOutApplyMapper.selectList(wrapper);
        return billInvoiceMakeOutApplyList.isEmpty()?null:billInvoiceMakeOutApplyList.get(0);
    }
}
