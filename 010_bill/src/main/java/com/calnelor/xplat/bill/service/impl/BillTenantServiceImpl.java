/*
 * Registers billing tenants both in the local table and in Kill Bill, and looks them up by tenant
 * code. createTenant writes the local row first and then asks KillbillTenantService to create a
 * tenant with the same code and secret. Under the class-level transaction, an exception from that
 * call rolls the local insert back. The returned model links the tenant code to the Kill Bill
 * tenant id.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.mapper.EntityWrapper;
import com.baomidou.mybatisplus.mapper.Wrapper;
import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.entity.BillTenant;
import com.calnelor.xplat.bill.killbill.service.KillbillTenantService;
import com.calnelor.xplat.bill.model.BillTenantModel;
import com.calnelor.xplat.bill.repository.BillTenantMapper;
import com.calnelor.xplat.bill.service.api.IBillTenantService;
import com.calnelor.xplat.bill.vo.BillTenantVo;

import java.util.List;
import java.util.UUID;

import org.killbill.billing.client.RequestOptions;
import org.killbill.billing.client.model.gen.Tenant;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class BillTenantServiceImpl extends ServiceImpl<BillTenantMapper, BillTenant> implements IBillTenantService {

    @Autowired
    BillTenantMapper billTenantMapper;

    /**
     * Request options passed to the Kill Bill tenant creation call.
     */
    @Autowired
    RequestOptions xpOptions;

    @Autowired
    KillbillTenantService killbillTenantService;


    public BillTenantModel createTenant(BillTenantVo billTenantVo) {
        BillTenant billTenant = new BillTenant();
        billTenant.setTenantCode(billTenantVo.getTenantCode());
        billTenant.setTenantName(billTenantVo.getTenantName());
        // The tenant code doubles as the API key.
        billTenant.setApiKey(billTenantVo.getTenantCode());
        // A random UUID without its four hyphens gives a 32-character hexadecimal secret, which is
        // stored locally and sent to Kill Bill.
        String apiSecret = UUID.randomUUID().toString().replace("-", "");
        billTenant.setApiSecret(apiSecret);

        billTenantMapper.insert(billTenant);
        Tenant tenant = killbillTenantService.createTenant(billTenantVo.getTenantCode(), apiSecret, xpOptions);
        BillTenantModel billTenantModel = new BillTenantModel();
        billTenantModel.setTenantCode(billTenantVo.getTenantCode());
        // The model carries only the code and the Kill Bill tenant id; the generated secret is not
        // returned.
        billTenantModel.setKbTenantId(tenant.getTenantId().toString());
        return billTenantModel;

    }

    @Override
    public BillTenantModel getTenant(String tenantCode) {
        // The first row with this tenant code is returned as a model; a null or empty result gives
        // null.
        Wrapper<BillTenant> ew = new EntityWrapper<BillTenant>().eq("tenant_code", tenantCode);
        List<BillTenant> billTenants = billTenantMapper.selectList(ew);
        if (billTenants == null || billTenants.size() == 0) {
            return null;
        } else {
            BillTenantModel billTenantModel = new BillTenantModel();
            BeanUtils.copyProperties(billTenants.get(0), billTenantModel);
            return billTenantModel;
        }
    }
}
