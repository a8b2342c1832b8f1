/*
 * Pages through one fund account's balance-change history, with optional filters on transaction
 * type and creation time. It also counts the same filtered rows for the page total and fetches the
 * latest entry. The list and count statements use identical WHERE clauses, so a caller that pairs
 * them gets a total that matches the pages it reads.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.dto.FundAccountHistoryDto;
import com.calnelor.xplat.bill.entity.FundAccountHistory;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.Date;
import java.util.List;

/**
 * FundAccountHistory 表的 Mapper
 */
public interface FundAccountHistoryMapper extends BaseMapper<FundAccountHistory> {

    /**
     * Each <if> adds its condition only when the argument is non-null, and both date bounds are
     * inclusive. Newest rows come first by record_id. current goes straight into LIMIT as a row
     * offset, not a page number: page 3 with size 10 needs current 20 and size 10.
     */
    @Select("<script>SELECT * FROM fund_account_history WHERE account_record_id = #{accountRecordId}"
            + "<if test='transType != null'> AND trans_type = #{transType}</if>"
            + "<if test='startDate != null'> AND create_time &gt;= #{startDate}</if>"
            + "<if test='endDate != null'> AND create_time &lt;= #{endDate}</if>"
            + " ORDER BY record_id DESC LIMIT #{current}, #{size}</script>")
    List<FundAccountHistoryDto> queryFundDetailList(@Param("accountRecordId") Long accountRecordId, @Param("transType") Integer transType,
                                                    @Param("startDate") Date startDate, @Param("endDate") Date endDate,
                                                    @Param("current") Integer current, @Param("size") Integer size);

    /**
     * Uses the same optional filters as queryFundDetailList but has no ORDER BY or LIMIT, so it
     * returns the full number of matching rows.
     */
    @Select("<script>SELECT COUNT(*) FROM fund_account_history WHERE account_record_id = #{accountRecordId}"
            + "<if test='transType != null'> AND trans_type = #{transType}</if>"
            + "<if test='startDate != null'> AND create_time &gt;= #{startDate}</if>"
            + "<if test='endDate != null'> AND create_time &lt;= #{endDate}</if></script>")
    Integer queryFundDetailListCount(@Param("accountRecordId") Long accountRecordId, @Param("transType") Integer transType,
                                     @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * 账户最近一条收支明细
     */
    @Select("SELECT * FROM fund_account_history WHERE account_record_id = #{accountRecordId} ORDER BY record_id DESC LIMIT 1")
    FundAccountHistory queryAccountLasterRecord(@Param("accountRecordId") Long accountRecordId);
}
