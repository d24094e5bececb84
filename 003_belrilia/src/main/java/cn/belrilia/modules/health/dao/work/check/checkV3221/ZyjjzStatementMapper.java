/*
 * Builds and serves statement data for staff rows with conclusion '4'. selectAllZyjjz reads those
 * rows with their company and area. The batch upserts store a per-company summary plus per-year
 * and per-month counts, each replaced on its unique key. End-date filters compare against the
 * following day, so checks late on endDate still count. Month rows are compared by the first day
 * of their month, so a mid-month startDate keeps that month, and listData filters on months when
 * isMonthThreshold is true and on years when it is false. The SMS log records sends per company,
 * type and date, and delAllZyjjzSmsLog clears it for the listed companies or wholly when cidList
 * is empty.
 */
package cn.belrilia.modules.health.dao.work.check.checkV3221;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatement;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementMonth;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementParam;
import cn.belrilia.modules.health.entity.work.check.ZyjjzStatementYear;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Delete;

/**
 * 职业健康承压类常态化人员信息导入数据 Mapper 接口
 *
 */
public interface ZyjjzStatementMapper extends HSEMapper<ZyjjzStatement> {

    /***
     * 动态查询所有职业健康职业接触承压类政策常态化相关数据
     * @param param
     * @return
     */
    @Select("<script>SELECT p.cid, p.idcard_code, p.check_time, co.area_id, a.name region_name, co.name company_name, co.unified_social_cc, co.pickup_count, co.pickup_count_source FROM phc_physical_staff_check_info_v3221 p JOIN company co ON co.id = p.cid LEFT JOIN ${dcschema}sys_area a ON a.id = co.area_id WHERE p.is_valid = 1 AND p.conclusion = '4' AND p.cid IS NOT NULL <if test=\"param.cid != null\">AND p.cid = #{param.cid}</if> <if test=\"param.startDate != null\">AND p.check_time &gt;= #{param.startDate}</if> <if test=\"param.endDate != null\">AND p.check_time &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if> ORDER BY p.cid, p.check_time</script>")
    List<ZyjjzStatement> selectAllZyjjz(@Param("param") ZyjjzStatementParam param);

    /***
     * 根据企业id列表批量查询常态化人员数据
     * @param cids
     * @return
     */
    @Select("<script>SELECT z.* FROM zyjjz_statement z WHERE z.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY z.id</script>")
    List<ZyjjzStatement> selectStatementByCidList(@Param("cids") List<Long> cids);


