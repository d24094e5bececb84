/*
 * Counts supervised companies and summarises their occupational self-judgement results for area
 * statistics. Companies come from company_supervise_view and are filtered by area through
 * sys_area. Level 1 to 4 compares areaId with the province, city, area or street column, and any
 * other level, including null, applies no area filter at all. The judgement queries share one
 * derivation: each company's latest valid record with judge_status 2 updated in the current
 * calendar year, joined back to read its result_level. The expiry counts use
 * self_judge_expire_date_view.
 */
package cn.belrilia.modules.health.supervise.dao.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.CompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportInfo;
import cn.belrilia.modules.health.entity.base.selfjudge.bo.JudgeLevelComNumBo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.ResultType;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.type.JdbcType;

/**
 * getSameLevelNextAreaId lists the areas under the same parent that have a larger id, in ascending
 * order. For an area whose parent_id is null the equality never matches, so the list is empty.
 */
public interface OccupationalSelfJudgeStatisticMapper  extends HSEMapper<OccupationalSelfJudgeRecord> {

    /**
     * With ownLevel set, only companies of that belong_type are counted. areaId is ignored unless
     * level is 1 to 4, so a level of 0 or null counts every company in the view.
     */
    @Select("<script>SELECT count(t1.id)  as total from company_supervise_view t1  left join sys_area s on t1.area_id=s.id\n" +
            "        where 1=1\n" +
            " <if test=\"ownLevel!=null\">\n" +
            "             and t1.belong_type=#{ownLevel}\n" +
            " </if>"+
            "        <if test='level==1'>\n" +
            "            and s.province_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==2'>\n" +
            "            and s.city_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==3'>\n" +
            "            and s.area_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==4'>\n" +
            "            and s.street_id = #{areaId}\n" +
            "        </if></script>")
    Integer countCompanyNum(@Param("areaId") Long areaId, @Param("level") Integer level,@Param("ownLevel") Byte belongType);


    /**
     * Counts every row of the view, with no area or belong_type filter.
     */
    @Select("SELECT count(1)   from company_supervise_view")
    Long totalCompanyNum();

    /**
     * 获取当前区划同级的下一个区划
     * @param areaId
     * @return
     */
    @Select("select id from sys_area where id >#{areaId} and parent_id=(select parent_id from sys_area where id= #{areaId}) order by id")
    List<Long> getSameLevelNextAreaId(@Param("areaId") Long areaId);


    /**
     * t1 finds each company's newest valid, completed record of this year. t2 joins back on that
     * timestamp to read result_level, and ct keeps only companies of the chosen area and
     * belong_type. The outer query then counts distinct companies per level. A company with an
     * earlier record at level 2 and a later one at level 3 is counted once, under 3. Two completed
     * records sharing the newest update_date with different levels count the company under both.
     * Companies with no completed record this year do not appear at all.
     */
    @Select("<script>select count(distinct t3.cid) as num, t3.result_level from (                                             select t1.cid, t2.result_level,ct.id from                                                                        (select cid ,max(update_date) as update_date from  occupational_self_judge_record                                                                         where  is_valid=true and judge_status=2 and year(update_date)=year(now()) group by  cid) t1                                               left outer join                                                occupational_self_judge_record t2                                              on t1.update_date = t2.update_date and t1.cid = t2.cid and t2.is_valid=true and t2.judge_status=2                                               inner  join                                                (SELECT t1.id  from company_supervise_view t1  left join sys_area s on t1.area_id=s.id\n" +
            "        where 1=1\n" +
            "           <if test='ownLevel!=null'>\n" +
            "             and t1.belong_type=#{ownLevel}\n" +
            "           </if>       <if test='level==1'>\n" +
            "            and s.province_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==2'>\n" +
            "            and s.city_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==3'>\n" +
            "            and s.area_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==4'>\n" +
            "            and s.street_id = #{areaId}\n" +
            "        </if>) ct                                               on t1.cid = ct.id) t3 group by t3.result_level order by t3.result_level asc</script>")
    @Results({
            // result_level is mapped to the judgeLevel property by name here because the column
            // and property names differ. num is read as a Long.
            @Result(column = "num",property = "num",jdbcType = JdbcType.BIGINT,javaType = Long.class),
            @Result(column = "result_level",property = "judgeLevel",jdbcType = JdbcType.TINYINT,javaType = Byte.class),
    })
    List<JudgeLevelComNumBo> queryJudgeLevelComNum(@Param("areaId")Long areaId,@Param("level") Integer level,@Param("ownLevel") Byte belongType);

