/*
 * MyBatis annotated SQL for company prevention-control self-judge records in
 * company_hse_prevention_control_self_judge, reading their scored terms from
 * occupational_self_judge_term_v308 where counts or scores are needed. Most queries see only rows
 * with is_valid = 1. The "latest" lookups order by update_date and then id, both descending, and
 * take the first row, which makes ties on update_date go to the larger id. Several of them also
 * require status 4. Batch methods number each company's rows with ROW_NUMBER partitioned by cid,
 * then keep the first one or the first few per company. logicDel removes nothing; it sets is_valid
 * to 0 and table_flag to 2.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.CompanyHsePreventionControlSelfJudgeVo;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.SelfjudgeSearchVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyHsePreventionControlSelfJudgeMapper extends HSEMapper<CompanyHsePreventionControlSelfJudge> {

    /**
     * 查询列表
     *
     * @param cid 公司id :
     * @return :
     */
    @Select("SELECT s.id, s.cid, s.report_date, s.judge_level, s.update_by operator_staff_id, s.self_staff_name, s.self_time, s.third_org_id, s.third_org_name, s.status, s.data_source, s.report_staff, s.year, s.self_from_year, CAST(s.total_score AS DECIMAL(10,1)) total_score, s.update_date, (SELECT COUNT(*) FROM occupational_self_judge_term_v308 t WHERE t.self_id = s.id AND t.is_valid = 1 AND t.checked = 1 AND t.check_result = 4) able_missing_item_count, (SELECT COUNT(*) FROM occupational_self_judge_term_v308 t WHERE t.self_id = s.id AND t.is_valid = 1 AND t.checked = 1 AND t.check_result IN (2, 3)) rectify_item_count FROM company_hse_prevention_control_self_judge s WHERE s.cid = #{cid} AND s.is_valid = 1 ORDER BY s.year DESC, s.self_from_year DESC, s.update_date DESC, s.id DESC")
    List<CompanyHsePreventionControlSelfJudgeVo> listData(@Param("cid") Long cid);

    /**
     * 根据公司id以及日期范围查询列表
     * @param cid 公司id
     * @param begin 起始日期
     * @param end 结束日期
     * @return 列表
     */
    @Select("<script>SELECT * FROM company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 AND status = 4 <if test=\"begin != null\">AND update_date &gt;= #{begin}</if> <if test=\"end != null\">AND update_date &lt;= #{end}</if> ORDER BY update_date DESC, id DESC LIMIT 1</script>")
    CompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(@Param("cid") Long cid,
             @Param("begin") Date begin,
            @Param("end") Date end);

    /**
     * 查询公司最新的自查信息
     *
     * @param cid 公司id :
     * @return : 自查详细信息
     */
    @Select("SELECT * FROM company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 AND status = 4 ORDER BY update_date DESC, id DESC LIMIT 1")
    CompanyHsePreventionControlSelfJudge getLatestEntityByCid(@Param("cid") Long cid);

    /**
     * 根据查询条件搜索自查列表
     *
     * @param searchVo :
     * @return :
     */
    @Select("<script>SELECT s.* FROM company_hse_prevention_control_self_judge s WHERE s.is_valid = 1 <if test=\"vo.cid != null\">AND s.cid = #{vo.cid}</if> <if test=\"vo.companyName != null and vo.companyName != ''\">AND s.company_name LIKE CONCAT('%', #{vo.companyName}, '%')</if> <if test=\"vo.resultLevel != null\">AND s.judge_level = #{vo.resultLevel}</if> <if test=\"vo.judgeStatus != null\">AND s.status = #{vo.judgeStatus}</if> <if test=\"vo.dataSource != null\">AND s.data_source = #{vo.dataSource}</if> <if test=\"vo.judgeStaffOrgId != null\">AND s.third_org_id = #{vo.judgeStaffOrgId}</if> <if test=\"vo.beginDate != null\">AND s.report_date &gt;= #{vo.beginDate}</if> <if test=\"vo.endDate != null\">AND s.report_date &lt;= #{vo.endDate}</if> ORDER BY s.report_date DESC, s.id DESC</script>")
    List<CompanyHsePreventionControlSelfJudge> selectBySelfjudgeSearchV313(@Param("vo")SelfjudgeSearchVo searchVo);

    /**
     * 查询
     *
     * @param beginDate C
     * @param endDate   C
     * @param num       每部门结果集（<=1时为本次日期范围内最新一条）
     * @return :
     */
    @Select("<script>SELECT * FROM (SELECT s.*, ROW_NUMBER() OVER (PARTITION BY s.cid ORDER BY s.update_date DESC, s.id DESC) rn FROM company_hse_prevention_control_self_judge s WHERE s.is_valid = 1 AND s.status = 4 <if test=\"beginDate != null\">AND s.update_date &gt;= #{beginDate}</if> <if test=\"endDate != null\">AND s.update_date &lt;= #{endDate}</if> ORDER BY s.update_date DESC, s.id DESC <if test=\"num != null\">LIMIT #{num}</if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<CompanyHsePreventionControlSelfJudge> listDataEveryCidLatestByDateRange(@Param("beginDate") Date beginDate,
                                                                                 @Param("endDate")Date endDate,
                                                                                 @Param("num")Integer num);

    /**
     * 根据公司id和年份查询自查信息
     *
     * @param cid :
     * @param year :
     * @return :
     */
    @Select("SELECT * FROM company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 AND year = #{year} ORDER BY self_from_year DESC, update_date DESC, id DESC LIMIT 1")
    CompanyHsePreventionControlSelfJudge getThisYearLatestSelfJudge(@Param("cid") Long cid
            , @Param("year") Integer year);

    /**
     * listDataV314EveryCidLatestByDateRange
     *
     * @param beginDate C
     * @param endDate C
     * @param cid ID
     * @param num xx年内
     * @return :
     */
    @Select("<script>SELECT * FROM (SELECT s.*, ROW_NUMBER() OVER (PARTITION BY s.cid ORDER BY s.update_date DESC, s.id DESC) rn FROM company_hse_prevention_control_self_judge s WHERE s.is_valid = 1 AND s.status = 4 <if test=\"cid != null\">AND s.cid = #{cid}</if> <if test=\"beginDate != null\">AND s.update_date &gt;= #{beginDate}</if> <if test=\"endDate != null\">AND s.update_date &lt;= #{endDate}</if>) t WHERE t.rn &lt;= GREATEST(IFNULL(#{num}, 1), 1) ORDER BY t.cid, t.rn</script>")
    List<CompanyHsePreventionControlSelfJudge> listDataV314EveryCidLatestByDateRange(@Param("beginDate") Date beginDate,
                                                                                     @Param("endDate") Date endDate,
                                                                                     @Param("cid") Long cid,
                                                                                     @Param("num") Integer num);

    /**
     * 非巡检计划状态获取
     */
    @Select("<script>SELECT * FROM (SELECT s.*, ROW_NUMBER() OVER (PARTITION BY s.cid ORDER BY s.update_date DESC, s.id DESC) rn FROM company_hse_prevention_control_self_judge s WHERE s.is_valid = 1 AND s.status = 4 <if test=\"cids != null and cids.size() > 0\">AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginDate != null\">AND s.update_date &gt;= #{beginDate}</if> <if test=\"endDate != null\">AND s.update_date &lt;= #{endDate}</if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<CompanyHsePreventionControlSelfJudge>  listDataV314EveryCidLatestForSuperviseByDateRange(@Param("beginDate") Date beginDate,
                                                                                                  @Param("endDate") Date endDate
                                                                                                    , @Param("cids") List<Long> cids
                                                                                                    ,@Param("num") Integer num);

    /**
     * 查询公司最新的自查信息 可能是草稿，待审核，通过，不通过等，不区分状态
     *
     * @param cid 公司id :
     * @return : 自查详细信息
     */
    @Select("SELECT * FROM company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 ORDER BY update_date DESC, id DESC LIMIT 1")
    CompanyHsePreventionControlSelfJudge getLatestEntityNoStatusByCid(@Param("cid") Long cid);

    /**
     * 查询公司最近改时间且通过的自查信息
     *
     * @param cid 公司id
     * @param status 自查审核状态
     * @param id 自查id
     * @return :
     */
    @Select("<script>SELECT * FROM company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 <if test=\"status != null\">AND status = #{status}</if> <if test=\"id != null\">AND id != #{id}</if> ORDER BY update_date DESC, id DESC LIMIT 1</script>")
    CompanyHsePreventionControlSelfJudge getLastTimeSelfJudgeById(@Param("cid") Long cid
            , @Param("status") Integer status, @Param("id") Long id);

    /**
     * 获取最终自查结果和得分
     *
     * @param id 自查id :
     * @return :
     */
    @Select("SELECT s.id, s.cid, CASE WHEN t.total = 0 OR t.obtain = 0 THEN '0.0' ELSE CAST(ROUND(CAST(t.obtain * 100 / t.total AS DECIMAL(20,6)), 1) AS CHAR) END total_score, CASE WHEN t.key_fail > 0 THEN 3 WHEN t.total = 0 OR t.obtain * 100 / t.total < 60 THEN 1 WHEN t.obtain * 100 / t.total < 80 THEN 2 ELSE 3 END judge_level FROM company_hse_prevention_control_self_judge s JOIN (SELECT self_id, IFNULL(SUM(IF(IFNULL(check_result, 0) != 4, IFNULL(term_score, 0), 0)), 0) total, IFNULL(SUM(IF(IFNULL(check_result, 0) != 4, IFNULL(term_obtain_score, 0), 0)), 0) obtain, SUM(term_score IS NULL AND check_result = 3) key_fail FROM occupational_self_judge_term_v308 WHERE self_id = #{id} AND is_valid = 1 GROUP BY self_id) t ON t.self_id = s.id WHERE s.id = #{id}")
    CompanyHsePreventionControlSelfJudge getFinalScoreAndJudgeLevelBySelfId(@Param("id") Long id);

    /**
     * Returns the newest valid self-judge of the company by update_date and then id. A null status
     * drops the status filter, which makes the result the same as getLatestEntityNoStatusByCid. A
     * non-null status restricts the pick to rows with that status. The Byte parameter is bound
     * like the Integer status of getLastTimeSelfJudgeById, which performs the same lookup but can
     * also exclude one id. When nothing matches, MyBatis returns null rather than throwing.
     */
    @Select("<script>SELECT * FROM company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 <if test=\"status != null\">AND status = #{status}</if> ORDER BY update_date DESC, id DESC LIMIT 1</script>")
    CompanyHsePreventionControlSelfJudge getLastTimeSelfJudgeByCidAndStatus(@Param("cid") Long cid, @Param("status") Byte status);

    /**
     * 判断是否有最好的平台评语
     *
     */
    @Select("SELECT MAX(is_best) = 1 FROM company_base_info WHERE cid = #{cid}")
    Boolean isBest(@Param("cid") Long cid);

    /**
     * 去除原来数据的sourceId标记为已删除
     *
     * @param nextId :
     * @param id :
     */
    @Update("UPDATE company_hse_prevention_control_self_judge SET is_valid = 0, table_flag = 2, update_date = NOW() WHERE id = #{id} AND source_id = #{nextId}")
    void logicDel(@Param("nextId") Long nextId, @Param("id") Long id);

    /**
     * 跟换原数据id为新数据id
     *
     * @param sourceDataId sourceDataId
     * @param id id
     */
    void changeId(@Param("sourceDataId") Long sourceDataId, @Param("id") Long id);

}