    /**
     * 根据企业id列表及时间范围查询年度统计数据
     */
    @Select("<script>SELECT y.* FROM zyjjz_statement_year y WHERE y.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND y.start_date = #{startDate} AND y.end_date = #{endDate}</script>")
    List<ZyjjzStatementYear> selectStatementYearByCidList(@Param("cids") List<Long> cids, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /**
     * 根据企业id列表及时间范围查询月度统计数据
     */
    @Select("<script>SELECT m.* FROM zyjjz_statement_month m WHERE m.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> AND STR_TO_DATE(CONCAT(m.year, '-', m.month, '-01'), '%Y-%c-%d') &gt;= DATE_FORMAT(#{startDate}, '%Y-%m-01') AND STR_TO_DATE(CONCAT(m.year, '-', m.month, '-01'), '%Y-%c-%d') &lt;= #{endDate}</script>")
    List<ZyjjzStatementMonth> selectStatementMonthByCidList(@Param("cids") List<Long> cids, @Param("startDate") Date startDate, @Param("endDate") Date endDate);

    /*批量插入或更新员工信息*/
    @Insert("<script>INSERT INTO zyjjz_statement (id, cid, months, years, last_check_time, first_year_exceeded_time, update_date, update_date_timestamp) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.id}, #{i.cid}, #{i.months}, #{i.years}, #{i.lastCheckTime}, #{i.firstYearExceededTime}, #{i.updateDate}, UNIX_TIMESTAMP(#{i.updateDate}) * 1000)</foreach> ON DUPLICATE KEY UPDATE months = VALUES(months), years = VALUES(years), last_check_time = VALUES(last_check_time), first_year_exceeded_time = VALUES(first_year_exceeded_time), update_date = VALUES(update_date), update_date_timestamp = VALUES(update_date_timestamp)</script>")
    int batchUpsertStatement(@Param("list") List<ZyjjzStatement> list);

    /*批量插入或更新年度统计信息*/
    @Insert("<script>INSERT INTO zyjjz_statement_year (cid, num, start_date, end_date, last_check_time, update_date) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.cid}, #{i.num}, #{i.startDate}, #{i.endDate}, #{i.lastCheckTime}, #{i.updateDate})</foreach> ON DUPLICATE KEY UPDATE num = VALUES(num), last_check_time = VALUES(last_check_time), update_date = VALUES(update_date)</script>")
    int batchUpsertStatementYear(@Param("list") List<ZyjjzStatementYear> yearList);

    /*批量插入或更新月度统计信息*/
    @Insert("<script>INSERT INTO zyjjz_statement_month (cid, year, month, num, last_check_time, update_date) VALUES <foreach collection=\"list\" item=\"i\" separator=\",\">(#{i.cid}, #{i.year}, #{i.month}, #{i.num}, #{i.lastCheckTime}, #{i.updateDate})</foreach> ON DUPLICATE KEY UPDATE num = VALUES(num), last_check_time = VALUES(last_check_time), update_date = VALUES(update_date)</script>")
    int batchUpsertStatementMonth(@Param("list") List<ZyjjzStatementMonth> monthList);

    /**
     * Companies already logged for this send date and SMS type, compared exactly on send_date. A
     * set is returned because one company may have several log rows.
     */
    @Select("SELECT DISTINCT cid FROM zyjjz_sms_log WHERE send_date = #{sendDate} AND sms_type = #{smsType}")
    Set<Long> selectSentCids(@Param("sendDate") LocalDate sendDate, @Param("smsType") String smsType);

    /**
     * Writes one log entry with the company count and the message text, taking create_date from
     * the database clock rather than the caller. Returns the insert count.
     */
    @Insert("INSERT INTO zyjjz_sms_log (cid, sms_type, send_date, company_num, content, create_date) VALUES (#{cid}, #{smsType}, #{sendDate}, #{companyNum}, #{content}, NOW())")
    int insertSmsLog(@Param("cid") Long cid, @Param("smsType") String smsType, @Param("sendDate") LocalDate sendDate,  @Param("companyNum") int companyNum,  @Param("content") String content);

    /**
     * Writes one bare log row per cid, all sharing smsType and sendDate, without writing
     * company_num or content. The cids list must be non-empty.
     */
    @Insert("<script>INSERT INTO zyjjz_sms_log (cid, sms_type, send_date, create_date) VALUES <foreach collection=\"cids\" item=\"i\" separator=\",\">(#{i}, #{smsType}, #{sendDate}, NOW())</foreach></script>")
    void insertSmsLogBatch(@Param("cids") List<Long> cids, @Param("smsType") String smsType, @Param("sendDate") LocalDate sendDate);

    /*按企业id分页查询*/
    @Select("<script>SELECT z.id, z.cid, z.months, z.years, z.last_check_time, z.first_year_exceeded_time, z.update_date, z.update_date_timestamp, co.area_id, a.name region_name, co.name company_name, co.unified_social_cc, co.pickup_count, co.pickup_count_source FROM zyjjz_statement z JOIN company co ON co.id = z.cid LEFT JOIN ${dcschema}sys_area a ON a.id = co.area_id WHERE 1 = 1 <if test=\"param.cid != null\">AND z.cid = #{param.cid}</if> <choose><when test=\"param.isMonthThreshold != null and param.isMonthThreshold\">AND z.months &gt; 0</when><when test=\"param.isMonthThreshold != null and !param.isMonthThreshold\">AND z.years &gt; 0</when></choose> <if test=\"param.startDate != null\">AND z.last_check_time &gt;= #{param.startDate}</if> <if test=\"param.endDate != null\">AND z.last_check_time &lt; DATE_ADD(#{param.endDate}, INTERVAL 1 DAY)</if> ORDER BY z.update_date DESC, z.id DESC</script>")
    List<ZyjjzStatement> listData(@Param("param") ZyjjzStatementParam param);

    /*根据企业id查询年信息*/
    @Select("<script>SELECT y.* FROM zyjjz_statement_year y WHERE y.cid = #{param.cid} <if test=\"param.yearThreshold != null\">AND y.num &gt;= #{param.yearThreshold}</if> ORDER BY y.end_date DESC</script>")
    List<ZyjjzStatementYear> getYearByCid(@Param("param") ZyjjzStatementParam param);

    /*根据企业id查询月份信息*/
    @Select("<script>SELECT m.* FROM zyjjz_statement_month m WHERE m.cid = #{param.cid} <if test=\"param.monthThreshold != null\">AND m.num &gt;= #{param.monthThreshold}</if> ORDER BY m.year DESC, m.month DESC</script>")
    List<ZyjjzStatementMonth> getMonthByCid(@Param("param") ZyjjzStatementParam param);

    /*根据企业id列表删除短信发送记录*/
    @Delete("<script>DELETE FROM zyjjz_sms_log <if test=\"cidList != null and cidList.size() > 0\">WHERE cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Integer delAllZyjjzSmsLog(@Param("cidList") List<Long> cidList);
}
