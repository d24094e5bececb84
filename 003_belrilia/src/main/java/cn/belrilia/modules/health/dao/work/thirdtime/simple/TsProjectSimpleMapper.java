/*
 * Queries and maintains ts_project_simple rows. Each row carries three phases, harm_eval, design
 * and con_eval, and each phase has an organisation and a finish time. The three yearly counters
 * and pageTsProjectSimple read those finish times, updateStates derives each phase state from
 * them, and insertDb and updateDb write the whole row. Most reads filter on is_valid = 1, which
 * logicDel clears. The compliance and archive queries aggregate rows across several companies or
 * look them up through lite_archive_ts_link.
 */
package cn.belrilia.modules.health.dao.work.thirdtime.simple;

import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.pojo.ComplianceTsProjectCount;
import cn.belrilia.modules.health.pojo.self.TsProjectInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 项目_基础表(TS_PROJECT)
 */
public interface TsProjectSimpleMapper extends HSEMapper<TsProjectSimple> {
   @Results({@Result(column = "year", property = "year", javaType = Integer.class), @Result(column = "num", property = "num", javaType = Integer.class)})
   @Select("SELECT YEAR(harm_eval_finish_time1) `year`, COUNT(*) num FROM ts_project_simple WHERE cid = #{cid} AND is_valid = 1 AND harm_eval_finish_time1 IS NOT NULL AND YEAR(harm_eval_finish_time1) <= #{yearCurr} GROUP BY YEAR(harm_eval_finish_time1) ORDER BY `year`")
   List<Map<Integer, Integer>> getHarmEvalCount(@Param("cid") Long cid, @Param("yearCurr") int year);
   /**
    * Same counting as getHarmEvalCount, keyed on design_finish_time.
    */
   @Results({@Result(column = "year", property = "year", javaType = Integer.class), @Result(column = "num", property = "num", javaType = Integer.class)})
   @Select("SELECT YEAR(design_finish_time) `year`, COUNT(*) num FROM ts_project_simple WHERE cid = #{cid} AND is_valid = 1 AND design_finish_time IS NOT NULL AND YEAR(design_finish_time) <= #{yearCurr} GROUP BY YEAR(design_finish_time) ORDER BY `year`")
   List<Map<Integer, Integer>> getDesignCount(@Param("cid") Long cid, @Param("yearCurr") int year);
   /**
    * Same counting as getHarmEvalCount, keyed on con_finish_time1.
    */
   @Results({@Result(column = "year", property = "year", javaType = Integer.class), @Result(column = "num", property = "num", javaType = Integer.class)})
   @Select("SELECT YEAR(con_finish_time1) `year`, COUNT(*) num FROM ts_project_simple WHERE cid = #{cid} AND is_valid = 1 AND con_finish_time1 IS NOT NULL AND YEAR(con_finish_time1) <= #{yearCurr} GROUP BY YEAR(con_finish_time1) ORDER BY `year`")
   List<Map<Integer, Integer>> getConCount(@Param("cid") Long cid, @Param("yearCurr") int year);
   /**
    * When year is null, no date filter applies and type is ignored. Otherwise types 0, 1 and 2
    * compare the year of the harm_eval, design and con_eval finish times, and any other type, null
    * included, compares the year of project_time. For example, type 1 with a year keeps only
    * projects whose design finished in that year.
    */
   @Select("<script>SELECT * FROM ts_project_simple WHERE cid = #{cid} AND is_valid = 1 <if test=\"year != null\"><choose><when test=\"type != null and type == 0\">AND YEAR(harm_eval_finish_time1) = #{year}</when><when test=\"type != null and type == 1\">AND YEAR(design_finish_time) = #{year}</when><when test=\"type != null and type == 2\">AND YEAR(con_finish_time1) = #{year}</when><otherwise>AND YEAR(project_time) = #{year}</otherwise></choose></if> ORDER BY project_time DESC, id DESC</script>")
   List<TsProjectSimple> pageTsProjectSimple(@Param("cid") Long cid, @Param("year") Integer year, @Param("type") Byte type);
   /**
    * Each condition applies only when its field is set, and string fields must also be non-empty.
    * keywords matches inside project_name or project_code, while projectCode must match exactly.
    * status and statusList combine with AND. finish and closed treat a null column as 0, so closed
    * = 0 also keeps rows whose is_close was never set.
    */
   @Select("<script>SELECT * FROM ts_project_simple WHERE is_valid = 1 <if test=\"param.cid != null\">AND cid = #{param.cid}</if> <if test=\"param.keywords != null and param.keywords != ''\">AND (project_name LIKE CONCAT('%', #{param.keywords}, '%') OR project_code LIKE CONCAT('%', #{param.keywords}, '%'))</if> <if test=\"param.projectCode != null and param.projectCode != ''\">AND project_code = #{param.projectCode}</if> <if test=\"param.status != null\">AND status = #{param.status}</if> <if test=\"param.statusList != null and param.statusList.size() > 0\">AND status IN <foreach collection=\"param.statusList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"param.finish != null\">AND IFNULL(is_finish, 0) = #{param.finish}</if> <if test=\"param.closed != null\">AND IFNULL(is_close, 0) = #{param.closed}</if> <if test=\"param.dataSource != null\">AND data_source = #{param.dataSource}</if> <if test=\"param.year != null\">AND YEAR(project_time) = #{param.year}</if> ORDER BY project_time DESC, id DESC</script>")
   List<TsProjectSimple> list(@Param("param") SearchParam param);

