/*
 * Declares lookup of promotion-company links filtered by id, name, tag and status, as a full list
 * or as a page, plus disabling one link by id.
 */
package com.calnelor.xplat.bill.service.api;

import com.calnelor.xplat.bill.model.PromotionCompanyPage;
import com.calnelor.xplat.bill.model.PromotionCompanyRefModel;

import java.util.List;

public interface IPromotionCompanyRefService {
    List<PromotionCompanyRefModel> queryDistribution(Long id, String name, String tag, Integer status);

    PromotionCompanyPage queryDistributionPage(Long id, String name, String tag, Integer status, Integer pageNo, Integer pageSize);

    PromotionCompanyRefModel disableDistribution(Long id);
}
