/*
 * Lists and counts companies for the jurisdiction screens, together with their supervision record,
 * area, industry parameter and grade. Most statements take a CompanySuperviseSearchModel and bind
 * it as param, so the shared FROM, FILTER and COLS fragments can read param.*. Lists, counts,
 * state totals and id lists all reuse FROM plus FILTER, so a change to FILTER shifts them
 * together. The user-account lists use the USER_ fragments, which read their parameter's
 * properties directly, and the collection statistics read areaId, areaLevel and victimsCase
 * arguments through AREA_ARGS. Nothing is kept between calls.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseChangeInfo;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.WaitSureCompanySearchModel;
import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeReceivingUnitVo;
import cn.belrilia.modules.health.supervise.vo.company.CompanyTrainVo;
import cn.belrilia.modules.health.supervise.vo.company.SimpleCollectVo;
import cn.belrilia.modules.health.supervise.vo.statistics.CloseAndPauseCompanySearchVo;
import cn.belrilia.modules.health.supervise.vo.statistics.CompanyBaseChangeSearchVo;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListVo;
import cn.belrilia.modules.health.vo.base.company.companyCountState;
import cn.belrilia.services.hfi.api.model.grade.CompanyRiskInduOccTypeVo;
import cn.belrilia.services.wanda.api.entity.irs.IrsMarketEntities;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Statements that include FROM, FILTER or COLS must begin with <bind name='param'
 * value='_parameter'/>, because the fragments name param. FROM reads param.gradeTableName:
 * microcom_company_grade_v3 picks that table, and any other value picks company_grade_v3. In
 * FILTER, pickupCount3 maps pickup_count to '2' when NULL, '0' under 3 and '1' otherwise, so '0,2'
 * keeps counts under 3 or missing. isDeclare acts only on 'olddec' or 'dec'. includeCds and
 * ignoreCds apply only when non-empty. startCid and endCid are inclusive bounds.
 */
