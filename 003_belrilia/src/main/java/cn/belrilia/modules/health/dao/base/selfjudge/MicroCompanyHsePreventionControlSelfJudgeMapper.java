/*
 * MyBatis annotated SQL for the microcom self-judge table, mirroring the company self-judge
 * queries: listData counts term rows from microcom_occupational_self_judge_term_v308, and the
 * latest lookups order by update_date then id descending. Batch methods take a list of company ids
 * and use ROW_NUMBER partitioned by cid to keep each company's newest row. Filters on year, such
 * as year = YEAR(CURDATE()), use the database clock, so results change at the database's new year
 * rather than the application's. selectFlushCid falls back to the current year when thisYear is
 * null. insertBatchList writes caller-supplied ids and stores is_valid as 1 when the entity leaves
 * it null. The cid-list scripts that do not wrap their foreach in an if expect a non-empty list.
 * The supervise variant, by contrast, drops the cid filter entirely for a null or empty list.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;
import cn.belrilia.modules.health.entity.base.selfjudge.vo.MicroCompanyHsePreventionControlSelfJudgeVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 微型企业版自查信息（公司）
 */
public interface MicroCompanyHsePreventionControlSelfJudgeMapper extends HSEMapper<MicroCompanyHsePreventionControlSelfJudge> {

    /**
     * 查询列表
     *
     * @param cid 公司id
     * @return :
     */
    @Select("SELECT s.id, s.cid, s.report_date, s.judge_level, s.update_by operator_staff_id, s.self_staff_name, s.self_time, s.third_org_id, s.third_org_name, s.status, s.data_source, s.report_staff, s.year, s.self_from_year, CAST(s.total_score AS DECIMAL(10,1)) total_score, s.update_date, (SELECT COUNT(*) FROM microcom_occupational_self_judge_term_v308 t WHERE t.self_id = s.id AND t.is_valid = 1 AND t.checked = 1 AND t.check_result = 4) able_missing_item_count, (SELECT COUNT(*) FROM microcom_occupational_self_judge_term_v308 t WHERE t.self_id = s.id AND t.is_valid = 1 AND t.checked = 1 AND t.check_result IN (2, 3)) rectify_item_count FROM microcom_company_hse_prevention_control_self_judge s WHERE s.cid = #{cid} AND s.is_valid = 1 ORDER BY s.year DESC, s.self_from_year DESC, s.update_date DESC, s.id DESC")
    List<MicroCompanyHsePreventionControlSelfJudgeVo> listData(@Param("cid") Long cid);

    /**
     * 根据公司id以及日期范围查询列表
     *
     * @param cid 公司id
     * @param begin 起始日期
     * @param end 结束日期
     * @return 列表
     */
    @Select("<script>SELECT * FROM microcom_company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 AND status = 4 <if test=\"begin != null\">AND update_date &gt;= #{begin}</if> <if test=\"end != null\">AND update_date &lt;= #{end}</if> ORDER BY update_date DESC, id DESC LIMIT 1</script>")
    MicroCompanyHsePreventionControlSelfJudge getLatestSelfJudgeByDateRange(@Param("cid") Long cid,
                                                                            @Param("begin") Date begin,
                                                                            @Param("end") Date end);

    /**
     * 查询公司最新的自查信息 可能是草稿，待审核，通过，不通过等，不区分状态
     *
     * @param cid 公司id
     * @return : 自查详细信息
     */
    @Select("SELECT * FROM microcom_company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 ORDER BY update_date DESC, id DESC LIMIT 1")
    MicroCompanyHsePreventionControlSelfJudge getLatestEntityNoStatusByCid(@Param("cid") Long cid);

    /**
     * 查询公司最近改时间且通过的自查信息
     *
     * @param cid 公司id
     * @param status 自查审核状态
     * @param id 自查id
     * @return :
     */
    @Select("<script>SELECT * FROM microcom_company_hse_prevention_control_self_judge WHERE cid = #{cid} AND is_valid = 1 <if test=\"status != null\">AND status = #{status}</if> <if test=\"id != null\">AND id != #{id}</if> ORDER BY update_date DESC, id DESC LIMIT 1</script>")
    MicroCompanyHsePreventionControlSelfJudge getLastTimeSelfJudgeById(@Param("cid") Long cid
            , @Param("status") Integer status, @Param("id") Long id);

    /**
     * 非巡检计划状态获取
     *
     * @param beginDate C
     * @param endDate C
     * @param cids cids
     * @param num xx年内
     * @return :
     */
    @Select("<script>SELECT * FROM (SELECT s.*, ROW_NUMBER() OVER (PARTITION BY s.cid ORDER BY s.update_date DESC, s.id DESC) rn FROM microcom_company_hse_prevention_control_self_judge s WHERE s.is_valid = 1 AND s.status = 4 <if test=\"cids != null and cids.size() > 0\">AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"beginDate != null\">AND s.update_date &gt;= #{beginDate}</if> <if test=\"endDate != null\">AND s.update_date &lt;= #{endDate}</if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<MicroCompanyHsePreventionControlSelfJudge>  listDataV314EveryCidLatestForSuperviseByDateRange(@Param("beginDate") Date beginDate,
                                                                                       @Param("endDate") Date endDate
            , @Param("cids") List<Long> cids
            ,@Param("num") Integer num);

    /**
     * Returns the ids of valid rows in the company table whose scale is '3' or '4', in ascending
     * id order. The list is plain Long ids and can be passed straight to the cid-list parameters
     * of the batch queries here. The scale values are compared as strings, so the column has to
     * hold them as text exactly as written.
     */
    @Select("SELECT id FROM company WHERE is_valid = 1 AND scale IN ('3', '4') ORDER BY id")
    List<Long> selectYCSmallCids();

