/*
 * Works out a profit-sharing percentage for a company from company and tenant data looked up
 * through the user-center service. fetchProfitConfig returns a model with 0.4 for companies whose
 * industry extension matches, and null otherwise. The two findProfitPercentage overloads take a
 * tenant id or a tenant code. They return 0.4 or 0.0 from the tenant's DC flag and the company's
 * XYJ, transfer and register flags. No state is kept apart from the injected collaborators.
 */
package com.calnelor.xplat.bill.service.impl;

import com.baomidou.mybatisplus.service.impl.ServiceImpl;
import com.calnelor.xplat.bill.dto.CompanyDto;
import com.calnelor.xplat.bill.dto.TenantDto;
import com.calnelor.xplat.bill.entity.ProfitConfig;
import com.calnelor.xplat.bill.model.ProfitConfigModel;
import com.calnelor.xplat.bill.repository.ProfitConfigMapper;
import com.calnelor.xplat.bill.service.api.IProfitConfigService;
import com.calnelor.xplat.bill.service.api.IUserCenterService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProfitConfigServiceImpl extends ServiceImpl<ProfitConfigMapper, ProfitConfig> implements IProfitConfigService {

    private static final Logger logger = LoggerFactory.getLogger(ProfitConfigServiceImpl.class);

    @Autowired
    private ProfitConfigMapper profitConfigMapper;

    @Autowired
    private IUserCenterService userCenterService;

    /**
     * centerTenantId is not used; only the company lookup decides the result.
     */
    @Override
    public ProfitConfigModel fetchProfitConfig(Long companyId, Long centerTenantId) {
        // 判断companyId是否为地产
        CompanyDto dto = userCenterService.findCompanyById(companyId);
        if(dto == null || dto.getExtensions() == null) {
            return null;
        }
        // Matches when any extension whose key is industry_info, case-insensitive, has a value
        // containing "5" as a substring, so "15" matches too. A null company or extension list
        // yields no config.
        boolean isDcIndustry = dto.getExtensions().stream().anyMatch(ext -> ext.getExtensionKey().equalsIgnoreCase("industry_info") && ext.getExtensionValue().contains("5"));
        if(isDcIndustry) {
            ProfitConfigModel model = new ProfitConfigModel();
            model.setPercentage(0.4f);
            return model;
        }
        return null;
    }

    /**
     * Two fixed tenant ids return 0.4 before any lookup. Otherwise the result is 0.4 only when the
     * tenant is DC and the company is XYJ and transferred. A registered company returns 0.0, the
     * same as the fall-through, so only the transfer flag changes the outcome. A missing tenant or
     * company also gives 0.0. The == comparisons unbox centerTenantId, so a null id throws.
     */
    @Override
    public Float findProfitPercentage(Long companyId, Long centerTenantId) {
        logger.info("companyId:{}, centerTenantId:{}", companyId, centerTenantId);
        if(centerTenantId == 1233323003606618112L || centerTenantId == 1248172846732754944L) {
            return 0.4f;
        }
        TenantDto tenantDto = userCenterService.findTenantById(centerTenantId);
        CompanyDto companyDto = userCenterService.findCompanyById(companyId);
        if(tenantDto == null || companyDto == null) {
            logger.info("[查询的租户或公司不存在,centerTenantId:{}, companyId:{}]", centerTenantId, companyId);
            return 0.0f;
        }

        if(tenantDto.isDC()) {
            if (companyDto.isXYJ()) {
                if(companyDto.isTransfer()) {
                    return 0.4f;
                } else if (companyDto.isRegister()) {
                    return 0.0f;
                }
            }
        }
        return 0.0f;
    }

    /**
     * Returns 0.4 only when the tenant is DC, the company is XYJ and transferred, and the code
     * matches one of two fixed tenant codes compared case-insensitively. Registered XYJ companies,
     * other tenant codes, missing lookups and non-DC or non-XYJ pairs all return 0.0.
     */
    @Override
    public Float findProfitPercentage(Long companyId, String centerCode) {
        logger.info("查询分润规则companyId:{}, centerCode:{}", companyId, centerCode);
        TenantDto tenantDto = userCenterService.findTenantByCode(centerCode);
        CompanyDto companyDto = userCenterService.findCompanyById(companyId);
        if(tenantDto == null || companyDto == null) {
            logger.info("[查询的租户或公司不存在,centerCode:{}, companyId:{}]", centerCode, companyId);
            return 0.0f;
        }

        if(tenantDto.isDC() && companyDto.isXYJ()) {
            // 指定地产租户下喜盈佳迁移的公司
            if((centerCode.equalsIgnoreCase("SC@vanke") || centerCode.equalsIgnoreCase("SC@poly"))
                    && tenantDto.isDC() && companyDto.isXYJ() && companyDto.isTransfer()) {
                logger.info("[分润centerCode:{}, companyId:{}是地产行业、喜盈佳、迁移，分润0.4]", centerCode, companyId);
                return 0.4f;
            }
            // 喜盈佳注册的公司和地产行业
            if(tenantDto.isDC() && companyDto.isXYJ() && companyDto.isRegister()) {
                logger.info("[分润centerCode:{}, companyId:{}是地产行业、喜盈佳、注册，非6家分润0.1]", centerCode, companyId);
                return 0.0f;
            }
            return 0.0f;
        }
        logger.info("[查询的租户或公司,centerCode:{}, companyId:{} 不是地产或喜盈佳的引入的，不分润。]", centerCode, companyId);
        return 0.0f;
    }
}
