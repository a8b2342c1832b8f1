/*
 * Reads and saves invoicing details for a company. Reading loads every invoicing row for the
 * company, converts each row to a model with its record id as text, and fills the tax number and
 * invoice title from the company record when that company exists. Saving passes the view object
 * unchanged to BillInvoiceMakeOutHelper, which does all the work.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillInvoiceMakeOutInfo;
import com.calnelor.xplat.bill.entity.Company;
import com.calnelor.xplat.bill.model.InvoiceMakeOutInfoModel;
import com.calnelor.xplat.bill.repository.BillInvoiceMakeOutInfoMapper;
import com.calnelor.xplat.bill.repository.CompanyMapper;
import com.calnelor.xplat.bill.service.api.IBillInvoiceMakeOutInfoService;
import com.calnelor.xplat.bill.service.common.BillInvoiceMakeOutHelper;
import com.calnelor.xplat.bill.vo.InvoiceMakeOutInfoVo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 功能说明：开票信息service
 * </p>
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class BillInvoiceMakeOutInfoServiceImpl extends ServiceImpl<BillInvoiceMakeOutInfoMapper, BillInvoiceMakeOutInfo>
        implements IBillInvoiceMakeOutInfoService {

    @Autowired
    BillInvoiceMakeOutInfoMapper billInvoiceMakeOutInfoMapper;
    @Autowired
    BillInvoiceMakeOutHelper billInvoiceMakeOutHelper;
    @Autowired
    private CompanyMapper companyMapper;

    @Override
    public List<InvoiceMakeOutInfoModel> getInvoiceMakeOutInfo(Long companyRecordId) {

        Wrapper<BillInvoiceMakeOutInfo> wrapper =
            new EntityWrapper<BillInvoiceMakeOutInfo>().eq("company_record_id", companyRecordId);
        // The company is loaded once and shared by every row in the mapping below.
        Company company = companyMapper.selectById(companyRecordId);
        return billInvoiceMakeOutInfoMapper.selectList(wrapper).stream()
            .map(billInvoiceMakeOutInfo -> {
                InvoiceMakeOutInfoModel temp = new InvoiceMakeOutInfoModel();
                BeanUtils.copyProperties(billInvoiceMakeOutInfo, temp);
                // The record id is converted to a String, so every row must carry a non-null
                // record id.
                temp.setRecordId(billInvoiceMakeOutInfo.getRecordId().toString());
                // When the company is found, its tax number and company name replace whatever the
                // copied row held; when it is missing, the row's own values are kept.
                if (company != null) {
                    temp.setTaxNum(company.getTaxNum());
                    temp.setInvoiceTitle(company.getCompanyName());
                }
                return temp;
            })
            .collect(Collectors.toList());
    }

    @Override
    public void saveInvoiceMakeOutInfo(InvoiceMakeOutInfoVo invoiceMakeOutInfoVo) {

        // All validation and persistence for saving is done by the helper; this method adds
        // nothing around the call.
        billInvoiceMakeOutHelper.saveInvoiceMakeOutInfo(invoiceMakeOutInfoVo);
    }
}
