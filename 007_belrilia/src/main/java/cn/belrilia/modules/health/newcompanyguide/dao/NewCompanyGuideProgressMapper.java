/*
 * Records the guide steps each company has reached and computes area dashboard counts from guide
 * info, notification records and user logins. It also bulk-updates guide info (step, type) and
 * supervision grade fields. Progress rows are inserted as valid with is_show_tips = 1. Every area
 * filter matches the company's area at any of the five sys_area hierarchy columns.
 */
package cn.belrilia.modules.health.newcompanyguide.dao;

import org.apache.ibatis.annotations.Update;

import org.apache.ibatis.annotations.Insert;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompanyguide.entity.NewCompanyGuideProgress;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyExceptionProgressGuideVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideTodoListVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业引导进度表 Mapper 接口
 */
public interface NewCompanyGuideProgressMapper extends HSEMapper<NewCompanyGuideProgress> {

    /**
     * Returns null when the company has no valid progress row.
     */
    @Select("SELECT MAX(p.step) FROM new_company_guide_progress p WHERE p.cid = #{cid} AND IFNULL(p.is_valid, 1) = 1")
    Byte getMaxStep(@Param("cid") Long cid);

    /**
     * Inserts exactly one progress row. update_date comes from the database clock.
     */
    @Insert("INSERT INTO new_company_guide_progress (cid, step, is_show_tips, is_valid, update_by, update_date) VALUES (#{cid}, #{nextStep}, 1, 1, #{staffId}, NOW())")
    void addNextProgress(@Param("nextStep") Byte nextStep, @Param("cid") Long cid, @Param("staffId") Long staffId);

    /**
     * 批量插入
     *
     * @param stepList 步骤数据
     * @param cid      企业id
     * @param staffId  操作人员
     */
    @Insert("<script>INSERT INTO new_company_guide_progress (cid, step, is_show_tips, is_valid, update_by, update_date) VALUES <foreach collection='list' item='step' separator=','>(#{cid}, #{step}, 1, 1, #{staffId}, NOW())</foreach></script>")
    void addProgressBatch(@Param("list") List<Byte> stepList, @Param("cid") Long cid, @Param("staffId") Long staffId);

    /**
     * A company counts as unconfirmed when its type is null or 0. It counts as not notified when
     * it has no successful send_type 1 record. A null areaId counts every valid guide company.
     */
    @Select("<script>SELECT #{areaId} AS area_id, COUNT(DISTINCT CASE WHEN IFNULL(g.type, 0) = 0 THEN g.id END) AS un_confirmed_company_num, COUNT(DISTINCT CASE WHEN NOT EXISTS (SELECT 1 FROM new_company_guide_sms_record sr WHERE sr.new_company_id = g.id AND sr.send_type = 1 AND sr.is_succeed = 1) THEN g.id END) AS no_send_company_num FROM new_company_guide_info g JOIN company c ON c.id = g.cid LEFT JOIN sys_area s ON s.id = c.area_id WHERE g.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></script>")
    NewCompanyGuideTodoListVo countNoSendAndNoConfirmedCompanyNum(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    @Select("<script>SELECT #{areaId} AS area_id, #{areaLevel} AS area_level, COUNT(DISTINCT CASE WHEN fs.send_date &lt; DATE_SUB(NOW(), INTERVAL 7 DAY) AND fs.send_date &gt;= DATE_SUB(NOW(), INTERVAL 30 DAY) AND NOT EXISTS (SELECT 1 FROM sys_user u WHERE u.cid = g.cid AND u.last_login_time IS NOT NULL) THEN g.id END) AS one_week_num, COUNT(DISTINCT CASE WHEN fs.send_date &lt; DATE_SUB(NOW(), INTERVAL 30 DAY) AND NOT EXISTS (SELECT 1 FROM sys_user u WHERE u.cid = g.cid AND u.last_login_time IS NOT NULL) THEN g.id END) AS one_month_num, COUNT(DISTINCT CASE WHEN g.step = 40 AND EXISTS (SELECT 1 FROM new_company_guide_three_whilst_info t WHERE t.cid = g.cid AND IFNULL(t.is_valid, 1) = 1 AND t.test_run_begin_time &lt; DATE_SUB(NOW(), INTERVAL 180 DAY)) THEN g.id END) AS testrun_overtime_num FROM new_company_guide_info g JOIN company c ON c.id = g.cid LEFT JOIN sys_area s ON s.id = c.area_id LEFT JOIN (SELECT sr.new_company_id, MAX(sr.create_date) AS send_date FROM new_company_guide_sms_record sr WHERE sr.send_type = 1 AND sr.is_succeed = 1 GROUP BY sr.new_company_id) fs ON fs.new_company_id = g.id WHERE g.is_valid = 1<if test='areaId != null'> AND #{areaId} IN (s.id, s.province_id, s.city_id, s.area_id, s.street_id)</if></script>")
    NewCompanyExceptionProgressGuideVo exceptionProgressCount(NewCompanyExceptionProgressGuideVo param);

    /**
     * Sets step 70 on the valid guide rows of the listed companies. An empty list renders IN (),
     * which MySQL rejects.
     */
    @Update("<script>UPDATE new_company_guide_info SET step = 70, update_date = NOW() WHERE is_valid = 1 AND cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void updateNewGuideCompany2normal(@Param("cidList") List<Long> cidList);

    /**
     * Changes only rows whose current type is 2, so it has no effect on companies of any other
     * type.
     */
    @Update("UPDATE new_company_guide_info SET type = 1, update_date = NOW() WHERE cid = #{cid} AND is_valid = 1 AND type = 2")
    void autoConvert2To1AfterFinishGuide(@Param("cid") Long cid, @Param("staffId") Long staffId);

    /**
     * ${dcschema} is substituted as raw text before the statement is prepared, while the other
     * values are bound parameters. The cid list must be non-empty.
     */
    @Update("<script>UPDATE ${dcschema}company_supervise SET grade_reason = #{gradeReason}, grade_create_date = #{gradeCreateDate}, update_by = #{userId}, update_date = NOW() WHERE cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    void updateCompanyGradeReasonByCidList(@Param("cidList") List<Long> cidList, @Param("gradeReason") Integer gradeReason,
                                           @Param("gradeCreateDate") Date gradeCreateDate, @Param("userId") Long userId);
}