   /**
    * 自动更改状态
    * @param simple
    */
   @Update("UPDATE ts_project_simple SET eval_state = CASE WHEN harm_eval_finish_time1 IS NOT NULL THEN 2 WHEN harm_eval_org_id1 IS NOT NULL THEN 1 ELSE eval_state END, design_state = CASE WHEN design_finish_time IS NOT NULL THEN 2 WHEN design_org_id IS NOT NULL THEN 1 ELSE design_state END, control_state = CASE WHEN con_finish_time1 IS NOT NULL THEN 2 WHEN con_eval_org_id1 IS NOT NULL THEN 1 ELSE control_state END WHERE id = #{id}")
   void updateStates(TsProjectSimple simple);

   /**
    * status IN (3, 4) evaluates to 1 or 0 per row, so the SUM counts finished projects, and IFNULL
    * turns the null SUM of a company with no rows into 0. For example, statuses 1, 3 and 4 give
    * finish_num 2 and total_num 3.
    */
   @Select("SELECT IFNULL(SUM(status IN (3, 4)), 0) finish_num, COUNT(*) total_num FROM ts_project_simple WHERE cid = #{cid} AND is_valid = 1")
   TsProjectInfo getFinishAndTotalNum(@Param("cid") Long cid);

   /**
    * Writes every column, including the caller-supplied id. A null isValid is stored as 1, so new
    * rows are seen by the is_valid = 1 queries.
    */
   @Insert("INSERT INTO ts_project_simple (id, cid, missing_item, project_finish_time, status, eval_state, design_state, control_state, eval_evidence_id1, eval_evidence_id2, design_evidence_id, control_evidence_id1, control_evidence_id2, data_source, project_name, project_time, reason, project_code, is_close, scale_content, key_factory_id, remark, eval_state_old, design_state_old, control_state_old, commitment, evidence, evidence_file_json_string, is_finish, harm_eval_org_id1, harm_eval_org_name1, harm_eval_finish_time1, harm_eval_org_id2, harm_eval_org_name2, harm_eval_finish_time2, design_org_id, design_finish_time, con_eval_org_id1, con_eval_org_name1, con_finish_time1, risk_type, con_eval_org_id2, con_eval_org_name2, con_finish_time2, new_company_guide_related, is_valid) VALUES (#{data.id}, #{data.cid}, #{data.missingItem}, #{data.projectFinishTime}, #{data.status}, #{data.evalState}, #{data.designState}, #{data.controlState}, #{data.evalEvidenceId1}, #{data.evalEvidenceId2}, #{data.designEvidenceId}, #{data.controlEvidenceId1}, #{data.controlEvidenceId2}, #{data.dataSource}, #{data.projectName}, #{data.projectTime}, #{data.reason}, #{data.projectCode}, #{data.isClose}, #{data.scaleContent}, #{data.keyFactoryId}, #{data.remark}, #{data.evalStateOld}, #{data.designStateOld}, #{data.controlStateOld}, #{data.commitment}, #{data.evidence}, #{data.evidenceFileJsonString}, #{data.isFinish}, #{data.harmEvalOrgId1}, #{data.harmEvalOrgName1}, #{data.harmEvalFinishTime1}, #{data.harmEvalOrgId2}, #{data.harmEvalOrgName2}, #{data.harmEvalFinishTime2}, #{data.designOrgId}, #{data.designFinishTime}, #{data.conEvalOrgId1}, #{data.conEvalOrgName1}, #{data.conFinishTime1}, #{data.riskType}, #{data.conEvalOrgId2}, #{data.conEvalOrgName2}, #{data.conFinishTime2}, #{data.newCompanyGuideRelated}, IFNULL(#{data.isValid}, 1))")
   int insertDb(@Param("data") TsProjectSimple data);

