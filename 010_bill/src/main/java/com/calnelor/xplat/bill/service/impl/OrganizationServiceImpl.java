/*
 * Manages Organization records. It creates them from a model, looks one up by record id, and lists
 * active organizations, optionally narrowed to vendors by seller flag. Every result is copied into
 * an OrganizationModel, so callers never receive the entity itself. All methods run in a
 * transaction that rolls back on any Exception.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.constant.SellerFlag;
import com.calnelor.xplat.bill.entity.Organization;
import com.calnelor.xplat.bill.enums.CustomizeExceptionEnum;
import com.calnelor.xplat.bill.enums.OrganizationStatusEnum;
import com.calnelor.xplat.bill.exception.BillServiceException;
import com.calnelor.xplat.bill.model.OrganizationModel;
import com.calnelor.xplat.bill.repository.OrganizationMapper;
import com.calnelor.xplat.bill.service.api.IOrganizationService;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Transactional(rollbackFor = Exception.class)
@Service
public class OrganizationServiceImpl extends ServiceImpl<OrganizationMapper, Organization> implements IOrganizationService {

    private final static Logger logger = LoggerFactory.getLogger(OrganizationServiceImpl.class);
    @Autowired
    private OrganizationMapper organizationMapper;

    /**
     * This returns the row count reported by insert, not the new record or its id.
     */
    public int createOrg(OrganizationModel organizationModel){
        Organization organization=new Organization();
        BeanUtils.copyProperties(organizationModel, organization);
        return organizationMapper.insert(organization);
    }
    @Override
    public OrganizationModel queryOrganizationById(Long recordId) {
        EntityWrapper<Organization> ew=new EntityWrapper<>();
        ew.eq("record_id", recordId);
        Wrapper<Organization> wrapper = ew;
        // selectOne comes from the ServiceImpl base and uses the wrapper built above, which
        // filters on the record_id column.
        Organization organization = selectOne(wrapper);
        // A missing organization raises BillServiceException with the
        // ORGANIZATION_CART_PARAM_ERROR code and message, so callers never receive null.
        if (ObjectUtils.isEmpty(organization)){
            throw new BillServiceException(CustomizeExceptionEnum.ORGANIZATION_CART_PARAM_ERROR.getCode(),CustomizeExceptionEnum.ORGANIZATION_CART_PARAM_ERROR.getMessage());
        }
        OrganizationModel organizationModel  = new OrganizationModel();
        BeanUtils.copyProperties(organization,organizationModel);
        return organizationModel;
    }

    /**
     * Only rows whose status equals the ACTIVE code are returned. An empty result yields an empty
     * list.
     */
    public List<OrganizationModel> queryOrgList() {
        logger.info("[执行查询服务商列表接口]");
        List<Organization> organizationList =
                selectList(new EntityWrapper<Organization>().eq("status", OrganizationStatusEnum.ACTIVE.getCode()));
        // The parallel stream copies rows concurrently, but collect(toList) keeps the database
        // order in the result.
        List<OrganizationModel> list = organizationList.parallelStream().map(item -> {
            OrganizationModel organizationModel = new OrganizationModel();
            BeanUtils.copyProperties(item, organizationModel);
            return organizationModel;
        }).collect(Collectors.toList());
        return list;
    }

    /**
     * This logs the same message as queryOrgList but adds a second filter, so only active rows
     * flagged as VENDOR sellers are returned.
     */
    @Override
    public List<OrganizationModel> queryServiceOrgList() {
        logger.info("[执行查询服务商列表接口]");
        List<Organization> organizationList =
                selectList(new EntityWrapper<Organization>().eq("status", OrganizationStatusEnum.ACTIVE.getCode())
                        .eq("seller_flag", SellerFlag.VENDOR.value()));
        List<OrganizationModel> list = organizationList.parallelStream().map(item -> {
            OrganizationModel organizationModel = new OrganizationModel();
            BeanUtils.copyProperties(item, organizationModel);
            return organizationModel;
        }).collect(Collectors.toList());
        return list;
    }

}