public interface CompanyDcMapper extends HSEMapper<Company> {
    /** Company rows with their supervision record, area, industry and grade; the search model binds as "param". */
    String FROM = " FROM company c LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_param ic ON ic.id = c.industry_category"
        + " LEFT JOIN <choose><when test='param.gradeTableName == \"microcom_company_grade_v3\"'>microcom_company_grade_v3</when><otherwise>company_grade_v3</otherwise></choose> g ON g.cid = c.id AND g.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1";
    /** Area of the company (sys_area a): areaId at areaLevel (1 province to 4 street), the area itself with isOwnLevel, any level without a level. */
    String AREA = "<if test='param.areaId != null and param.areaId != 0'> AND <choose><when test='param.isOwnLevel'>c.area_id = #{param.areaId}</when><when test='param.areaLevel == 1'>a.province_id = #{param.areaId}</when><when test='param.areaLevel == 2'>a.city_id = #{param.areaId}</when>"
        + "<when test='param.areaLevel == 3'>a.area_id = #{param.areaId}</when><when test='param.areaLevel == 4'>a.street_id = #{param.areaId}</when><otherwise>#{param.areaId} IN (a.id, a.province_id, a.city_id, a.area_id, a.street_id)</otherwise></choose></if>";
    /** The filters of CompanySuperviseSearchModel that the callers set. */
    String FILTER = AREA + "<if test='param.belongType != null and param.belongType != 0'> AND s.belong_type = #{param.belongType}</if><if test='param.id != null'> AND c.id = #{param.id}</if>"
        + "<if test='param.name != null and param.name != \"\"'> AND c.name LIKE CONCAT('%', #{param.name}, '%')</if><if test='param.exactName != null and param.exactName != \"\"'> AND c.name = #{param.exactName}</if>"
        + "<if test='param.nameCode != null and param.nameCode != \"\"'> AND (c.name LIKE CONCAT('%', #{param.nameCode}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{param.nameCode}, '%'))</if>"
        + "<if test='param.unifiedSocialCc != null and param.unifiedSocialCc != \"\"'> AND c.unified_social_cc LIKE CONCAT('%', #{param.unifiedSocialCc}, '%')</if><if test='param.noUnitCode != null and param.noUnitCode'> AND IFNULL(c.unified_social_cc, '') = ''</if>"
        + "<if test='param.companyType != null'> AND c.company_type = #{param.companyType}</if><if test='param.isTest != null'> AND IFNULL(c.is_test, 0) = #{param.isTest}</if><if test='param.dataSource != null'> AND c.data_source = #{param.dataSource}</if>"
        + "<if test='param.industryCategory != null'> AND c.industry_category = #{param.industryCategory}</if><if test='param.industryCategoryCode != null and param.industryCategoryCode != \"\"'> AND ic.param_code LIKE CONCAT(#{param.industryCategoryCode}, '%')</if>"
        + "<if test='param.industryCategoryList != null and param.industryCategoryList.size > 0'> AND c.industry_category IN <foreach collection='param.industryCategoryList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='param.scale != null'> AND c.scale = #{param.scale}</if><if test='param.scaleList != null and param.scaleList.size > 0'> AND c.scale IN <foreach collection='param.scaleList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='param.registerType != null'> AND c.register_type = #{param.registerType}</if><if test='param.registerTypeList != null and param.registerTypeList.size > 0'> AND c.register_type IN <foreach collection='param.registerTypeList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='param.occupationalRiskClassify != null'> AND c.occupational_risk_classify = #{param.occupationalRiskClassify}</if><if test='param.businessState != null'> AND s.business_state = #{param.businessState}</if>"
        + "<if test='param.superviseIsHide != null'> AND IFNULL(s.supervise_is_hide, 0) = #{param.superviseIsHide}</if><if test='param.superviseIsDel != null'> AND IFNULL(s.supervise_is_del, 0) = #{param.superviseIsDel}</if><if test='param.isBest != null'> AND IFNULL(s.is_best, 0) = #{param.isBest}</if>"
        + "<if test='param.isExistRadioactivity != null'> AND IFNULL(c.is_exist_radioactivity, 0) = #{param.isExistRadioactivity}</if><if test='param.isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if><if test='param.isSuperviseObj != null'> AND IFNULL(c.is_supervise, 0) = #{param.isSuperviseObj}</if>"
        + "<if test='param.isDeclare == \"olddec\"'> AND c.is_dec_old = 1</if><if test='param.isDeclare == \"dec\"'> AND c.is_dec_current_year = 1</if><if test='param.isReport != null'> AND IFNULL(c.is_report, 0) = #{param.isReport}</if>"
        + "<if test='param.pickupCount3 != null and param.pickupCount3 != \"\"'> AND FIND_IN_SET(IF(c.pickup_count IS NULL, '2', IF(c.pickup_count &lt; 3, '0', '1')), #{param.pickupCount3})</if>"
        + "<if test='param.grade != null'> AND g.grade = #{param.grade}</if><if test='param.supervisionUnit != null'> AND c.supervision_unit = #{param.supervisionUnit}</if><if test='param.createBy != null'> AND c.create_by = #{param.createBy}</if>"
        + "<if test='param.importBatchNo != null and param.importBatchNo != \"\"'> AND c.import_batch_no = #{param.importBatchNo}</if><if test='param.creditSuperviseSource != null and param.creditSuperviseSource != \"\"'> AND FIND_IN_SET(#{param.creditSuperviseSource}, c.credit_supervise_source)</if>"
        + "<if test='param.includeCds != null and param.includeCds.size > 0'> AND c.id IN <foreach collection='param.includeCds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='param.ignoreCds != null and param.ignoreCds.size > 0'> AND c.id NOT IN <foreach collection='param.ignoreCds' item='i' open='(' separator=',' close=')'>#{i}</foreach></if>"
        + "<if test='param.startCid != null'> AND c.id &gt;= #{param.startCid}</if><if test='param.endCid != null'> AND c.id &lt;= #{param.endCid}</if>";
    /** The columns of CompanySuperviseModel. */
    String COLS = "SELECT c.*, c.id cid, c.area_id area_detail_id, a.name area_detail_name, a.level area_level, a.province_id, a.province_name, a.city_id, a.city_name, a.street_id, a.street_name, ic.param_code industry_category_code, ic.param_value industry_category_name,"
        + " s.ID supervise_id, s.inspection_classification, s.belong_type, s.business_state, s.irs_business_state, s.business_update_time, s.is_best, s.best_update_time, s.govern, s.govern_time, s.grade_reason, s.grade_create_date, s.supervise_is_hide, s.supervise_is_del, s.supervise_del_time, s.recover_time, s.del_reason, s.del_reason_item,"
        + " g.grade, g.indu_grade grade_by_indu, g.grade_source, g.self_id, g.evaluate_id, g.risk_id, g.judge_level self_judge_level, g.risk_level exposure_risk_level, g.check_state, g.occ_type";
    /** Area of a company (sys_area a) for the mapper arguments areaId and areaLevel. */
    /** Base changes of companies (CompanyBaseChangeSearchVo): time span, change types, name or code, area; newest first. */
    String CHANGES = "SELECT b.*, c.area_id detail_area_id FROM ${dcschema}company_base_change_info b JOIN company c ON c.id = b.cid LEFT JOIN sys_area a ON a.id = c.area_id WHERE 1 = 1<if test='startDate != null'> AND b.change_time &gt;= #{startDate}</if><if test='endDate != null'> AND b.change_time &lt;= #{endDate}</if>"
        + "<if test='changeCase != null and changeCase != \"\"'> AND FIND_IN_SET(b.change_type, #{changeCase})</if><if test='keyword != null and keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{keyword}, '%'))</if>"
        + "<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY b.change_time DESC, b.id DESC";
    /** Companies with their user account (CompanyUserV3ListParam). */
    String USER_COLS = "SELECT c.id, c.name, c.unified_social_cc, c.is_test, a.province_id, a.city_id, a.area_id district_id, a.street_id, c.area_id detail_area_id, a.name detail_area_name, c.work_address, c.is_dec, c.is_dec_current_year, c.is_report, c.is_supervise, c.register_address, c.scale, c.register_type,"
        + " c.industry_category, ic.param_code industry_category_code, ic.param_value industry_category_name, c.legal_name, c.legal_tel, c.main_leader_name, c.main_leader_tel, c.occ_manager_name, c.occ_manager_tel, c.supervision_unit, c.data_source, c.data_source_id, c.is_exist_radioactivity, c.is_fcyth, c.company_case, c.create_date,"
        + " s.is_best, s.belong_type, s.business_state, s.irs_business_state, s.supervise_is_hide, s.grade_create_date, u.id user_id, u.username, u.is_forbidden, u.forbidden_update_time, u.last_login_time, g.grade, g.grade_source";
    /**
     * Every join is LEFT, so companies without supervision, user or grade rows still appear with
     * NULL columns. The grade always comes from company_grade_v3, and the account tests in
     * USER_FILTER read u.
     */
    String USER_FROM = " FROM company c LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_param ic ON ic.id = c.industry_category LEFT JOIN sys_user u ON u.id = c.user_id AND u.is_valid = 1 LEFT JOIN company_grade_v3 g ON g.cid = c.id AND g.is_valid = 1";
    /**
     * ar and lv come from one test. When searchAreaId is set, both it and searchAreaLevel are
     * used; otherwise userAreaId and userAreaLevel are used, so levels never mix. Example: no
     * search area and a user area at level 2 compares ar with a.city_id. onlyThisLevel keeps only
     * companies whose own area is ar. accountStatus 0 keeps companies without a valid user, 1
     * those with one that is not forbidden (a NULL is_forbidden counts as 0), and 2 forbidden
     * ones; null or any other value adds no filter.
     */
    String USER_FILTER = " WHERE IFNULL(c.is_valid, 1) = 1<bind name='ar' value='searchAreaId != null ? searchAreaId : userAreaId'/><bind name='lv' value='searchAreaId != null ? searchAreaLevel : userAreaLevel'/>"
        + "<if test='ar != null and ar != 0'> AND <choose><when test='onlyThisLevel != null and onlyThisLevel'>c.area_id = #{ar}</when><otherwise>#{ar} = <choose><when test='lv == 1'>a.province_id</when><when test='lv == 2'>a.city_id</when><when test='lv == 3'>a.area_id</when><when test='lv == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></otherwise></choose></if>"
        + "<if test='cid != null'> AND c.id = #{cid}</if><if test='oid != null'> AND c.supervision_unit = #{oid}</if><if test='isTest != null'> AND IFNULL(c.is_test, 0) = #{isTest}</if><if test='superviseIsHide != null'> AND IFNULL(s.supervise_is_hide, 0) = #{superviseIsHide}</if>"
        + "<if test='companyType != null'> AND c.company_type = #{companyType}</if><if test='businessState != null'> AND s.business_state = #{businessState}</if><if test='isReport != null'> AND IFNULL(c.is_report, 0) = #{isReport}</if>"
        + "<if test='isExistRadioactivity != null'> AND IFNULL(c.is_exist_radioactivity, 0) = #{isExistRadioactivity}</if><if test='isBest != null'> AND IFNULL(s.is_best, 0) = #{isBest}</if><if test='isFcImportanceCompany == 1'> AND c.is_fcyth = 1</if>"
        + "<if test='belongType != null and belongType != 0'> AND s.belong_type = #{belongType}</if><if test='virtuallyDataSource != null'> AND c.data_source = #{virtuallyDataSource}</if><if test='companyCase != null and companyCase'> AND IFNULL(c.company_case, '') != ''</if>"
        + "<if test='accountStatus == 0'> AND u.id IS NULL</if><if test='accountStatus == 1'> AND u.id IS NOT NULL AND IFNULL(u.is_forbidden, 0) = 0</if><if test='accountStatus == 2'> AND u.is_forbidden = 1</if>";
    /**
     * Reads the method arguments areaId, areaLevel and victimsCase. victimsCase is a
     * comma-separated list tested with FIND_IN_SET against victims_identify, where NULL counts as
     * 0: '0,1' keeps companies whose value is NULL, 0 or 1.
     */
    String AREA_ARGS = "<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>"
        + "<if test='victimsCase != null and victimsCase != \"\"'> AND FIND_IN_SET(IFNULL(c.victims_identify, 0), #{victimsCase})</if>";