   /**
    * Overwrites every listed column with the object's value, nulls included, so a partly filled
    * object clears the fields it leaves empty. cid and is_valid are not touched.
    */
   @Update("UPDATE ts_project_simple SET missing_item = #{data.missingItem}, project_finish_time = #{data.projectFinishTime}, status = #{data.status}, eval_state = #{data.evalState}, design_state = #{data.designState}, control_state = #{data.controlState}, eval_evidence_id1 = #{data.evalEvidenceId1}, eval_evidence_id2 = #{data.evalEvidenceId2}, design_evidence_id = #{data.designEvidenceId}, control_evidence_id1 = #{data.controlEvidenceId1}, control_evidence_id2 = #{data.controlEvidenceId2}, data_source = #{data.dataSource}, project_name = #{data.projectName}, project_time = #{data.projectTime}, reason = #{data.reason}, project_code = #{data.projectCode}, is_close = #{data.isClose}, scale_content = #{data.scaleContent}, key_factory_id = #{data.keyFactoryId}, remark = #{data.remark}, eval_state_old = #{data.evalStateOld}, design_state_old = #{data.designStateOld}, control_state_old = #{data.controlStateOld}, commitment = #{data.commitment}, evidence = #{data.evidence}, evidence_file_json_string = #{data.evidenceFileJsonString}, is_finish = #{data.isFinish}, harm_eval_org_id1 = #{data.harmEvalOrgId1}, harm_eval_org_name1 = #{data.harmEvalOrgName1}, harm_eval_finish_time1 = #{data.harmEvalFinishTime1}, harm_eval_org_id2 = #{data.harmEvalOrgId2}, harm_eval_org_name2 = #{data.harmEvalOrgName2}, harm_eval_finish_time2 = #{data.harmEvalFinishTime2}, design_org_id = #{data.designOrgId}, design_finish_time = #{data.designFinishTime}, con_eval_org_id1 = #{data.conEvalOrgId1}, con_eval_org_name1 = #{data.conEvalOrgName1}, con_finish_time1 = #{data.conFinishTime1}, risk_type = #{data.riskType}, con_eval_org_id2 = #{data.conEvalOrgId2}, con_eval_org_name2 = #{data.conEvalOrgName2}, con_finish_time2 = #{data.conFinishTime2}, new_company_guide_related = #{data.newCompanyGuideRelated} WHERE id = #{data.id}")
   int updateDb(@Param("data") TsProjectSimple data);

   /**
    * Counts projects whose project_time falls on or after the same calendar day two years ago.
    * Rows with a null project_time fail the comparison and are not counted.
    */
   @Select("SELECT COUNT(*) FROM ts_project_simple WHERE cid = #{cid} AND is_valid = 1 AND project_time >= DATE_SUB(CURDATE(), INTERVAL 2 YEAR)")
   int countLast2YearNum(@Param("cid") Long cid);

   /**
    * Changes only status, missing_item and is_finish, and leaves the rest of the row as stored.
    */
   @Update("UPDATE ts_project_simple SET status = #{tsProjectSimple.status}, missing_item = #{tsProjectSimple.missingItem}, is_finish = #{tsProjectSimple.isFinish} WHERE id = #{tsProjectSimple.id}")
   void updateStatusItem(@Param("tsProjectSimple") TsProjectSimple tsProjectSimpl);

   /**
    * The rows still exist after this call; they only drop out of the queries that require is_valid
    * = 1.
    */
   @Update("<script>UPDATE ts_project_simple SET is_valid = 0 WHERE id IN <foreach collection=\"tsId\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
   void logicDel(@Param("tsId") List<Long> tsId);

   /**
    * 按年统计多个企业的技术服务量
    *
    * @param cids
    * @param recentYears
    * @return
    */
   @Select("<script>SELECT cid, SUM(IFNULL(eval_state, 0) != 0 OR IFNULL(design_state, 0) != 0 OR IFNULL(control_state, 0) != 0) started_num, SUM(IFNULL(eval_state, 0) = 0 AND IFNULL(design_state, 0) = 0 AND IFNULL(control_state, 0) = 0) not_start_num, COUNT(*) total_num FROM ts_project_simple WHERE is_valid = 1 AND IFNULL(is_close, 0) = 0 AND cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> <if test=\"recentYears != null\">AND project_time >= DATE_SUB(MAKEDATE(YEAR(CURDATE()), 1), INTERVAL #{recentYears} - 1 YEAR)</if> GROUP BY cid</script>")
   List<ComplianceTsProjectCount> getComplianceTsProjectCount(@Param("cids") List<Long> cids, @Param("recentYears") Integer recentYears);

   /**
    * 通过率即汇总表的id获取对应的技术服务表
    * @param archiveId
    * @return
    */
   @Select("SELECT t.* FROM ts_project_simple t JOIN lite_archive_ts_link l ON l.ts_id = t.id AND l.is_valid = 1 WHERE l.lite_archive_id = #{archiveId} ORDER BY l.id DESC LIMIT 1")
   TsProjectSimple getTsProjectSimpleByArchiveId(@Param("archiveId") Long archiveId);

   /**
    * 批量获取已存档数据对应的技术服务表
    * @param archiveIdList
    * @return
    */
   List<TsProjectSimple>  getTsProjectSimpleByArchiveIdBatch(@Param("archiveIdList") List<Long> archiveIdList);
}
