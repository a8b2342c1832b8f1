/*
 * Counts and lists profit-share rows under two filter sets. ROLE_WHERE takes separate @Param
 * arguments, while QUERY_WHERE reads same-named properties of a ProfitShareQuery and adds seller
 * and service-period filters. Each count/list pair uses the same where fragment, so totals match
 * pages. The list queries also append the COMPUTED columns for payment month and days served. All
 * dynamic SQL sits inside script tags, which is why comparisons are written as &gt; and &lt;.
 */
package com.calnelor.xplat.bill.repository;

import com.baomidou.mybatisplus.mapper.BaseMapper;
import com.calnelor.xplat.bill.entity.ProfitShare;
import com.calnelor.xplat.bill.model.ProfitShareModel;
import com.calnelor.xplat.bill.model.ProfitShareQuery;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import java.util.Date;
import java.util.List;

/**
 * ProfitShare 表的 Mapper
 */
public interface ProfitShareMapper extends BaseMapper<ProfitShare> {

    /**
     * 分润查询条件，列表查询与计数共用
     */
    String ROLE_WHERE = "<where><if test='orderId != null'>order_id = #{orderId}</if>"
            + "<if test='taxNum != null and taxNum != \"\"'> AND tax_num = #{taxNum}</if>"
            + "<if test='companyName != null and companyName != \"\"'> AND company_name LIKE CONCAT('%', #{companyName}, '%')</if>"
            + "<if test='centralName != null and centralName != \"\"'> AND central_name = #{centralName}</if>"
            + "<if test='orderStatus != null'> AND order_status = #{orderStatus}</if>"
            + "<if test='paymentStartDate != null'> AND payment_time &gt;= #{paymentStartDate}</if>"
            + "<if test='paymentEndDate != null'> AND payment_time &lt;= #{paymentEndDate}</if>"
            + "<if test='profitPercentage != null'> AND profit_percentage = #{profitPercentage}</if>"
            + "<if test='statusList != null and statusList.size() > 0'> AND profit_status IN"
            + "<foreach collection='statusList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if>"
            + "<if test='createTimeStart != null'> AND create_time &gt;= #{createTimeStart}</if>"
            + "<if test='createTimeEnd != null'> AND create_time &lt;= #{createTimeEnd}</if>"
            + "<if test='servedDays != null'> AND DATEDIFF(NOW(), start_time) &gt;= #{servedDays}</if></where>";

    /**
     * 导出读取的收款月份（按收款日期）与已服务天数（未开始服务为0）；按主键查询见 mapper/ProfitShareMapper.xml
     */
    String COMPUTED = "IFNULL(MONTH(payment_time), 0) AS payment_month, IFNULL(DATEDIFF(NOW(), start_time), 0) AS served_days";

    /**
     * Holds the same rules as ROLE_WHERE plus seller channel, type and source, a single
     * profitStatus, and a start/end window. When profitStatus and profitStatusList are both set,
     * both apply, so a row must have that status and also be in the list. The servedDays test, in
     * both fragments, drops rows whose start_time is null, because DATEDIFF then yields NULL, even
     * though COMPUTED reports such rows as 0.
     */
    String QUERY_WHERE = "<where><if test='orderId != null'>order_id = #{orderId}</if>"
            + "<if test='taxNum != null and taxNum != \"\"'> AND tax_num = #{taxNum}</if>"
            + "<if test='companyName != null and companyName != \"\"'> AND company_name LIKE CONCAT('%', #{companyName}, '%')</if>"
            + "<if test='sellerChannel != null and sellerChannel != \"\"'> AND seller_channel = #{sellerChannel}</if>"
            + "<if test='sellerType != null and sellerType != \"\"'> AND seller_type = #{sellerType}</if>"
            + "<if test='sellerSource != null and sellerSource != \"\"'> AND seller_source = #{sellerSource}</if>"
            + "<if test='centralName != null and centralName != \"\"'> AND central_name = #{centralName}</if>"
            + "<if test='orderStatus != null'> AND order_status = #{orderStatus}</if>"
            + "<if test='paymentStartDate != null'> AND payment_time &gt;= #{paymentStartDate}</if>"
            + "<if test='paymentEndDate != null'> AND payment_time &lt;= #{paymentEndDate}</if>"
            + "<if test='profitPercentage != null'> AND profit_percentage = #{profitPercentage}</if>"
            + "<if test='profitStatus != null'> AND profit_status = #{profitStatus}</if>"
            + "<if test='profitStatusList != null and profitStatusList.size() > 0'> AND profit_status IN"
            + "<foreach collection='profitStatusList' item='s' open='(' separator=',' close=')'>#{s}</foreach></if>"
            + "<if test='createTimeStart != null'> AND create_time &gt;= #{createTimeStart}</if>"
            + "<if test='createTimeEnd != null'> AND create_time &lt;= #{createTimeEnd}</if>"
            + "<if test='startTime != null'> AND start_time &gt;= #{startTime}</if>"
            + "<if test='endTime != null'> AND end_time &lt;= #{endTime}</if>"
            + "<if test='servedDays != null'> AND DATEDIFF(NOW(), start_time) &gt;= #{servedDays}</if></where>";