    /**
     * 获取本辖区企业列表
     *
     * @param searchModel
     * @return
     */
    @Select("<script><bind name='param' value='_parameter'/>" + COLS + FROM + FILTER + " ORDER BY c.id</script>")
    List<CompanySuperviseModel> listCompanyInfo(CompanySuperviseSearchModel searchModel);


    /**
     * 获取单位体检状态数
     *
     * @param searchModel
     * @return
     */
    @Select("<script><bind name='param' value='_parameter'/>SELECT IFNULL(SUM(s.business_state = 1), 0) normal_count, IFNULL(SUM(s.business_state = 2), 0) suspended_count, IFNULL(SUM(s.business_state = 0), 0) close_count" + FROM + FILTER + "</script>")
    companyCountState countState(CompanySuperviseSearchModel searchModel);


    /**
     * 选择本辖区企业
     *
     * @param searchModel
     * @return
     */
    @Select("<script><bind name='param' value='_parameter'/>" + COLS + FROM + FILTER + " AND IFNULL(s.supervise_is_del, 0) = 0 AND IFNULL(s.business_state, 1) != 0 ORDER BY c.id</script>")
    List<CompanySuperviseModel> chooseCompanyInfo(CompanySuperviseSearchModel searchModel);

    /**
     * 统计首页中机构对接状态
     *
     * @param searchModel
     * @return
     */
    @Select("<script><bind name='param' value='_parameter'/>SELECT COUNT(*) company_num, IFNULL(SUM(c.is_exist_radioactivity = 1), 0) radiology_num, IFNULL(SUM(c.pickup_count &lt; 3), 0) pick_up_count_less_num, IFNULL(SUM(c.pickup_count &gt;= 3), 0) pick_up_count_gr_or_eq_num, IFNULL(SUM(c.is_supervise = 1), 0) supervise_obj_num" + FROM + FILTER + "</script>")
    HomeReceivingUnitVo countHomeReceivingUnitVo(CompanySuperviseSearchModel searchModel);

