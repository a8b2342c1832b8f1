/*
 * Checks single-coupon invalidation by calling the endpoint through BillCalls, then reading the
 * coupons back with CouponDetailMapper. The HTTP reply is not inspected; only the stored status
 * is.
 */
package com.calnelor.xplat.bill.controller;

import static org.assertj.core.api.Assertions.assertThat;

import com.calnelor.xplat.bill.BillCenterWebApplication;
import com.calnelor.xplat.bill.entity.CouponDetail;
import com.calnelor.xplat.bill.repository.CouponDetailMapper;
import com.calnelor.xplat.bill.security.service.TokenService;
import com.calnelor.xplat.bill.usage.BillCalls;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;

@SpringBootTest(classes = BillCenterWebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CouponDetailControllerTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private CouponDetailMapper couponDetailMapper;

    @Autowired
    private TokenService tokenService;

    /**
     * 作废单张优惠券: 正常券变为作废(2), 已使用(1)的券不变
     */
    @Test
    void invalidCouponSingleCancelsOnlyNormalCoupons() {
        CouponDetail normal = coupon(0);
        CouponDetail used = coupon(1);

        // Both coupons get the same request and differ only in their starting status, so the
        // outcome must depend on status alone.
        BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/couponDetail/v1/invalidCouponSingle?recordId=" + normal.getRecordId() + "&reason=test", null);
        BillCalls.call(rest, tokenService, HttpMethod.GET, "/bill/couponDetail/v1/invalidCouponSingle?recordId=" + used.getRecordId() + "&reason=test", null);

        assertThat(couponDetailMapper.selectById(normal.getRecordId()).getStatus()).isEqualTo(2);
        assertThat(couponDetailMapper.selectById(used.getRecordId()).getStatus()).isEqualTo(1);
    }

    /**
     * Inserts a coupon under batch 9901 with the given status and assign status 0. The mapper's
     * insert is relied on to fill recordId, which the requests and the lookups use.
     */
    private CouponDetail coupon(int status) {
        CouponDetail detail = new CouponDetail();
        detail.setBatchRecordId(9901L);
        detail.setStatus(status);
        detail.setAssignStatus(0);
        couponDetailMapper.insert(detail);
        return detail;
    }
}