    /**
     * Uses the same derivation as queryJudgeLevelComNum but without the belong_type filter. It
     * returns the ids of companies whose latest result_level equals judgeLevel. Its list can
     * therefore hold more companies than that count when the count is narrowed by belong_type.
     */
    @Select("<script>select distinct t3.cid from (                                             select t1.cid, t2.result_level,ct.id from                                                                        (select cid ,max(update_date) as update_date from  occupational_self_judge_record                                                                         where  is_valid=true and judge_status=2 and year(update_date)=year(now()) group by  cid) t1                                               left outer join                                                occupational_self_judge_record t2                                              on t1.update_date = t2.update_date and t1.cid = t2.cid and t2.is_valid=true and t2.judge_status=2                                               inner  join                                                (SELECT t1.id  from company_supervise_view t1  left join sys_area s on t1.area_id=s.id\n" +
            "        where 1=1\n" +
            "        <if test='level==1'>\n" +
            "            and s.province_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==2'>\n" +
            "            and s.city_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==3'>\n" +
            "            and s.area_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==4'>\n" +
            "            and s.street_id = #{areaId}\n" +
            "        </if>) ct                                               on t1.cid = ct.id) t3  where t3.result_level=#{judgeLevel}</script>")
    @ResultType(Long.class)
    List<Long> getCidByJudgeLevel(@Param("judgeLevel") Integer judgeLevel, @Param("areaId")Long areaId, @Param("level") Integer level);


    /**
     * Uses the same derivation with no level filter, returning every company of the area that has
     * a completed record this year.
     */
    @Select("<script>select distinct t3.cid from (                                             select t1.cid, t2.result_level,ct.id from                                                                        (select cid ,max(update_date) as update_date from  occupational_self_judge_record                                                                         where  is_valid=true and judge_status=2 and year(update_date)=year(now()) group by  cid) t1                                               left outer join                                                occupational_self_judge_record t2                                              on t1.update_date = t2.update_date and t1.cid = t2.cid and t2.is_valid=true and t2.judge_status=2                                               inner  join                                                (SELECT t1.id  from company_supervise_view t1  left join sys_area s on t1.area_id=s.id\n" +
            "        where 1=1\n" +
            "        <if test='level==1'>\n" +
            "            and s.province_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==2'>\n" +
            "            and s.city_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==3'>\n" +
            "            and s.area_id = #{areaId}\n" +
            "        </if>\n" +
            "        <if test='level==4'>\n" +
            "            and s.street_id = #{areaId}\n" +
            "        </if>) ct                                               on t1.cid = ct.id) t3 </script>")
    @ResultType(Long.class)
    List<Long> getCidHaveJudge(@Param("areaId")Long areaId, @Param("level") Integer level);


    /**
     * The left join means a company with no row in self_judge_expire_date_view has a null
     * expire_date, so it is counted as never judged. "&lt;" stands for "<", which cannot be
     * written plainly inside a script block.
     */
    @Select("<script>select count(1) as num from company_supervise_view cbi left join  self_judge_expire_date_view t1 on cbi.id=t1.cid left join sys_area s on cbi.area_id=s.id  where 1=1 " +
            "      <if test='level==1'>" +
            "         and s.province_id = #{areaId}" +
            "      </if>" +
            "      <if test='level==2'>" +
            "         and s.city_id = #{areaId}" +
            "      </if>" +
            "      <if test='level==3'>" +
            "         and s.area_id = #{areaId}" +
            "      </if>" +
            "      <if test='level==4'>" +
            "         and s.street_id = #{areaId}" +
            "      </if> " +
            "and (t1.expire_date &lt; current_date or t1.expire_date is null)</script>")
    Long countJudgeOutDateOrNoJudgeComNum(@Param("areaId")Long areaId, @Param("level") Integer level);