    /**
     * Counts filtered companies per region one level below the search. lv is searchLevel when set,
     * else areaLevel + 1, or 1 when areaLevel is null; for example, areaLevel 2 groups by
     * a.area_id. Each company maps to the area column for lv (a.id beyond 4), and the inner join
     * to sys_area drops companies without that column, so regions with no companies are absent.
     * company_train_num counts companies present in train_plan_info, each once whatever its number
     * of plans. lv is echoed back as search_level.
     */
    @Select("<script><bind name='param' value='_parameter'/><bind name='lv' value='param.searchLevel != null ? param.searchLevel : (param.areaLevel == null ? 1 : param.areaLevel + 1)'/>SELECT r.id region_id, r.name region_name, r.level region_level, COUNT(x.id) company_num, COUNT(t.cid) company_train_num, #{lv} search_level"
    + " FROM (SELECT c.id, CASE #{lv} WHEN 1 THEN a.province_id WHEN 2 THEN a.city_id WHEN 3 THEN a.area_id WHEN 4 THEN a.street_id ELSE a.id END region_id" + FROM + FILTER + ") x JOIN sys_area r ON r.id = x.region_id"
    + " LEFT JOIN (SELECT DISTINCT cid FROM train_plan_info) t ON t.cid = x.id GROUP BY r.id, r.name, r.level ORDER BY r.id</script>")
    List<CompanyTrainVo> statisticRegionCompanyTrainRateBatch(CompanySuperviseSearchModel searchModel);

