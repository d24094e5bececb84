/*
 * Reads and writes grades of micro companies, stored in microcom_company_grade_v3. FROM mirrors
 * CompanyGradeV3Mapper.FROM over the micro tables, so the list and export statements can reuse
 * that mapper's COLS and FILTER as long as the aliases g, c, s, a, ic and r stay the same in both.
 * FROM_USER adds the bound user for the self-assessment list. IN_AREA matches an area id against
 * the company's area or any of its ancestors. History rows go to company_grade_his_v3, the same
 * table the regular grade mapper writes.
 */
package cn.belrilia.modules.health.supervise.dao.company.grade;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanyGradeModelV3;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeHisV3;
import cn.belrilia.modules.health.entity.base.company.grade.MicroComGradeStaticModel;
import cn.belrilia.modules.health.entity.base.company.grade.MicroCompanyGradeV3;
import cn.belrilia.modules.health.supervise.model.grade.CompanyGradeChangeClassc;
import cn.belrilia.modules.health.supervise.model.grade.GradeV3CollectModel;
import cn.belrilia.modules.health.supervise.model.home.microcom.ComSelfStaticData;
import cn.belrilia.modules.health.supervise.model.home.microcom.ComSelfStaticParam;
import cn.belrilia.modules.health.supervise.vo.workPerfor.MicroComGradeStaticsSearchVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.ComBusinessCountVo;
import cn.belrilia.modules.health.vo.base.company.gradev3.CompanyGradeVoV314;
import cn.belrilia.modules.health.vo.base.company.gradev3.GradeSearchV314;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * IN_AREA reads neither areaLevel nor onlyThislevel, so statements using it always include every
 * sub-area, and a null or zero areaId matches all areas. selectMicroCompanyList requires
 * c.is_valid = 1 exactly, while FROM treats NULL as valid, so a company with NULL is_valid appears
 * in the lists but not in selectMicroCompanyList.
 */