    /**
     * Counts companies whose expire_date lies between today and today plus days, both ends
     * included. With days 30, a company expiring today and one expiring in 30 days both count.
     * BETWEEN is false for a null date, so never-judged companies are excluded. Already expired
     * dates fall below today, so a view row counted by countJudgeOutDateOrNoJudgeComNum is not
     * counted here.
     */
    @Select("<script> select count(1) as num from company_supervise_view cbi left join  self_judge_expire_date_view t1 on cbi.id=t1.cid  left join sys_area s on cbi.area_id=s.id  where 1=1 " +
            "      <if test='level==1'>" +
            "         and s.province_id = #{areaId}" +
            "      </if>" +
            "      <if test='level==2'>" +
            "         and s.city_id = #{areaId}" +
            "      </if>" +
            "      <if test='level==3'>" +
            "         and s.area_id = #{areaId}" +
            "      </if>" +
            "      <if test='level==4'>" +
            "         and s.street_id = #{areaId}" +
            "      </if> " +
            "and (t1.expire_date between current_date() and date_add(current_date(), interval #{days} day))</script>")
    Long countJudgeWillOutDateComNum(@Param("areaId")Long areaId, @Param("level") Integer level,@Param("days") Integer days);

    /**
     * Returns, once per company, the ids of companies that have a valid
     * occupational_self_judge_v308 record with at least one valid term whose term_uniformity is 2.
     * The MAX(update_date) column exists only inside the derived table and is not returned.
     */
    @Select("SELECT cid from (SELECT\n" +
            "\t osjv.`cid`,MAX(osjv.update_date) \n" +
            "FROM\n" +
            "\t`occupational_self_judge_v308` osjv\n" +
            "INNER JOIN `occupational_self_judge_term_v308` osjtv ON\n" +
            "\tosjv.`id` = osjtv.`self_id`\n" +
            "WHERE\n" +
            "\tosjtv.`is_valid` = 1\n" +
            "\tAND osjv.`is_valid` = 1\n" +
            "\tAND osjtv.`term_uniformity` = 2\n" +
            "\t\n" +
            "\tGROUP by  osjv.cid ) v ")
    List<Long> getDifferentCompanyIds();


    /**
     * A null or empty judgeIds becomes 1 = 0 and returns an empty list. Only id, cid and
     * judge_level are filled in the results.
     */
    @Select("<script>SELECT id, cid, judge_level FROM company_hse_prevention_control_self_judge WHERE <choose><when test='judgeIds != null and judgeIds.size() &gt; 0'>id IN <foreach collection='judgeIds' item='i' open='(' separator=',' close=')'>#{i}</foreach></when><otherwise>1 = 0</otherwise></choose> ORDER BY id</script>")
    List<CompanyHsePreventionControlSelfJudge> getSelfJudgesByJudgeIds(@Param("judgeIds") List<Long> judgeIds);

    /**
     * Takes the valid row with the highest id for each company, orders those rows by update_date
     * newest first, and returns at most num of them. The row kept per company is the one with the
     * highest id, which is not necessarily its newest update_date.
     */
    @Select("<script>SELECT r.* FROM self_inspection_risk_assessment_report_info r JOIN (SELECT cid, MAX(id) id FROM self_inspection_risk_assessment_report_info WHERE is_valid = 1 GROUP BY cid) m ON m.id = r.id ORDER BY r.update_date DESC, r.id DESC LIMIT #{num}</script>")
    List<SelfInspectionRiskAssessmentReportInfo> getLatestSelfReportInfos(@Param("num") int num);

    /**
     * Counts the companies with at least one valid report row. This is also the most rows
     * getLatestSelfReportInfos can return, since that query keeps one row per company.
     */
    @Select("<script>SELECT COUNT(DISTINCT cid) FROM self_inspection_risk_assessment_report_info WHERE is_valid = 1</script>")
    int getReportInfoCount();
}