    /**
     * 获取待确认企业
     *
     * @param searchModel
     * @return
     */
    @Select("<script>SELECT c.*, c.id cid, a.name area_detail_name, s.business_state FROM company c LEFT JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(c.is_valid, 1) = 1<if test='dataSource != null'> AND c.data_source = #{dataSource}</if> ORDER BY c.id DESC</script>")
    List<CompanySuperviseModel> listwaitsureCompanyInfo(WaitSureCompanySearchModel searchModel);

    /**
     * 统计本辖区企业列表数量
     *
     * @param searchModel
     * @return
     */
    @Select("<script><bind name='param' value='_parameter'/>SELECT COUNT(*)" + FROM + FILTER + "</script>")
    int coutListCompanyInfo(CompanySuperviseSearchModel searchModel);

    /**
     * Uses the same filter and order as listCompanyInfo, so the ids match that list in content and
     * sequence.
     */
    @Select("<script><bind name='param' value='_parameter'/>SELECT c.id" + FROM + FILTER + " ORDER BY c.id</script>")
    List<Long> listCid(CompanySuperviseSearchModel searchModel);

    /**
     * 列出所有企业的行业类别 和 危害因素
     * @param cids
     * @return
     */
    @Select("<script>SELECT c.id AS cid, c.name, c.occupational_risk_classify AS old_occ_type, g.occ_type AS risk_occ_type, COALESCE(g.occ_type, c.occupational_risk_classify) AS new_occ_type FROM company c LEFT JOIN company_grade_v3 g ON g.cid = c.id AND g.is_valid = 1 WHERE c.is_valid = 1 AND COALESCE(g.occ_type, c.occupational_risk_classify) IS NOT NULL<if test='cids != null and cids.size() > 0'> AND c.id IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if></script>")
    List<CompanyRiskInduOccTypeVo> listAllCompanyInduRisk(@Param("cids")List<Long> cids);

    /**
     * Names each company's industry by its topmost sys_param ancestor, climbing pid up to three
     * levels. COALESCE takes the great-grandparent first, then the grandparent, the parent, the
     * industry itself, and finally the literal fallback. Example: an industry with a parent and a
     * grandparent but no third level gets the grandparent's value. Grouping is by that name, so
     * codes sharing a top name merge, and chains deeper than four levels stop at the
     * great-grandparent.
     */
    @Select("<script>SELECT COALESCE(p3.param_value, p2.param_value, p1.param_value, ic.param_value, '其他') name, COUNT(*) num FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_param ic ON ic.id = c.industry_category LEFT JOIN sys_param p1 ON p1.id = ic.pid"
    + " LEFT JOIN sys_param p2 ON p2.id = p1.pid LEFT JOIN sys_param p3 ON p3.id = p2.pid WHERE IFNULL(c.is_valid, 1) = 1" + AREA_ARGS + " GROUP BY COALESCE(p3.param_value, p2.param_value, p1.param_value, ic.param_value, '其他')</script>")
    List<SimpleCollectVo> countCompanyByIndutry(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("victimsCase")String victimsCase);