    /**
     * 根据年份和公司id查询企业
     *
     * @param thisYear 年份
     * @param cidLongs 公司和
     * @return :
     */
    @Select("<script>SELECT * FROM (SELECT s.*, ROW_NUMBER() OVER (PARTITION BY s.cid ORDER BY s.update_date DESC, s.id DESC) rn FROM microcom_company_hse_prevention_control_self_judge s WHERE s.is_valid = 1 AND s.self_from_year = 1 AND s.year = IFNULL(#{thisYear}, YEAR(CURDATE())) AND s.cid IN <foreach collection=\"cidLongs\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<MicroCompanyHsePreventionControlSelfJudge> selectFlushCid(@Param("thisYear") Integer thisYear
            , @Param("cidLongs") List<Long> cidLongs);

    /**
     * 根据selfjudge id查询term
     *
     * @param selfIdList id集合
     * @return :
     */
    @Select("<script>SELECT * FROM microcom_occupational_self_judge_term_v308 WHERE is_valid = 1 AND self_id IN <foreach collection=\"selfIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY self_id, term_no</script>")
    List<MicroOccupationalSelfJudgeTermV308> selectTermByJudgeIdList(@Param("selfIdList") List<Long> selfIdList);

    /** 根据id集合查询
     * @param idList id集合
     */
    List<MicroCompanyHsePreventionControlSelfJudge> selectAllBySourceIdList(@Param("sourceIdList")List<Long> idList);

    /**
     * 批量插入数据
     *
     * @param selfInsertOrUpdateList 数据
     */
    @Insert("<script>INSERT INTO microcom_company_hse_prevention_control_self_judge (id, cid, cid_year, company_name, self_staff_name, self_time, third_org_id, third_org_name, status, staff_count_is_gt_hundred, data_source, judge_level, real_level, total_score, year, self_from_year, report_staff, back_reason_detail, report_date, create_date, is_valid, create_by, update_by, update_date, report_sign_staff, phone_number, source_id, table_flag) VALUES <foreach collection=\"list\" item=\"s\" separator=\",\">(#{s.id}, #{s.cid}, #{s.cidYear}, #{s.companyName}, #{s.selfStaffName}, #{s.selfTime}, #{s.thirdOrgId}, #{s.thirdOrgName}, #{s.status}, #{s.staffCountIsGtHundred}, #{s.dataSource}, #{s.judgeLevel}, #{s.realLevel}, #{s.totalScore}, #{s.year}, #{s.selfFromYear}, #{s.reportStaff}, #{s.backReasonDetail}, #{s.reportDate}, #{s.createDate}, IFNULL(#{s.isValid}, 1), #{s.createBy}, #{s.updateBy}, #{s.updateDate}, #{s.reportSignStaff}, #{s.phoneNumber}, #{s.sourceId}, #{s.tableFlag})</foreach></script>")
    void insertBatchList(@Param("list") List<MicroCompanyHsePreventionControlSelfJudge> selfInsertOrUpdateList);

    /**
     * 批量查询最近自查信息
     *
     * @param cids 公司ids
     * @return :
     */
    @Select("<script>SELECT * FROM (SELECT s.*, ROW_NUMBER() OVER (PARTITION BY s.cid ORDER BY s.update_date DESC, s.id DESC) rn FROM microcom_company_hse_prevention_control_self_judge s WHERE s.is_valid = 1 AND s.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<MicroCompanyHsePreventionControlSelfJudge> getLatestEntityNoStatusByCids(@Param("cids") List<Long> cids);

    /**
     * 根据cid获取
     *
     * @param cids 公司ids
     * @return :
     */
    @Select("<script>SELECT * FROM microcom_company_hse_prevention_control_self_judge WHERE is_valid = 1 AND year = YEAR(CURDATE()) AND self_from_year IN (1, 2) AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY cid, report_date DESC, id DESC</script>")
    List<MicroCompanyHsePreventionControlSelfJudge> getChangeYearSelfJudgeByCidList(@Param("cids") List<Long> cids);

    /**
     * 判断是否最终平台评语
     *
     * @param cid ID
     * @return :
     */
    @Select("SELECT MAX(is_best) = 1 FROM company_base_info WHERE cid = #{cid}")
    Boolean isBest(@Param("cid") Long cid);

    /**
     *  根据cidList还有selfSource获取
     * @param cidList cidList
     * @param selfFromType selfFromType
     * @return List<MicroCompanyHsePreventionControlSelfJudge>
     */
    @Select("<script>SELECT * FROM microcom_company_hse_prevention_control_self_judge WHERE is_valid = 1 AND year = YEAR(CURDATE()) <if test=\"selfFromType != null\">AND self_from_year = #{selfFromType}</if> AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY cid, update_date DESC, id DESC</script>")
    List<MicroCompanyHsePreventionControlSelfJudge> getSelfJudgeByCidList(@Param("cids") List<Long> cidList, @Param("selfFromType") Integer selfFromType);

    /**
     * Returns each company id from the given list that has at least one valid record in the
     * database's current year with self_from_year 2. DISTINCT collapses companies that have
     * several such records into one entry. There is no ORDER BY, so callers must not rely on the
     * order. getChangeYearSelfJudgeByCidList returns full rows for self_from_year 1 or 2 instead.
     * getSelfJudgeByCidList returns full current-year rows with an optional self_from_year filter,
     * where a null type means any value.
     */
    @Select("<script>SELECT DISTINCT cid FROM microcom_company_hse_prevention_control_self_judge WHERE is_valid = 1 AND year = YEAR(CURDATE()) AND self_from_year = 2 AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    List<Long> getChangeYearSelfJudgeCidListByCidList(@Param("cids") List<Long> cids);
}
