/*
 * Reads fund accounts with their company names, both for paged listing and for single lookups. It
 * also locks an account row for balance updates and lists the company's invoices that still carry
 * a balance. Listing and count share the same optional company filter, so totals match pages.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.RecurringInvoiceDto;
import com.calnelor.xplat.bill.dto.FundAccountDto;
import com.calnelor.xplat.bill.entity.FundAccount;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.List;

/**
 * FundAccount 表的 Mapper
 */
public interface FundAccountMapper extends BaseMapper<FundAccount> {

    /**
     * The <where> tag writes WHERE only when companyRecordId is non-null, so null lists every
     * account. The LEFT JOIN keeps accounts with no matching company, with company_name null.
     * current is the row offset for LIMIT.
     */
    @Select("<script>SELECT f.record_id, f.company_record_id, c.company_name, f.current_balance FROM fund_account f LEFT JOIN company c ON c.record_id = f.company_record_id"
            + "<where><if test='companyRecordId != null'>f.company_record_id = #{companyRecordId}</if></where>"
            + " ORDER BY f.record_id DESC LIMIT #{current}, #{size}</script>")
    List<FundAccountDto> queryFundAccountList(@Param("companyRecordId") Long companyRecordId, @Param("current") Integer current,
                                              @Param("size") Integer size);

    /**
     * Applies the same optional company filter as queryFundAccountList so the count matches its
     * pages.
     */
    @Select("<script>SELECT COUNT(*) FROM fund_account f LEFT JOIN company c ON c.record_id = f.company_record_id"
            + "<where><if test='companyRecordId != null'>f.company_record_id = #{companyRecordId}</if></where></script>")
    Integer queryFundAccountListCount(@Param("companyRecordId") Long companyRecordId);

    /**
     * 读取并锁定账户行, 直到事务结束, 让并发的余额变更依次进行
     */
    @Select("SELECT * FROM fund_account WHERE record_id = #{recordId} FOR UPDATE")
    FundAccount selectByIdForUpdate(@Param("recordId") Long recordId);

    /**
     * Returns null when no account has this id; otherwise one row shaped like the list entries.
     */
    @Select("SELECT f.record_id, f.company_record_id, c.company_name, f.current_balance FROM fund_account f"
            + " LEFT JOIN company c ON c.record_id = f.company_record_id WHERE f.record_id = #{accountRecordId}")
    FundAccountDto queryFundAccountInfo(@Param("accountRecordId") Long accountRecordId);

    /**
     * Inner joins match invoices to the account through its company, so an id with no account row
     * yields an empty list. Only invoices with a balance above zero are kept, oldest create_time
     * first. A null receive_amount is reported as 0 in actual_amount.
     */
    @Select("SELECT b.balance, IFNULL(b.receive_amount, 0) AS actual_amount FROM bill_invoice b"
            + " JOIN fund_account f ON f.company_record_id = b.company_record_id"
            + " WHERE f.record_id = #{accountRecordId} AND b.balance > 0 ORDER BY b.create_time")
    List<RecurringInvoiceDto> queryWaitPayInvoiceList(@Param("accountRecordId") Long accountRecordId);
}