    /**
     * Gives one row per raw scale value, returned in extra; NULL scales form their own group,
     * which sorts first.
     */
    @Select("<script>SELECT c.scale extra, COUNT(*) num FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(c.is_valid, 1) = 1" + AREA_ARGS + " GROUP BY c.scale ORDER BY c.scale</script>")
    List<SimpleCollectVo> countCompanyBySize(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("victimsCase")String victimsCase);

    /**
     * Groups by register type name, with NULL or unmatched types falling under the literal
     * fallback. There is no ORDER BY, so the database decides the row order.
     */
    @Select("<script>SELECT IFNULL(rt.param_value, '其他') name, COUNT(*) num FROM company c LEFT JOIN sys_area a ON a.id = c.area_id LEFT JOIN sys_param rt ON rt.id = c.register_type WHERE IFNULL(c.is_valid, 1) = 1" + AREA_ARGS + " GROUP BY IFNULL(rt.param_value, '其他')</script>")
    List<SimpleCollectVo> countCompanyByRegisterType(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("victimsCase")String victimsCase);


    //以上3个方法针对 用人单位采集情况统计

    /**
     * 统计企业数
     * @param searchModel
     * @return
     */
    @Select("<script><bind name='param' value='_parameter'/>SELECT COUNT(*)" + FROM + FILTER + "</script>")
    int countCompanyByBelong(CompanySuperviseSearchModel searchModel);

    /**
     * 注销和停业名单
     * @param searchVo
     * @return
     */
    @Select("<script>SELECT c.*, c.id cid, a.name area_detail_name, s.business_state, s.business_update_time, s.belong_type FROM company c JOIN ${dcschema}company_supervise s ON s.cid = c.id AND s.is_valid = 1 LEFT JOIN sys_area a ON a.id = c.area_id WHERE IFNULL(c.is_valid, 1) = 1"
    + "<choose><when test='searchVo.businessState != null'> AND s.business_state = #{searchVo.businessState}</when><otherwise> AND s.business_state IN (0, 2)</otherwise></choose><if test='searchVo.cid != null'> AND c.id = #{searchVo.cid}</if>"
    + "<if test='searchVo.keyword != null and searchVo.keyword != \"\"'> AND (c.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR c.unified_social_cc LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if>"
    + "<if test='searchVo.belongType != null and searchVo.belongType != 0'> AND s.belong_type = #{searchVo.belongType}</if><if test='searchVo.isDecCurrentYear != null'> AND IFNULL(c.is_dec_current_year, 0) = #{searchVo.isDecCurrentYear}</if>"
    + "<if test='searchVo.areaId != null and searchVo.areaId != 0'> AND #{searchVo.areaId} = <choose><when test='searchVo.areaLevel == 1'>a.province_id</when><when test='searchVo.areaLevel == 2'>a.city_id</when><when test='searchVo.areaLevel == 3'>a.area_id</when><when test='searchVo.areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if>"
    + " ORDER BY s.business_update_time DESC, c.id</script>")
    List<CompanySuperviseModel> getCloseAndPauseComList(@Param("searchVo") CloseAndPauseCompanySearchVo searchVo);

    /**
     * 单位基础信息变更
     */
    @Select("<script>" + CHANGES + "</script>")
    List<CompanyBaseChangeInfo> companybaseChangeListData(CompanyBaseChangeSearchVo searchVo);

    /**
     * Runs the same CHANGES statement as companybaseChangeListData and returns the same rows for
     * the same search.
     */
    @Select("<script>" + CHANGES + "</script>")
    List<CompanyBaseChangeInfo> companybaseChangeListDataCount(CompanyBaseChangeSearchVo searchVo);

    /**
     * 获取企业用户图表列表
     * @param companyUserV3ListParam
     * @return
     */
    @Select("<script>" + USER_COLS + USER_FROM + USER_FILTER + " ORDER BY c.id DESC</script>")
    List<CompanyUserV3ListVo> getCompanyUserV3List(CompanyUserV3ListParam companyUserV3ListParam);