public interface MicroCompanyGradeV3Mapper extends HSEMapper<MicroCompanyGradeV3> {
    /** Valid grades of micro companies with their company, supervision record, area and industry. */
    String FROM = " FROM microcom_company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id"
        + " LEFT JOIN sys_param ic ON ic.id = c.industry_category LEFT JOIN microcom_company_grade_v3_rec r ON r.cid = g.cid AND r.is_valid = 1 WHERE g.is_valid = 1";
    /** The same with the company's user. */
    String FROM_USER = " FROM microcom_company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_param ic ON ic.id = c.industry_category LEFT JOIN sys_user u ON u.id = c.user_id WHERE g.is_valid = 1";
    /** Micro grades of the company area of a search with areaId and areaLevel. */
    String IN_AREA = "<if test='areaId != null and areaId != 0'> AND #{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</if>";
    /**
     * 查询微型企业分级信息
     *
     * @return
     */
    @Select("<script>SELECT c.id, c.id AS cid, c.area_id, c.punish_num, c.pickup_count, c.pickup_count_source, c.company_type, c.is_dec_current_year, c.is_dec_old, c.is_supervise, c.credit_supervise, c.credit_supervise_source, c.occupational_risk_classify FROM microcom_company_grade_v3 g JOIN company c ON c.id = g.cid AND c.is_valid = 1 WHERE g.is_valid = 1<if test='cidList != null and cidList.size() > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<CompanyGradeModelV3> selectMicroCompanyList(@Param("cidList") List<Long> cidList);
    /**
     * 查询整改剩余日期信息
     *
     * @return
     */
    @Select("<script>SELECT i.* FROM compliance_company_info i JOIN microcom_company_grade_v3 g ON g.cid = i.cid AND g.is_valid = 1 WHERE i.is_valid = 1 AND i.reform_remain_date IS NOT NULL<if test='cids != null and cids.size > 0'> AND i.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if> ORDER BY i.cid</script>")
    List<ComplianceCompanyInfo> listMicroReformRemainDateInfo(@Param("cids") List<Long> cids);

    /**
     * 查询分级变更日志
     *
     * @param cids
     * @return
     */
    @Select("<script>SELECT k.id, k.cid, k.evaluate_id, k.change_time FROM company_grade_v3_change_classc k JOIN (SELECT cid, MAX(id) id FROM company_grade_v3_change_classc WHERE is_valid = 1<if test='cidList != null and cidList.size > 0'> AND cid IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if> GROUP BY cid) m ON m.id = k.id</script>")
    List<CompanyGradeChangeClassc> selectGradeChangeClassc(@Param("cidList") List<Long> cids);


    /**
     * 微型企业自评报分级统计
     * @return
     */
    @Select("<script>SELECT c.id cid, c.name, a.name area_name, c.work_address detail_address, g.grade grade_level, g.judge_level, g.risk_level, ic.param_value industry_category, c.unified_social_cc, u.username bind_name, u.mobile bind_tel" + FROM_USER + IN_AREA
    + "<if test='keyword != null and keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY c.id</script>")
    public List<MicroComGradeStaticModel> pageMicroComGrade(MicroComGradeStaticsSearchVo searchVo);

    /**
     * Writes the whole list in one multi-row INSERT, so the statement grows with the list and must
     * stay within MySQL's max_allowed_packet. createDate, updateDate and isValid default to NOW()
     * and 1 when null; every other null field is written as NULL. An empty list leaves nothing
     * after VALUES, which MySQL rejects, and the same holds for insertGradeHiss.
     */
    @Insert("<script>INSERT INTO microcom_company_grade_v3 (id, cid, grade, grade_source, indu_grade, real_grade, grade_time, add_occ_num, self_id, risk_id, evaluate_id, judge_level, risk_level, risk_classify, occ_type, evaluate_type, risk_type, important_check, is_govern, create_by, create_date, update_by, update_date, is_valid,"
    + " evaluate_check_state, jugde_check_state, risk_check_state, check_state, risk_update_date, jugde_update_date, evaluate_update_date, risk_has_update, judge_has_update) VALUES <foreach collection='gradeList' item='g' separator=','>(#{g.id}, #{g.cid}, #{g.grade}, #{g.gradeSource}, #{g.induGrade}, #{g.realGrade}, #{g.gradeTime}, #{g.addOccNum}, #{g.selfId}, #{g.riskId},"
    + " #{g.evaluateId}, #{g.judgeLevel}, #{g.riskLevel}, #{g.riskClassify}, #{g.occType}, #{g.evaluateType}, #{g.riskType}, #{g.importantCheck}, #{g.isGovern}, #{g.createBy}, IFNULL(#{g.createDate}, NOW()), #{g.updateBy}, IFNULL(#{g.updateDate}, NOW()), IFNULL(#{g.isValid}, 1),"
    + " #{g.evaluateCheckState}, #{g.jugdeCheckState}, #{g.riskCheckState}, #{g.checkState}, #{g.riskUpdateDate}, #{g.jugdeUpdateDate}, #{g.evaluateUpdateDate}, #{g.riskHasUpdate}, #{g.judgeHasUpdate})</foreach></script>")
    int insertGrades(@Param("gradeList") List<MicroCompanyGradeV3> gradeSaveList);


    /**
     * 批量插入
     *
     * @param list
     * @return
     */
    @Insert("<script>INSERT INTO company_grade_his_v3 (id, cid, grade, grade_time, reason, update_date) VALUES <foreach collection='gradeHisList' item='h' separator=','>(#{h.id}, #{h.cid}, #{h.grade}, #{h.gradeTime}, #{h.reason}, IFNULL(#{h.updateDate}, NOW()))</foreach></script>")
    int insertGradeHiss(@Param("gradeHisList") List<CompanyGradeHisV3> list);


    /***
     * 根据条件查询企业信息 -分页
     * @param search
     * @return
     */
    @Select("<script>" + CompanyGradeV3Mapper.COLS + FROM + CompanyGradeV3Mapper.FILTER + " ORDER BY g.update_date DESC, g.cid</script>")
    List<CompanyGradeVoV314> categoryResultListData(GradeSearchV314 search);

    /**
     * Counts micro grade rows in the area by business_state 1, 2 and 0, with region_id echoing
     * areaId. A grade without a supervision row adds to total_count but to none of the three, so
     * 10 grades with 6, 2 and 1 in those states plus one without a row give 10, 6, 2 and 1.
     * calcBelongType 1 or 2 also drops grades with no supervision row. With no match, every count
     * is 0.
     */
    @Select("<script>SELECT #{areaId} region_id, COUNT(*) total_count, IFNULL(SUM(s.business_state = 1), 0) normal_count, IFNULL(SUM(s.business_state = 2), 0) suspended_count, IFNULL(SUM(s.business_state = 0), 0) close_count" + FROM + IN_AREA
    + "<if test='calcBelongType == 1 or calcBelongType == 2'> AND s.belong_type = #{calcBelongType}</if></script>")
    ComBusinessCountVo getBusinessStateComCount(GradeSearchV314 searchVo);


    /**
     * Exports every filtered micro grade ordered by cid. categoryResultListData returns the same
     * rows but sorts by update_date first.
     */
    @Select("<script>" + CompanyGradeV3Mapper.COLS + FROM + CompanyGradeV3Mapper.FILTER + " ORDER BY g.cid</script>")
    List<CompanyGradeVoV314> exportCaegoryListDataV32(GradeSearchV314 searchparam);

    /**
     * Uses the same bucket rules as the regular collectCompanyGradeByCateGory2: cateGory 1
     * risk_classify, 2 risk_level, 3 judge_level, else occ_type, with NULL values in bucket 0. It
     * has no containLess3Result test, so every grade source counts. comstaticdata returns one row
     * even when nothing matches, with comtotal 0. listComstaticdata groups the same counts one
     * level below areaLevel (1 city_id, 2 area_id, 3 street_id, else the own area id) and drops
     * companies without an area row.
     */
    @Select("<script>SELECT #{cateGory} group_type, IFNULL(<choose><when test='cateGory == 1'>g.risk_classify</when><when test='cateGory == 2'>g.risk_level</when><when test='cateGory == 3'>g.judge_level</when><otherwise>g.occ_type</otherwise></choose>, 0) cate_gory, g.check_state, COUNT(*) value" + FROM
    + "<if test='areaId != null and areaId != 0'> AND <choose><when test='onlyThislevel != null and onlyThislevel'>c.area_id = #{areaId}</when><otherwise>#{areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>"
    + "<if test='gradeSource != null and gradeSource != \"\"'> AND FIND_IN_SET(g.grade_source, #{gradeSource})</if><if test='victimsCase != null and victimsCase != \"\"'> AND FIND_IN_SET(IFNULL(c.victims_identify, 0), #{victimsCase})</if>"
    + "<if test='onlyLaborDispatch == 1'> AND c.company_type = 2</if><if test='calcBelongType == 1 or calcBelongType == 2'> AND s.belong_type = #{calcBelongType}</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if> GROUP BY cate_gory, g.check_state ORDER BY cate_gory, g.check_state</script>")
    List<GradeV3CollectModel> collectCompanyGradeByCateGory2(GradeV3CollectModel searchParam);


    /**
     * 获取企业自评统计数据
     * @param param
     * @return
     */
    @Select("<script>SELECT #{areaId} area_id, COUNT(*) comtotal, IFNULL(SUM(g.self_id IS NOT NULL), 0) finish_self_num, IFNULL(SUM(g.self_id IS NULL), 0) no_finish_self_num, IFNULL(SUM(g.risk_id IS NOT NULL), 0) finish_risk_num, IFNULL(SUM(g.risk_id IS NULL), 0) no_finish_risk_num" + FROM + IN_AREA + "</script>")
    public ComSelfStaticData comstaticdata(ComSelfStaticParam param);

    /**
     * 批量获取企业自评统计数据
     * @param param
     * @return
     */
    @Select("<script>SELECT r2.id area_id, r2.name area_name, COUNT(*) comtotal, IFNULL(SUM(g.self_id IS NOT NULL), 0) finish_self_num, IFNULL(SUM(g.self_id IS NULL), 0) no_finish_self_num, IFNULL(SUM(g.risk_id IS NOT NULL), 0) finish_risk_num, IFNULL(SUM(g.risk_id IS NULL), 0) no_finish_risk_num"
    + " FROM microcom_company_grade_v3 g JOIN company c ON c.id = g.cid AND IFNULL(c.is_valid, 1) = 1 JOIN sys_area a ON a.id = c.area_id JOIN sys_area r2 ON r2.id = CASE #{areaLevel} WHEN 1 THEN a.city_id WHEN 2 THEN a.area_id WHEN 3 THEN a.street_id ELSE a.id END WHERE g.is_valid = 1" + IN_AREA
    + " GROUP BY r2.id, r2.name ORDER BY r2.id</script>")
    public List<ComSelfStaticData> listComstaticdata(ComSelfStaticParam param);

}