    /**
     * A null or empty statusList adds no status filter, so every status is counted. Passing the
     * same arguments to selectProfitListByRole gives a total consistent with its pages.
     */
    @Select("<script>SELECT COUNT(*) FROM profit_share " + ROLE_WHERE + "</script>")
    int selectCountProfitByRole(@Param("orderId") Long orderId, @Param("taxNum") String taxNum, @Param("companyName") String companyName,
                                @Param("centralName") String centralName, @Param("orderStatus") Integer orderStatus,
                                @Param("paymentStartDate") Date paymentStartDate, @Param("paymentEndDate") Date paymentEndDate,
                                @Param("profitPercentage") Float profitPercentage, @Param("statusList") List<Integer> statusList,
                                @Param("createTimeStart") Date createTimeStart, @Param("createTimeEnd") Date createTimeEnd,
                                @Param("servedDays") Integer servedDays);

    /**
     * The query object is the only parameter, so the script reads its properties by name, for
     * example taxNum from its taxNum property.
     */
    @Select("<script>SELECT COUNT(*) FROM profit_share " + QUERY_WHERE + "</script>")
    int selectCountProfitByQuery(ProfitShareQuery query);

    /**
     * pageNum goes straight into LIMIT as a row offset, not a page number: for the third page of
     * 20 rows, pass 40. Rows come newest record_id first. payment_month is 3 for a March payment,
     * and served_days is 10 for a service that started ten days ago.
     */
    @Select("<script>SELECT *, " + COMPUTED + " FROM profit_share " + ROLE_WHERE
            + " ORDER BY record_id DESC LIMIT #{pageNum}, #{pageSize}</script>")
    List<ProfitShareModel> selectProfitListByRole(@Param("orderId") Long orderId, @Param("taxNum") String taxNum, @Param("companyName") String companyName,
                                                  @Param("centralName") String centralName, @Param("orderStatus") Integer orderStatus,
                                                  @Param("paymentStartDate") Date paymentStartDate, @Param("paymentEndDate") Date paymentEndDate,
                                                  @Param("profitPercentage") Float profitPercentage, @Param("statusList") List<Integer> statusList,
                                                  @Param("createTimeStart") Date createTimeStart, @Param("createTimeEnd") Date createTimeEnd,
                                                  @Param("servedDays") Integer servedDays, @Param("pageNum") Integer pageNum,
                                                  @Param("pageSize") Integer pageSize);

    /**
     * Reads page and size from the query as the LIMIT offset and count, so page must already be a
     * row offset.
     */
    @Select("<script>SELECT *, " + COMPUTED + " FROM profit_share " + QUERY_WHERE
            + " ORDER BY record_id DESC LIMIT #{page}, #{size}</script>")
    List<ProfitShareModel> selectProfitListByQuery(ProfitShareQuery query);
}