    /**
     * 执法人员 新增 的 企业用户引导列表
     * @param companyUserV3ListParam
     * @return
     */
    @Select("<script>" + USER_COLS + ", n.new_company_datasource" + USER_FROM + " JOIN new_company_guide_info n ON n.cid = c.id AND n.is_valid = 1" + USER_FILTER + " ORDER BY n.create_date DESC, c.id DESC</script>")
    List<CompanyUserV3ListVo> getNewCompanyGuideList(CompanyUserV3ListParam companyUserV3ListParam);

    /**
     * 统计数量 首页统计数量使用
     * @param companyUserV3ListParam
     * @return
     */
    @Select("<script>SELECT COUNT(*)" + USER_FROM + USER_FILTER + "</script>")
    Long getCompanyUserV3ListCount(CompanyUserV3ListParam companyUserV3ListParam);

    /**
     * 未监管企业
     * @param searchModel
     * @return
     */
    @Select("<script><bind name='param' value='_parameter'/>SELECT c.id" + FROM + FILTER + " AND c.supervision_unit IS NULL ORDER BY c.id</script>")
    List<Long> getNoSupervisionUnitCompany(CompanySuperviseSearchModel searchModel);

    /**
     *根据单位统一信用代码查询诚招单位信息
     * @param uccList
     * @return
     */
    @Select("<script>SELECT * FROM irs_market_entities WHERE uniscid IN <foreach collection='uccList' item='u' open='(' separator=',' close=')'>UPPER(#{u})</foreach> ORDER BY estdate DESC</script>")
    List<IrsMarketEntities> getIrsCompanyInfoByUccList(@Param("uccList")List<String> uccList);


    /**
     * 获取诚招系统中已注销公司
     * @param cidList
     * @return
     */
    @Select("<script>SELECT DISTINCT c.id FROM company c JOIN irs_market_entities i ON i.uniscid = UPPER(c.unified_social_cc) WHERE (i.regstate LIKE '%注销%' OR i.regstate LIKE '%吊销%') AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></script>")
    List<Long> getIrsCloseCidList(@Param("cidList")List<Long> cidList);

    /**
     * Returns companies whose credit code equals the ucc of a valid company_training_base row;
     * DISTINCT merges repeats caused by several base rows. A null or empty cidList applies no id
     * filter.
     */
    @Select("<script>SELECT DISTINCT c.* FROM company c JOIN company_training_base t ON t.ucc = c.unified_social_cc AND t.is_valid = 1 WHERE IFNULL(c.is_valid, 1) = 1<if test='cidList != null and cidList.size > 0'> AND c.id IN <foreach collection='cidList' item='i' open='(' separator=',' close=')'>#{i}</foreach></if></script>")
    List<Company> listStandardTrainingBase(@Param("cidList")List<Long> cidList);

    /**
     * A null isValid returns valid and invalid companies alike; otherwise a NULL is_valid counts
     * as 1. A null or empty includeUnincodes skips the code filter, and a null or 0 areaId skips
     * the area filter.
     */
    @Select("<script>SELECT c.*, c.id cid FROM company c LEFT JOIN sys_area a ON a.id = c.area_id WHERE 1 = 1<if test='isValid != null'> AND IFNULL(c.is_valid, 1) = #{isValid}</if><if test='includeUnincodes != null and includeUnincodes.size > 0'> AND c.unified_social_cc IN <foreach collection='includeUnincodes' item='u' open='(' separator=',' close=')'>#{u}</foreach></if>"
    + "<if test='areaId != null and areaId != 0'> AND #{areaId} = <choose><when test='areaLevel == 1'>a.province_id</when><when test='areaLevel == 2'>a.city_id</when><when test='areaLevel == 3'>a.area_id</when><when test='areaLevel == 4'>a.street_id</when><otherwise>a.id</otherwise></choose></if> ORDER BY c.id</script>")
    List<CompanySuperviseModel> listCompanyBaseInfo(CompanyBaseInfoSearchModel baseInfoSearchModel);
}
