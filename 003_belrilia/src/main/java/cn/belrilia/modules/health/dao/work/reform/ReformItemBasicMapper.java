/*
 * Declares MyBatis statements that read and update reform items in reform_item_basic, often joined
 * with company, sys_area and the check, certificate, project, equipment, warning sign and archive
 * tables they report on. Each method is one SQL statement built per call from <script> tags, so
 * calls share no state and rows map by column name or alias onto the imported entity and VO types.
 * Most reads keep only is_valid = 1 rows and split item status into 0–2 against 3–4. Some methods
 * pair up: a list with its count, an id query whose result fits another's id filter, or a select
 * whose rows an update then clears.
 */
package cn.belrilia.modules.health.dao.work.reform;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.common.model.TrainCompanyStaffModel;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.RiskSource;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.param.RiskResolveResSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.AppReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.MobileReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemThirdSearchVo;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformWarningStatistics;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskInfoDataVo;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideProcessModel;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.pojo.ReformRateStatisticVo;
import cn.belrilia.modules.health.pojo.RiskSolveRateSearchParam;
import cn.belrilia.modules.health.pojo.RiskSolveRateStatisticVo;
import cn.belrilia.modules.health.pojo.ThreeTimesInfo;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryCompletion;
import cn.belrilia.modules.health.vo.riskResolve.RegionRiskNumInfoVo;
import cn.belrilia.modules.health.vo.riskResolve.RiskResolveResInfoVo;
import cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjListVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformGjSearch;
import cn.belrilia.modules.health.vo.work.reform.RiskReformSearchVo;
import cn.belrilia.modules.health.vo.work.reform.RiskReformVo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface ReformItemBasicMapper extends HSEMapper<ReformItemBasic>{

    /**
     * Lists items whose business_status is 5. Each optional filter applies only when its field is
     * set. The name filter also skips an empty string, so "" means no filter rather than matching
     * nothing; reformItemName "dust" adds LIKE '%dust%'. generationType is compared with
     * generation_source. Ordering by update_date then id keeps rows with equal timestamps in a
     * fixed order between calls.
     */
    @Select("<script>SELECT r.* FROM reform_item_basic r WHERE r.is_valid = 1 AND r.business_status = 5 <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"reformItemName != null and reformItemName != ''\">AND r.name LIKE CONCAT('%', #{reformItemName}, '%')</if> <if test=\"reformItemLevel != null\">AND r.reform_item_level = #{reformItemLevel}</if> <if test=\"reformItemSource != null\">AND r.reform_item_source = #{reformItemSource}</if> <if test=\"reformItemType != null\">AND r.reform_item_type = #{reformItemType}</if> <if test=\"harmFactorStatus != null\">AND r.harm_factor_status = #{harmFactorStatus}</if> <if test=\"generationType != null\">AND r.generation_source = #{generationType}</if> <if test=\"status != null\">AND r.status = #{status}</if> ORDER BY r.update_date DESC, r.id DESC</script>")
    List<ReformItemBasic> searchSeniroForFinished(ReformItemFinishedSeniorSearch reformItemFinishedSeniorSearch);

    /**
     * Uses the same filters and the same business_status 5 rule as searchSeniroForFinished; only
     * the order differs, with the newest acceptance_date first. Rows with a NULL acceptance_date
     * come after dated ones, because MySQL sorts NULL lowest and this order is descending.
     */
    @Select("<script>SELECT r.* FROM reform_item_basic r WHERE r.is_valid = 1 AND r.business_status = 5 <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"reformItemName != null and reformItemName != ''\">AND r.name LIKE CONCAT('%', #{reformItemName}, '%')</if> <if test=\"reformItemLevel != null\">AND r.reform_item_level = #{reformItemLevel}</if> <if test=\"reformItemSource != null\">AND r.reform_item_source = #{reformItemSource}</if> <if test=\"reformItemType != null\">AND r.reform_item_type = #{reformItemType}</if> <if test=\"harmFactorStatus != null\">AND r.harm_factor_status = #{harmFactorStatus}</if> <if test=\"generationType != null\">AND r.generation_source = #{generationType}</if> <if test=\"status != null\">AND r.status = #{status}</if> ORDER BY r.acceptance_date DESC, r.id DESC</script>")
    List<ReformItemBasic> searchSeniroForAct(ReformItemFinishedSeniorSearch reformItemFinishedSeniorSearch);

    /**
     * Returns the rows that searchSeniroForFinished leaves out. IFNULL maps a NULL business_status
     * to 0, so rows that never got a status still count as not 5. Without it, NULL != 5 evaluates
     * to NULL and those rows would drop out of this list and out of every business_status = 5
     * list. The newest created rows come first.
     */
    @Select("<script>SELECT r.* FROM reform_item_basic r WHERE r.is_valid = 1 AND IFNULL(r.business_status, 0) != 5 <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"reformItemName != null and reformItemName != ''\">AND r.name LIKE CONCAT('%', #{reformItemName}, '%')</if> <if test=\"reformItemLevel != null\">AND r.reform_item_level = #{reformItemLevel}</if> <if test=\"reformItemSource != null\">AND r.reform_item_source = #{reformItemSource}</if> <if test=\"reformItemType != null\">AND r.reform_item_type = #{reformItemType}</if> <if test=\"harmFactorStatus != null\">AND r.harm_factor_status = #{harmFactorStatus}</if> <if test=\"generationType != null\">AND r.generation_source = #{generationType}</if> <if test=\"status != null\">AND r.status = #{status}</if> ORDER BY r.create_date DESC, r.id DESC</script>")
    List<ReformItemBasic> searchSeniroForUnFinished(ReformItemFinishedSeniorSearch reformItemFinishedSeniorSearch);

    /**
     * Same as searchSeniroForFinished except that there is no status filter, so a status set on
     * the search object has no effect here.
     */
    @Select("<script>SELECT r.* FROM reform_item_basic r WHERE r.is_valid = 1 AND r.business_status = 5 <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"reformItemName != null and reformItemName != ''\">AND r.name LIKE CONCAT('%', #{reformItemName}, '%')</if> <if test=\"reformItemLevel != null\">AND r.reform_item_level = #{reformItemLevel}</if> <if test=\"reformItemSource != null\">AND r.reform_item_source = #{reformItemSource}</if> <if test=\"reformItemType != null\">AND r.reform_item_type = #{reformItemType}</if> <if test=\"harmFactorStatus != null\">AND r.harm_factor_status = #{harmFactorStatus}</if> <if test=\"generationType != null\">AND r.generation_source = #{generationType}</if> ORDER BY r.update_date DESC, r.id DESC</script>")
    List<ReformItemBasic> searchForFinished(ReformItemFinishedSeniorSearch reformItemFinishedSeniorSearch);

    /**
     * Counts the valid items among ids that sit at the given business status. The choose branch
     * turns a null or empty ids list into AND 1 = 0, so the count is 0 rather than covering the
     * whole table. For example, ids [7, 9] where only 9 is at the status gives 1. A null
     * businessStatus compares as NULL and also gives 0.
     */
    @Select("<script>SELECT COUNT(1) FROM reform_item_basic WHERE is_valid = 1 AND business_status = #{businessStatus} <choose><when test=\"ids != null and ids.size() > 0\">AND id IN <foreach collection=\"ids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    Integer countByIdAndStatus(@Param("ids")List<Long> ids, @Param("businessStatus")Byte businessStatus);

    /**
     * Fetches the valid items for several source ids in one query, sorted by source id then id, so
     * rows of one source are adjacent. An empty or null list yields no rows through the 1 = 0
     * branch, not every item.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 <choose><when test=\"sourceIds != null and sourceIds.size() > 0\">AND reform_item_source_id IN <foreach collection=\"sourceIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY reform_item_source_id, id</script>")
    List<ReformItemBasic> getResult(@Param("sourceIds") List<Long> sourceIds);

    /**
     * Counts a company's items whose business_status is not 5, with NULL included through IFNULL.
     * When type is null, every generation source counts. For the same cid and type, this result
     * plus getFinishedNum adds up to all valid items.
     */
    @Select("<script>SELECT COUNT(1) FROM reform_item_basic WHERE is_valid = 1 AND cid = #{cid} AND IFNULL(business_status, 0) != 5 <if test=\"type != null\">AND generation_source = #{type}</if></script>")
    Integer getUnFinishedNum(@Param("cid") Long cid, @Param("type") Byte type); //整改未完成情况

    /**
     * Counts items with business_status = 5 for the company. A NULL status never matches here,
     * which is why the unfinished count wraps it in IFNULL.
     */
    @Select("<script>SELECT COUNT(1) FROM reform_item_basic WHERE is_valid = 1 AND cid = #{cid} AND business_status = 5 <if test=\"type != null\">AND generation_source = #{type}</if></script>")
    Integer getFinishedNum(@Param("cid") Long cid, @Param("type") Byte type); //整改完成情况

    /**
     * Gives the same count as getUnFinishedNum with a null type, written as plain SQL because
     * nothing is optional. A null cid matches no rows and returns 0.
     */
    @Select("SELECT COUNT(1) FROM reform_item_basic WHERE is_valid = 1 AND cid = #{cid} AND IFNULL(business_status, 0) != 5")
    Integer getUnfinishedCount(@Param("cid") Long cid);//未完成整改数量

    /**
     * Leaves out status 10 items. startDate and endDate bound find_time inclusively, and each
     * bound is optional. Aliases such as source and update_time give the labels the VO is filled
     * from, so renaming a VO field needs its alias changed too.
     */
    @Select("<script>SELECT r.id, r.name, r.reform_item_source source, r.status, r.update_date update_time, r.find_time FROM reform_item_basic r WHERE r.is_valid = 1 AND r.status != 10 <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"startDate != null\">AND r.find_time &gt;= #{startDate}</if> <if test=\"endDate != null\">AND r.find_time &lt;= #{endDate}</if> ORDER BY r.update_date DESC, r.id DESC</script>")
    List<AppReformItemListVo> getReformItemPageInfoForApp(PageParamModel pageParamModel);

    /**
     * Lists a company's items in status 0, 1 or 2 whose require_acceptance_time is earlier than
     * the database clock. An item with no require_acceptance_time gives a NULL comparison and is
     * never listed. The earliest deadline comes first.
     */
    @Select("<script>SELECT * FROM reform_item_basic r WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.status IN (0, 1, 2) AND r.require_acceptance_time &lt; NOW() ORDER BY r.require_acceptance_time</script>")
    List<ReformItemBasic> getReformTimeOutList(@Param("cid") Long cid); //查询逾期未整改项

    /**
     * Covers items with reform_item_source 2 only. The LEFT JOIN on company keeps an item whose
     * company row is missing, with com_name NULL. acc_num runs a correlated subquery per row that
     * counts the item's valid acceptance records: two valid records and one invalid give 2. cid is
     * optional, so without it the source-2 items of every company are listed.
     */
    @Select("<script>SELECT r.id reform_item_id, r.cid, r.reform_item_source_id source_id, r.reform_item_sn, r.name reform_item_name, r.description, r.reform_item_source, r.find_time, r.status, r.business_status, r.is_auto_generation, r.generation_source, r.editor, c.name com_name, (SELECT COUNT(1) FROM reform_item_acceptance_record ra WHERE ra.reform_item_id = r.id AND ra.is_valid = 1) acc_num FROM reform_item_basic r LEFT JOIN company c ON c.id = r.cid WHERE r.is_valid = 1 AND r.reform_item_source = 2 <if test=\"cid != null\">AND r.cid = #{cid}</if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<ReformItemListVo> getReformItemPageByParamForThirdOrg(ReformItemThirdSearchVo reformItemThirdSearchVo);

    /**
     * Each condition on the search object is optional. reformStatus 1 selects status 3 or 4, and
     * any other non-null value selects 0, 1 or 2. The area filter keeps a company whose own
     * area_id equals areaId, or whose sys_area row has areaId at province, city, area or street
     * level; IFNULL turns missing levels into 0. ${dcschema} is inserted as raw text before
     * parsing, while #{...} binds a value. The company join requires c.is_valid = 1.
     */
    @Select("<script>SELECT r.id, r.reform_item_source_id source_id, r.law_status warning_status, r.status, r.generation_source, r.name, r.cid, c.name company_name, c.register_address, r.find_time, r.actual_finish_time, r.acceptance_date, r.reform_director_name, r.acceptance_director_name, r.create_date FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"reformItemSource != null\">AND r.reform_item_source = #{reformItemSource}</if> <if test=\"reformItemSourceId != null\">AND r.reform_item_source_id = #{reformItemSourceId}</if> <if test=\"orgId != null\">AND r.third_org_id = #{orgId}</if> <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"warningStatus != null\">AND r.law_status = #{warningStatus}</if> <if test=\"reformStatus != null\"><choose><when test=\"reformStatus == 1\">AND r.status IN (3, 4)</when><otherwise>AND r.status IN (0, 1, 2)</otherwise></choose></if> <if test=\"riskType != null\">AND r.generation_source = #{riskType}</if> <if test=\"areaId != null\">AND (c.area_id = #{areaId} OR #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<RiskReformGjListVo> getGjReformListDataForThirdOrg(RiskReformGjSearch reformGjSearch);

    /**
     * Counts the same overdue set as getReformOverdueList for one organisation, without the name
     * filter or the company join. An item whose company row is missing is therefore counted here
     * but not listed there.
     */
    @Select("<script>SELECT COUNT(1) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.third_org_id = #{orgId} AND r.status IN (0, 1, 2) AND r.require_acceptance_time &lt; NOW()</script>")
    Integer getReformOverdueNum(@Param("orgId")Long orgId); //查询逾期未整改项

    /**
     * Counts the organisation's source-2 items at status 2, which is the set getTobeAcceptanceList
     * returns before its name filter.
     */
    @Select("SELECT COUNT(1) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.third_org_id = #{orgId} AND r.status = 2")
    Integer getTobeAcceptanceNum(@Param("orgId")Long orgId); //查询待验收项数量

    /**
     * Lists an organisation's items in status 0–2 whose require_acceptance_time has passed,
     * earliest deadline first. The trusteeship row is joined through reform_item_source_id; when
     * none matches, year and quarter come back NULL. A non-empty name matches the company name or
     * the item name, so "abc" finds items whose company name contains abc even if the item name
     * does not.
     */
    @Select("<script>SELECT r.id, r.third_org_id org_id, r.reform_item_source_id, r.name work_name, r.cid, c.name company_name, r.status, t.year, t.quarter, r.finder_name finder, r.find_time, r.actual_finish_time reform_time, r.acceptance_date acceptance_time FROM reform_item_basic r JOIN company c ON c.id = r.cid LEFT JOIN trusteeship_info t ON t.id = r.reform_item_source_id WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.third_org_id = #{orgId} AND r.status IN (0, 1, 2) AND r.require_acceptance_time &lt; NOW() <if test=\"name != null and name != ''\">AND (c.name LIKE CONCAT('%', #{name}, '%') OR r.name LIKE CONCAT('%', #{name}, '%'))</if> ORDER BY r.require_acceptance_time, r.id</script>")
    List<MobileReformItemListVo> getReformOverdueList(@Param("orgId") Long orgId, @Param("name") String name);

    /**
     * Lists status 2 items of the organisation, oldest actual_finish_time first; NULL finish times
     * sort first in ascending order. The name filter and the trusteeship join behave as in
     * getReformOverdueList.
     */
    @Select("<script>SELECT r.id, r.third_org_id org_id, r.reform_item_source_id, r.name work_name, r.cid, c.name company_name, r.status, t.year, t.quarter, r.finder_name finder, r.find_time, r.actual_finish_time reform_time, r.acceptance_date acceptance_time FROM reform_item_basic r JOIN company c ON c.id = r.cid LEFT JOIN trusteeship_info t ON t.id = r.reform_item_source_id WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.third_org_id = #{orgId} AND r.status = 2 <if test=\"name != null and name != ''\">AND (c.name LIKE CONCAT('%', #{name}, '%') OR r.name LIKE CONCAT('%', #{name}, '%'))</if> ORDER BY r.actual_finish_time, r.id</script>")
    List<MobileReformItemListVo> getTobeAcceptanceList(@Param("orgId") Long orgId, @Param("name") String name);

    /**
     * Returns all valid source-2 items tied to one trusteeship, in id order, with no status
     * filter. A null trusteeshipId matches nothing.
     */
    @Select("SELECT r.id, r.third_org_id org_id, r.reform_item_source_id, r.name work_name, r.cid, c.name company_name, r.status, t.year, t.quarter, r.finder_name finder, r.find_time, r.actual_finish_time reform_time, r.acceptance_date acceptance_time FROM reform_item_basic r JOIN company c ON c.id = r.cid LEFT JOIN trusteeship_info t ON t.id = r.reform_item_source_id WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.reform_item_source_id = #{trusteeshipId} ORDER BY r.id")
    List<MobileReformItemListVo> getReformListByTrusteeshipId(@Param("trusteeshipId") Long trusteeshipId);

    /**
     * year and quarter test trusteeship columns, so setting either one drops items that have no
     * matching trusteeship row, despite the LEFT JOIN. status, statusList and isFinish are joined
     * with AND: status 1 with isFinish true gives no rows, because 1 is neither 3 nor 4. An empty
     * statusList is skipped rather than matching nothing. keyword searches both the company name
     * and the item name.
     */
    @Select("<script>SELECT r.id, r.third_org_id org_id, r.reform_item_source_id, r.name work_name, r.cid, c.name company_name, r.status, t.year, t.quarter, r.finder_name finder, r.find_time, r.actual_finish_time reform_time, r.acceptance_date acceptance_time FROM reform_item_basic r JOIN company c ON c.id = r.cid LEFT JOIN trusteeship_info t ON t.id = r.reform_item_source_id WHERE r.is_valid = 1 AND r.reform_item_source = 2 <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"orgId != null\">AND r.third_org_id = #{orgId}</if> <if test=\"year != null\">AND t.year = #{year}</if> <if test=\"quarter != null\">AND t.quarter = #{quarter}</if> <if test=\"status != null\">AND r.status = #{status}</if> <if test=\"statusList != null and statusList.size() > 0\">AND r.status IN <foreach collection=\"statusList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"isFinish != null\"><choose><when test=\"isFinish\">AND r.status IN (3, 4)</when><otherwise>AND r.status IN (0, 1, 2)</otherwise></choose></if> <if test=\"keyword != null and keyword != ''\">AND (c.name LIKE CONCAT('%', #{keyword}, '%') OR r.name LIKE CONCAT('%', #{keyword}, '%'))</if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<MobileReformItemListVo> getTrustInfoReformList(TrusteeshipInfoParam param);

    /**
     * Counts the organisation's source-2 items whose find_time falls in the given calendar
     * quarter. QUARTER returns 1 to 4, so a find_time in May counts toward quarter 2.
     */
    @Select("SELECT COUNT(1) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.third_org_id = #{orgId} AND YEAR(r.find_time) = #{year} AND QUARTER(r.find_time) = #{quarter}")
    Integer getFindReformNumByOrg(@Param("orgId")Long orgId, @Param("year") Integer year, @Param("quarter")Integer quarter); //季度检查发现的隐患数量

    /**
     * Counts status 3 or 4 items whose acceptance_date falls in the given quarter. An item found
     * in one quarter and accepted in the next counts only in the later one here.
     */
    @Select("SELECT COUNT(1) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.reform_item_source = 2 AND r.third_org_id = #{orgId} AND r.status IN (3, 4) AND YEAR(r.acceptance_date) = #{year} AND QUARTER(r.acceptance_date) = #{quarter}")
    Integer getAcceptanceReformNumByOrg(@Param("orgId")Long orgId, @Param("year") Integer year, @Param("quarter")Integer quarter); //季度检查发验收的隐患数量

    /**
     * Takes the earliest find_time among the company's status 0–2 items. MIN over no rows gives
     * NULL, so a company with no such items yields null.
     */
    @Select("SELECT MIN(r.find_time) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.status IN (0, 1, 2)")
    Date getMinAcceptanceTime(@Param("cid")Long cid); //获取最小验收未完成用时

    /**
     * Groups the company's status 3 or 4 items by generation_source and returns one entity per
     * source, with the count cast to text and carried in the description field. For example, three
     * items of source 12 give generationSource 12 and description "3". Sources with no such items
     * are absent, and items with a NULL source are skipped.
     */
    @Select("SELECT r.generation_source, CAST(COUNT(1) AS CHAR) description FROM reform_item_basic r WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.status IN (3, 4) AND r.generation_source IS NOT NULL GROUP BY r.generation_source")
    List<ReformItemBasic> getFinishedNumByGenerationSource(@Param("cid")Long cid); //获取已完成用时按隐患类型分

    /**
     * Mirrors getFinishedNumByGenerationSource for status 0, 1 and 2, again placing the count in
     * description as text.
     */
    @Select("SELECT r.generation_source, CAST(COUNT(1) AS CHAR) description FROM reform_item_basic r WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.status IN (0, 1, 2) AND r.generation_source IS NOT NULL GROUP BY r.generation_source")
    List<ReformItemBasic> getUnFinishedNumByGenerationSource(@Param("cid")Long cid); //获取未完成按隐患类型分

    /**
     * Sets is_valid to 0 and refreshes update_date on the status 0–2 items that a trusteeship
     * created under source 2. Items already at status 3 or 4 stay valid. A second run changes
     * nothing, because it finds no matching valid rows.
     */
    @Update("UPDATE reform_item_basic r SET r.is_valid = 0, r.update_date = NOW() WHERE r.reform_item_source = 2 AND r.reform_item_source_id = #{trusteeshipId} AND r.is_valid = 1 AND r.status IN (0, 1, 2)")
    void subReformByTrusteeshipId(@Param("trusteeshipId") Long trusteeshipId); //脱离托管 移除所有托管的隐患

    @Select("<script>SELECT r.*, r.law_status warning_state FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.reform_item_source = 7 <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.searchStatus != null\">AND r.status = #{searchVo.searchStatus}</if> <if test=\"searchVo.searchSource != null\">AND r.generation_source = #{searchVo.searchSource}</if> <if test=\"searchVo.year != null\">AND r.find_time_year = #{searchVo.year}</if> <if test=\"searchVo.searchKeywords != null and searchVo.searchKeywords != ''\">AND (r.name LIKE CONCAT('%', #{searchVo.searchKeywords}, '%') OR c.name LIKE CONCAT('%', #{searchVo.searchKeywords}, '%'))</if> <if test=\"searchVo.warningState != null\">AND r.law_status = #{searchVo.warningState}</if> <if test=\"searchVo.basicIds != null and searchVo.basicIds.size() > 0\">AND r.id IN <foreach collection=\"searchVo.basicIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<ReformItemBasic> getTownShipRiskListData(@Param("searchVo")RiskListSearch searchVo);

    /**
     * @聚焦高危企业-风险列表重大隐患未整改风险列表数据
     * @param searchVo
     * @param searchType 1:都部门检查 2：年度轮检 3：节点化检查
     * @return
     */
    @Select("<script>SELECT r.*, r.law_status warning_state FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status IN (0, 1, 2) <if test=\"searchType != null\">AND r.reform_item_type = #{searchType}</if> <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.searchStatus != null\">AND r.status = #{searchVo.searchStatus}</if> <if test=\"searchVo.searchSource != null\">AND r.generation_source = #{searchVo.searchSource}</if> <if test=\"searchVo.year != null\">AND r.find_time_year = #{searchVo.year}</if> <if test=\"searchVo.searchKeywords != null and searchVo.searchKeywords != ''\">AND (r.name LIKE CONCAT('%', #{searchVo.searchKeywords}, '%') OR c.name LIKE CONCAT('%', #{searchVo.searchKeywords}, '%'))</if> <if test=\"searchVo.warningState != null\">AND r.law_status = #{searchVo.warningState}</if> <if test=\"searchVo.basicIds != null and searchVo.basicIds.size() > 0\">AND r.id IN <foreach collection=\"searchVo.basicIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<ReformItemBasic> getRiskListUnfinishedData(@Param("searchVo") RiskListSearch searchVo,
                                                @Param("searchType") Integer searchType);

    /**
     * Exposes the argument to the statement under the name list.
     */
    List<ReformItemBasic> getThreeTimeUnfinishedData(@Param("list")List<Long> threeTimeUnfinishedTypeList);

    /**
     * The inner query groups items by the region one level below areaLevel (1 → city, 2 → area,
     * any other value → street) and labels that level areaLevel + 1. SUM over a comparison counts
     * the rows where it holds, and COALESCE turns an all-NULL sum into 0. The outer query turns
     * the counts into text percentages with two decimals, returning '0.00' instead of dividing by
     * zero: 3 of 8 items at status 3 or 4 gives '37.50'. The current-year columns compare with
     * YEAR(NOW()), taken from the database clock. Columns 1 to 4 split items by law_status.
     */
    @Select("<script>SELECT x.*, CASE WHEN x.risk_reform_total_num = 0 THEN '0.00' ELSE FORMAT(x.has_reformed_total_num * 100 / x.risk_reform_total_num, 2) END risk_num_rate_total, CASE WHEN x.current_risk_reform_total_num = 0 THEN '0.00' ELSE FORMAT(x.current_has_reformed_total_num * 100 / x.current_risk_reform_total_num, 2) END current_risk_num_rate_total FROM ( SELECT <choose><when test=\"areaLevel == 1\">a.city_id</when><when test=\"areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> area_id, MAX(<choose><when test=\"areaLevel == 1\">a.city_name</when><when test=\"areaLevel == 2\">a.area_name</when><otherwise>a.street_name</otherwise></choose>) area_name, #{areaLevel} + 1 area_level, COUNT(r.id) risk_reform_total_num, COALESCE(SUM(r.status IN (3, 4)), 0) has_reformed_total_num, COALESCE(SUM(r.find_time_year = YEAR(NOW())), 0) current_risk_reform_total_num, COALESCE(SUM(r.find_time_year = YEAR(NOW()) AND r.status IN (3, 4)), 0) current_has_reformed_total_num, COALESCE(SUM(r.find_time_year = YEAR(NOW()) AND r.status IN (0, 1, 2)), 0) current_tobe_reformed_total_num, COALESCE(SUM(r.law_status = 1), 0) risk_reform_num1, COALESCE(SUM(r.law_status = 1 AND r.status IN (3, 4)), 0) has_reformed_num1, COALESCE(SUM(r.law_status = 2), 0) risk_reform_num2, COALESCE(SUM(r.law_status = 2 AND r.status IN (3, 4)), 0) has_reformed_num2, COALESCE(SUM(r.law_status = 3), 0) risk_reform_num3, COALESCE(SUM(r.law_status = 3 AND r.status IN (3, 4)), 0) has_reformed_num3, COALESCE(SUM(r.law_status = 4), 0) risk_reform_num4, COALESCE(SUM(r.law_status = 4 AND r.status IN (3, 4)), 0) has_reformed_num4 FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"areaId != null\">AND (c.area_id = #{areaId} OR #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> GROUP BY <choose><when test=\"areaLevel == 1\">a.city_id</when><when test=\"areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose>) x ORDER BY x.area_id</script>")
    List<RiskSolveRateStatisticVo> riskSolveRateListData(RiskSolveRateSearchParam param);

    /**
     * Starts from company, so companies without items still count in need_patrol_business_c_num.
     * The years filter sits in the LEFT JOIN's ON clause; in WHERE it would discard companies with
     * no items that year and shrink the denominator. patrol_cover_rate divides distinct companies
     * that have a source-7 item by all companies, so 4 of 10 gives '40.00'.
     * current_has_reformed_rate divides status 3 or 4 items by all joined items, and is '0.00'
     * when nothing joined. Grouping follows the same areaLevel mapping as riskSolveRateListData.
     */
    @Select("<script>SELECT <choose><when test=\"areaLevel == 1\">a.city_id</when><when test=\"areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> area_id, MAX(a.province_id) area_id1, MAX(a.city_id) area_id2, MAX(a.area_id) area_id3, MAX(a.street_id) area_id4, MAX(<choose><when test=\"areaLevel == 1\">a.city_name</when><when test=\"areaLevel == 2\">a.area_name</when><otherwise>a.street_name</otherwise></choose>) area_name, CAST(#{areaLevel} + 1 AS CHAR) area_level, COUNT(DISTINCT c.id) need_patrol_business_c_num, COUNT(DISTINCT CASE WHEN r.reform_item_source = 7 THEN c.id END) patrolled_c_num, CASE WHEN COUNT(r.id) = 0 THEN '0.00' ELSE FORMAT(SUM(r.status IN (3, 4)) * 100 / COUNT(r.id), 2) END current_has_reformed_rate, CASE WHEN COUNT(DISTINCT c.id) = 0 THEN '0.00' ELSE FORMAT(COUNT(DISTINCT CASE WHEN r.reform_item_source = 7 THEN c.id END) * 100 / COUNT(DISTINCT c.id), 2) END patrol_cover_rate FROM company c LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id LEFT JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 AND r.status != 10 <if test=\"years != null and years != ''\">AND r.find_time_year = #{years}</if> WHERE c.is_valid = 1 <if test=\"areaId != null\">AND (c.area_id = #{areaId} OR #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> GROUP BY <choose><when test=\"areaLevel == 1\">a.city_id</when><when test=\"areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> ORDER BY area_id</script>")
    List<ReformRateStatisticVo> reformRateStatisticListData(RiskSolveRateSearchParam param);

    /**
     * Returns one total row for areaId itself. With no GROUP BY, the aggregates cover every
     * matching company. area_name is taken at areaLevel itself (1 → province, 2 → city, 3 → area,
     * any other value → street), and area_level is areaLevel, not areaLevel + 1. If no company
     * matches, the row still comes back, with zero counts, '0.00' rates and NULL names.
     */
    @Select("<script>SELECT #{areaId} area_id, MAX(a.province_id) area_id1, MAX(a.city_id) area_id2, MAX(a.area_id) area_id3, MAX(a.street_id) area_id4, MAX(<choose><when test=\"areaLevel == 1\">a.province_name</when><when test=\"areaLevel == 2\">a.city_name</when><when test=\"areaLevel == 3\">a.area_name</when><otherwise>a.street_name</otherwise></choose>) area_name, CAST(#{areaLevel} AS CHAR) area_level, COUNT(DISTINCT c.id) need_patrol_business_c_num, COUNT(DISTINCT CASE WHEN r.reform_item_source = 7 THEN c.id END) patrolled_c_num, CASE WHEN COUNT(r.id) = 0 THEN '0.00' ELSE FORMAT(SUM(r.status IN (3, 4)) * 100 / COUNT(r.id), 2) END current_has_reformed_rate, CASE WHEN COUNT(DISTINCT c.id) = 0 THEN '0.00' ELSE FORMAT(COUNT(DISTINCT CASE WHEN r.reform_item_source = 7 THEN c.id END) * 100 / COUNT(DISTINCT c.id), 2) END patrol_cover_rate FROM company c LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id LEFT JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 AND r.status != 10 <if test=\"years != null and years != ''\">AND r.find_time_year = #{years}</if> WHERE c.is_valid = 1 <if test=\"areaId != null\">AND (c.area_id = #{areaId} OR #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if></script>")
    List<ReformRateStatisticVo> reformRateStatisticListTotalData(RiskSolveRateSearchParam param);

    /**
     * Carries the same statement as reformRateStatisticListData; a change to one does not carry
     * over to the other.
     */
    @Select("<script>SELECT <choose><when test=\"areaLevel == 1\">a.city_id</when><when test=\"areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> area_id, MAX(a.province_id) area_id1, MAX(a.city_id) area_id2, MAX(a.area_id) area_id3, MAX(a.street_id) area_id4, MAX(<choose><when test=\"areaLevel == 1\">a.city_name</when><when test=\"areaLevel == 2\">a.area_name</when><otherwise>a.street_name</otherwise></choose>) area_name, CAST(#{areaLevel} + 1 AS CHAR) area_level, COUNT(DISTINCT c.id) need_patrol_business_c_num, COUNT(DISTINCT CASE WHEN r.reform_item_source = 7 THEN c.id END) patrolled_c_num, CASE WHEN COUNT(r.id) = 0 THEN '0.00' ELSE FORMAT(SUM(r.status IN (3, 4)) * 100 / COUNT(r.id), 2) END current_has_reformed_rate, CASE WHEN COUNT(DISTINCT c.id) = 0 THEN '0.00' ELSE FORMAT(COUNT(DISTINCT CASE WHEN r.reform_item_source = 7 THEN c.id END) * 100 / COUNT(DISTINCT c.id), 2) END patrol_cover_rate FROM company c LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id LEFT JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 AND r.status != 10 <if test=\"years != null and years != ''\">AND r.find_time_year = #{years}</if> WHERE c.is_valid = 1 <if test=\"areaId != null\">AND (c.area_id = #{areaId} OR #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> GROUP BY <choose><when test=\"areaLevel == 1\">a.city_id</when><when test=\"areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> ORDER BY area_id</script>")
    List<ReformRateStatisticVo> reformRateStatisticListDataBackup(RiskSolveRateSearchParam param);

    /**
     * Carries the same statement as reformRateStatisticListTotalData; the two must be edited
     * separately.
     */
    @Select("<script>SELECT #{areaId} area_id, MAX(a.province_id) area_id1, MAX(a.city_id) area_id2, MAX(a.area_id) area_id3, MAX(a.street_id) area_id4, MAX(<choose><when test=\"areaLevel == 1\">a.province_name</when><when test=\"areaLevel == 2\">a.city_name</when><when test=\"areaLevel == 3\">a.area_name</when><otherwise>a.street_name</otherwise></choose>) area_name, CAST(#{areaLevel} AS CHAR) area_level, COUNT(DISTINCT c.id) need_patrol_business_c_num, COUNT(DISTINCT CASE WHEN r.reform_item_source = 7 THEN c.id END) patrolled_c_num, CASE WHEN COUNT(r.id) = 0 THEN '0.00' ELSE FORMAT(SUM(r.status IN (3, 4)) * 100 / COUNT(r.id), 2) END current_has_reformed_rate, CASE WHEN COUNT(DISTINCT c.id) = 0 THEN '0.00' ELSE FORMAT(COUNT(DISTINCT CASE WHEN r.reform_item_source = 7 THEN c.id END) * 100 / COUNT(DISTINCT c.id), 2) END patrol_cover_rate FROM company c LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id LEFT JOIN reform_item_basic r ON r.cid = c.id AND r.is_valid = 1 AND r.status != 10 <if test=\"years != null and years != ''\">AND r.find_time_year = #{years}</if> WHERE c.is_valid = 1 <if test=\"areaId != null\">AND (c.area_id = #{areaId} OR #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if></script>")
    List<ReformRateStatisticVo> reformRateStatisticListTotalDataBackup(RiskSolveRateSearchParam param);

    /**
     * 风险整改列表数据
     * @param param
     * @return
     */
    @Select("<script>SELECT r.id, r.status, r.reform_item_source, r.name, c.name company_name, c.register_address, c.area_id, a.name area_name, r.find_time, r.actual_finish_time, r.require_acceptance_time require_finish_time, r.acceptance_date, r.generation_source FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.status != null\">AND r.status = #{searchVo.status}</if> <if test=\"searchVo.reformItemSource != null\">AND r.reform_item_source = #{searchVo.reformItemSource}</if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.findYear != null\">AND r.find_time_year = #{searchVo.findYear}</if> <if test=\"searchVo.startDate != null and searchVo.startDate != ''\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null and searchVo.endDate != ''\">AND r.find_time &lt;= #{searchVo.endDate}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"searchVo.overdueStatus != null and searchVo.overTimeIdList != null and searchVo.overTimeIdList.size() > 0\"><choose><when test=\"searchVo.overdueStatus == 1\">AND r.id IN <foreach collection=\"searchVo.overTimeIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND r.id NOT IN <foreach collection=\"searchVo.overTimeIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></otherwise></choose></if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<RiskReformVo> getRiskReformListData(@Param("searchVo") RiskReformSearchVo param);

    /**
     * Carries the same statement as getRiskReformListData. startDate and endDate are compared as
     * given and skipped when empty. The overdue filter applies only when overdueStatus is set and
     * overTimeIdList is non-empty: 1 keeps the listed ids, and any other value excludes them. With
     * an empty list, every row passes whatever overdueStatus says. isExistRadioactivity narrows
     * only when true. getCountRiskReform repeats this WHERE clause, so a filter change belongs in
     * all three.
     */
    @Select("<script>SELECT r.id, r.status, r.reform_item_source, r.name, c.name company_name, c.register_address, c.area_id, a.name area_name, r.find_time, r.actual_finish_time, r.require_acceptance_time require_finish_time, r.acceptance_date, r.generation_source FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.status != null\">AND r.status = #{searchVo.status}</if> <if test=\"searchVo.reformItemSource != null\">AND r.reform_item_source = #{searchVo.reformItemSource}</if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.findYear != null\">AND r.find_time_year = #{searchVo.findYear}</if> <if test=\"searchVo.startDate != null and searchVo.startDate != ''\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null and searchVo.endDate != ''\">AND r.find_time &lt;= #{searchVo.endDate}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"searchVo.overdueStatus != null and searchVo.overTimeIdList != null and searchVo.overTimeIdList.size() > 0\"><choose><when test=\"searchVo.overdueStatus == 1\">AND r.id IN <foreach collection=\"searchVo.overTimeIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND r.id NOT IN <foreach collection=\"searchVo.overTimeIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></otherwise></choose></if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<RiskReformVo> getListRiskReform(@Param("searchVo") RiskReformSearchVo build);

    /**
     * Counts what getRiskReformListData lists for the same search object, with no ordering, so the
     * count equals the length of the unpaged list.
     */
    @Select("<script>SELECT COUNT(1) FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.status != null\">AND r.status = #{searchVo.status}</if> <if test=\"searchVo.reformItemSource != null\">AND r.reform_item_source = #{searchVo.reformItemSource}</if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.findYear != null\">AND r.find_time_year = #{searchVo.findYear}</if> <if test=\"searchVo.startDate != null and searchVo.startDate != ''\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null and searchVo.endDate != ''\">AND r.find_time &lt;= #{searchVo.endDate}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"searchVo.overdueStatus != null and searchVo.overTimeIdList != null and searchVo.overTimeIdList.size() > 0\"><choose><when test=\"searchVo.overdueStatus == 1\">AND r.id IN <foreach collection=\"searchVo.overTimeIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND r.id NOT IN <foreach collection=\"searchVo.overTimeIdList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></otherwise></choose></if></script>")
    Integer getCountRiskReform(@Param("searchVo") RiskReformSearchVo param);

    /**
     * Returns one item by id. The optional cid check makes an id from another company return null.
     * No is_valid filter applies, so an item with is_valid 0 is still returned.
     * reform_item_sources joins the distinct source values of the item's valid source rows, sorted
     * and separated by commas: rows 3, 1, 3 give "1,3", and no rows give NULL.
     */
    @Select("<script>SELECT r.id, r.cid, r.name, r.reform_item_sn, r.finder_name, r.find_time, (SELECT GROUP_CONCAT(DISTINCT s.reform_item_source ORDER BY s.reform_item_source) FROM reform_item_source s WHERE s.reform_item_id = r.id AND s.is_valid = 1) reform_item_sources, r.reform_item_position_name, r.description, r.reform_item_source_id, r.generation_source FROM reform_item_basic r WHERE r.id = #{search.id} <if test=\"search.cid != null\">AND r.cid = #{search.cid}</if></script>")
    RiskInfoDataVo getRiskInfo(@Param("search") RiskListSearch searchVo);

    /**
     * Returns the distinct find years, newest first, under getRiskReformListData's filters minus
     * the overdue one. Rows without a year are dropped, so the list holds no null.
     */
    @Select("<script>SELECT DISTINCT r.find_time_year FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 AND r.find_time_year IS NOT NULL <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.status != null\">AND r.status = #{searchVo.status}</if> <if test=\"searchVo.reformItemSource != null\">AND r.reform_item_source = #{searchVo.reformItemSource}</if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.findYear != null\">AND r.find_time_year = #{searchVo.findYear}</if> <if test=\"searchVo.startDate != null and searchVo.startDate != ''\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null and searchVo.endDate != ''\">AND r.find_time &lt;= #{searchVo.endDate}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> ORDER BY r.find_time_year DESC</script>")
    List<Integer> getFindYearBySearchVo(@Param("searchVo") RiskReformSearchVo searchVo);


    /**
     * Returns the ids of status 0–2 items past require_acceptance_time, under the same filters as
     * getRiskReformListData except the overdue one. The result is a List<Long> of the kind
     * overTimeIdList takes. The deadline is checked against the database clock at the moment this
     * runs, and a searchVo.status of 3 or 4 leaves nothing.
     */
    @Select("<script>SELECT r.id FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status IN (0, 1, 2) AND r.require_acceptance_time &lt; NOW() <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.status != null\">AND r.status = #{searchVo.status}</if> <if test=\"searchVo.reformItemSource != null\">AND r.reform_item_source = #{searchVo.reformItemSource}</if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.keyword != null and searchVo.keyword != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyword}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyword}, '%'))</if> <if test=\"searchVo.findYear != null\">AND r.find_time_year = #{searchVo.findYear}</if> <if test=\"searchVo.startDate != null and searchVo.startDate != ''\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null and searchVo.endDate != ''\">AND r.find_time &lt;= #{searchVo.endDate}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if></script>")
    List<Long> getRiskReformOverTimeId(@Param("searchVo") RiskReformSearchVo param);

    /**
     * Builds one RiskSource per company that has valid items but no valid risk_source row, holding
     * the company's earliest create_date and latest update_date, with is_valid fixed at 1. A null
     * or empty list drops the cid filter and covers every company. A company that gains a valid
     * risk_source row no longer appears.
     */
    @Select("<script>SELECT r.cid, MIN(r.create_date) create_date, MAX(r.update_date) update_date, 1 is_valid FROM reform_item_basic r WHERE r.is_valid = 1 AND r.cid IS NOT NULL <if test=\"list != null and list.size() > 0\">AND r.cid IN <foreach collection=\"list\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM risk_source s WHERE s.cid = r.cid AND s.is_valid = 1) GROUP BY r.cid ORDER BY r.cid</script>")
    List<RiskSource> getAllReformItemByCid(@Param("list") List<String> list);

    /**
     * Returns the newest valid item (highest id) for search.cid, optionally narrowed by id, source
     * and year. LIMIT 1 gives null when nothing matches. cid has no null guard, so a null cid
     * matches nothing. The result also carries the same sorted, comma-joined reform_item_sources
     * text as getRiskInfo.
     */
    @Select("<script>SELECT r.*, (SELECT GROUP_CONCAT(DISTINCT s.reform_item_source ORDER BY s.reform_item_source) FROM reform_item_source s WHERE s.reform_item_id = r.id AND s.is_valid = 1) reform_item_sources FROM reform_item_basic r WHERE r.is_valid = 1 AND r.cid = #{search.cid} <if test=\"search.id != null\">AND r.id = #{search.id}</if> <if test=\"search.searchSource != null\">AND r.generation_source = #{search.searchSource}</if> <if test=\"search.year != null\">AND r.find_time_year = #{search.year}</if> ORDER BY r.id DESC LIMIT 1</script>")
    ReformItemBasic getMultipleDataSourceBySearch(@Param("search") RiskListSearch search);

    /**
     * year is a primitive int, so the find_time_year condition always applies; cid is optional.
     * Only id, cid, status, generation_source, law_status and find_time_year are filled, and the
     * other entity fields stay null.
     */
    @Select("<script>SELECT r.id, r.cid, r.status, r.generation_source, r.law_status, r.find_time_year FROM reform_item_basic r WHERE r.is_valid = 1 AND r.find_time_year = #{year} <if test=\"cid != null\">AND r.cid = #{cid}</if> ORDER BY r.cid, r.id</script>")
    List<ReformItemBasic> getCidAndStatusList(@Param("cid") Long cid, @Param("year")int year);

    /**
     * Returns flat rows that join company contact fields with item fields. riskTypeStrList and
     * riskType both apply when both are set, and so do riskChildTypeStrList and reformSource on
     * reform_item_source. The year filter applies only below 10000, so a year of 10000 or more
     * disables it. reformStatus 1 picks status 3 or 4, and other values pick 0–2. Aliases such as
     * auto_generation and show_in_reform give the labels the VO is filled from.
     */
    @Select("<script>SELECT c.id cid, c.name company_name, c.unified_social_cc, c.is_exist_radioactivity, c.register_address, c.occ_manager_name, c.occ_manager_tel, c.main_leader_name, c.main_leader_tel, r.id, r.name, r.reform_item_source, r.reform_item_source_id, r.generation_source, r.reform_item_source_type, r.find_time, r.finder_name, r.status, r.is_auto_generation auto_generation, r.description, r.is_show_in_reform_modular show_in_reform, r.law_status warning_status, r.actual_finish_time, r.acceptance_date, r.reform_director_name, r.acceptance_director_name FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.riskTypeStrList != null and searchVo.riskTypeStrList.size() > 0\">AND r.generation_source IN <foreach collection=\"searchVo.riskTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.riskChildTypeStrList != null and searchVo.riskChildTypeStrList.size() > 0\">AND r.reform_item_source IN <foreach collection=\"searchVo.riskChildTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.reformSource != null\">AND r.reform_item_source = #{searchVo.reformSource}</if> <if test=\"searchVo.warningStatus != null\">AND r.law_status = #{searchVo.warningStatus}</if> <if test=\"searchVo.reformStatus != null\"><choose><when test=\"searchVo.reformStatus == 1\">AND r.status IN (3, 4)</when><otherwise>AND r.status IN (0, 1, 2)</otherwise></choose></if> <if test=\"searchVo.keyWord != null and searchVo.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyWord}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyWord}, '%'))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"searchVo.year != null and searchVo.year &lt; 10000\">AND r.find_time_year = #{searchVo.year}</if> <if test=\"searchVo.startDate != null\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null\">AND r.find_time &lt;= #{searchVo.endDate}</if> ORDER BY r.find_time DESC, r.id DESC</script>")
    List<RiskResolveResInfoVo> getRiskResolveList(@Param("searchVo") RiskResolveResSearch searchVo);

    /**
     * Takes the search under the name searchVo, the same prefix the annotated region counts below
     * use.
     */
    List<RegionRiskNumInfoVo> areaRiskNumCountListData(@Param("searchVo") RiskResolveResSearch resSearch);

    /**
     * Counts items in status 0, 1 and 2 per region, with one column per generation_source bucket.
     * A bucket with several codes, such as 17, 19 and 20, adds them together. declare is quoted in
     * backticks because it is a reserved word in MySQL. The fixed status filter combines with
     * reformStatus, so reformStatus 1 gives no rows here. Grouping follows areaLevel as in
     * riskSolveRateListData, with region_level = areaLevel + 1.
     */
    @Select("<script>SELECT <choose><when test=\"searchVo.areaLevel == 1\">a.city_id</when><when test=\"searchVo.areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> region_id, #{searchVo.areaLevel} + 1 region_level, MAX(<choose><when test=\"searchVo.areaLevel == 1\">a.city_name</when><when test=\"searchVo.areaLevel == 2\">a.area_name</when><otherwise>a.street_name</otherwise></choose>) region_name, COALESCE(SUM(r.generation_source IN (12)), 0) `declare`, COALESCE(SUM(r.generation_source IN (10)), 0) tj, COALESCE(SUM(r.generation_source IN (14)), 0) detection, COALESCE(SUM(r.generation_source IN (17, 19, 20)), 0) train, COALESCE(SUM(r.generation_source IN (13)), 0) three_time, COALESCE(SUM(r.generation_source IN (15)), 0) protection, COALESCE(SUM(r.generation_source IN (16)), 0) warning_signs, COALESCE(SUM(r.generation_source IN (18)), 0) archives, COALESCE(SUM(r.generation_source IN (3)), 0) detect_exceed_stand, COALESCE(SUM(r.generation_source IN (5)), 0) tj_yszyb, COALESCE(SUM(r.generation_source IN (4)), 0) tj_zyjjz, COALESCE(SUM(r.generation_source IN (11, 24)), 0) dose_monitor FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status IN (0, 1, 2) <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.riskTypeStrList != null and searchVo.riskTypeStrList.size() > 0\">AND r.generation_source IN <foreach collection=\"searchVo.riskTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.riskChildTypeStrList != null and searchVo.riskChildTypeStrList.size() > 0\">AND r.reform_item_source IN <foreach collection=\"searchVo.riskChildTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.reformSource != null\">AND r.reform_item_source = #{searchVo.reformSource}</if> <if test=\"searchVo.warningStatus != null\">AND r.law_status = #{searchVo.warningStatus}</if> <if test=\"searchVo.reformStatus != null\"><choose><when test=\"searchVo.reformStatus == 1\">AND r.status IN (3, 4)</when><otherwise>AND r.status IN (0, 1, 2)</otherwise></choose></if> <if test=\"searchVo.keyWord != null and searchVo.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyWord}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyWord}, '%'))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"searchVo.year != null and searchVo.year &lt; 10000\">AND r.find_time_year = #{searchVo.year}</if> <if test=\"searchVo.startDate != null\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null\">AND r.find_time &lt;= #{searchVo.endDate}</if> GROUP BY <choose><when test=\"searchVo.areaLevel == 1\">a.city_id</when><when test=\"searchVo.areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> ORDER BY region_id</script>")
    List<RegionRiskNumInfoVo> areaRiskNumCountListDataOptimize(@Param("searchVo")RiskResolveResSearch searchParam);

    /**
     * Uses the same buckets as areaRiskNumCountListDataOptimize, but over every status except 10.
     * The resolve columns are returned as constant 0. Here reformStatus can select either status
     * group.
     */
    @Select("<script>SELECT <choose><when test=\"searchVo.areaLevel == 1\">a.city_id</when><when test=\"searchVo.areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> region_id, #{searchVo.areaLevel} + 1 region_level, MAX(<choose><when test=\"searchVo.areaLevel == 1\">a.city_name</when><when test=\"searchVo.areaLevel == 2\">a.area_name</when><otherwise>a.street_name</otherwise></choose>) region_name, COALESCE(SUM(r.generation_source IN (12)), 0) `declare`, COALESCE(SUM(r.generation_source IN (10)), 0) tj, COALESCE(SUM(r.generation_source IN (14)), 0) detection, COALESCE(SUM(r.generation_source IN (17, 19, 20)), 0) train, COALESCE(SUM(r.generation_source IN (13)), 0) three_time, COALESCE(SUM(r.generation_source IN (15)), 0) protection, COALESCE(SUM(r.generation_source IN (16)), 0) warning_signs, COALESCE(SUM(r.generation_source IN (18)), 0) archives, COALESCE(SUM(r.generation_source IN (3)), 0) detect_exceed_stand, COALESCE(SUM(r.generation_source IN (5)), 0) tj_yszyb, COALESCE(SUM(r.generation_source IN (4)), 0) tj_zyjjz, COALESCE(SUM(r.generation_source IN (11, 24)), 0) dose_monitor, 0 resolve_com_num, 0 single_resolve_px_num, 0 single_resolve_tj_num, 0 multiple_resolve2_num, 0 multiple_resolve3_num, 0 multiple_resolve4_num, 0 multiple_resolve5_num, 0 multiple_resolve6_num, 0 multiple_resolve7_num, 0 multiple_resolve8_num FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.riskTypeStrList != null and searchVo.riskTypeStrList.size() > 0\">AND r.generation_source IN <foreach collection=\"searchVo.riskTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.riskChildTypeStrList != null and searchVo.riskChildTypeStrList.size() > 0\">AND r.reform_item_source IN <foreach collection=\"searchVo.riskChildTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.reformSource != null\">AND r.reform_item_source = #{searchVo.reformSource}</if> <if test=\"searchVo.warningStatus != null\">AND r.law_status = #{searchVo.warningStatus}</if> <if test=\"searchVo.reformStatus != null\"><choose><when test=\"searchVo.reformStatus == 1\">AND r.status IN (3, 4)</when><otherwise>AND r.status IN (0, 1, 2)</otherwise></choose></if> <if test=\"searchVo.keyWord != null and searchVo.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyWord}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyWord}, '%'))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"searchVo.year != null and searchVo.year &lt; 10000\">AND r.find_time_year = #{searchVo.year}</if> <if test=\"searchVo.startDate != null\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null\">AND r.find_time &lt;= #{searchVo.endDate}</if> GROUP BY <choose><when test=\"searchVo.areaLevel == 1\">a.city_id</when><when test=\"searchVo.areaLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> ORDER BY region_id</script>")
    List<RegionRiskNumInfoVo> areaRiskNumCountDefaultListData(@Param("searchVo") RiskResolveResSearch searchParam);

    /**
     * Counts the rows getRiskResolveList returns for the same search. The WHERE clause is written
     * out in both, so the two must change together.
     */
    @Select("<script>SELECT COUNT(1) FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.riskTypeStrList != null and searchVo.riskTypeStrList.size() > 0\">AND r.generation_source IN <foreach collection=\"searchVo.riskTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.riskChildTypeStrList != null and searchVo.riskChildTypeStrList.size() > 0\">AND r.reform_item_source IN <foreach collection=\"searchVo.riskChildTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.reformSource != null\">AND r.reform_item_source = #{searchVo.reformSource}</if> <if test=\"searchVo.warningStatus != null\">AND r.law_status = #{searchVo.warningStatus}</if> <if test=\"searchVo.reformStatus != null\"><choose><when test=\"searchVo.reformStatus == 1\">AND r.status IN (3, 4)</when><otherwise>AND r.status IN (0, 1, 2)</otherwise></choose></if> <if test=\"searchVo.keyWord != null and searchVo.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyWord}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyWord}, '%'))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"searchVo.year != null and searchVo.year &lt; 10000\">AND r.find_time_year = #{searchVo.year}</if> <if test=\"searchVo.startDate != null\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null\">AND r.find_time &lt;= #{searchVo.endDate}</if></script>")
    Integer getRiskResolveListCount(@Param("searchVo")RiskResolveResSearch resSearch);

    /**
     * Counts distinct companies per law_status among status 0–2 items. A company with such items
     * at law_status 1 and 3 adds one to both first_push_num and red_alert_num. It returns a single
     * row, with zeros when nothing matches. The filters follow getTownShipRiskListData, without
     * its source-7 restriction.
     */
    @Select("<script>SELECT COUNT(DISTINCT CASE WHEN r.law_status = 1 THEN r.cid END) first_push_num, COUNT(DISTINCT CASE WHEN r.law_status = 2 THEN r.cid END) yellow_alert_num, COUNT(DISTINCT CASE WHEN r.law_status = 3 THEN r.cid END) red_alert_num, COUNT(DISTINCT CASE WHEN r.law_status = 4 THEN r.cid END) ex_law_num FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status IN (0, 1, 2) <if test=\"search.cid != null\">AND r.cid = #{search.cid}</if> <if test=\"search.searchStatus != null\">AND r.status = #{search.searchStatus}</if> <if test=\"search.searchSource != null\">AND r.generation_source = #{search.searchSource}</if> <if test=\"search.year != null\">AND r.find_time_year = #{search.year}</if> <if test=\"search.searchKeywords != null and search.searchKeywords != ''\">AND (r.name LIKE CONCAT('%', #{search.searchKeywords}, '%') OR c.name LIKE CONCAT('%', #{search.searchKeywords}, '%'))</if> <if test=\"search.warningState != null\">AND r.law_status = #{search.warningState}</if> <if test=\"search.basicIds != null and search.basicIds.size() > 0\">AND r.id IN <foreach collection=\"search.basicIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"search.areaId != null\">AND (c.area_id = #{search.areaId} OR #{search.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if></script>")
    ReformWarningStatistics getWarningComNum(@Param("search")  RiskListSearch searchVo);

    /**
     * Reads reform_item_source rows, mapped onto ReformItemBasic, for the company and generation
     * source of the given item. cid and generationSource are required, and a null in either
     * matches nothing. findTimeYear and id narrow further, with id compared against
     * reform_item_id.
     */
    @Select("<script>SELECT s.* FROM reform_item_source s WHERE s.is_valid = 1 AND s.cid = #{reform.cid} AND s.generation_source = #{reform.generationSource} <if test=\"reform.findTimeYear != null\">AND s.find_time_year = #{reform.findTimeYear}</if> <if test=\"reform.id != null\">AND s.reform_item_id = #{reform.id}</if> ORDER BY s.find_time DESC, s.id DESC</script>")
    List<ReformItemBasic> getReformItemSourceList(@Param("reform") ReformItemBasic reform);

    /**
     * Returns all valid items of the listed companies with generation_source 10 to 20, excluding
     * status 10. Each company's items are grouped by source. An empty or null cidList returns
     * nothing, and a null year covers every year.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status != 10 AND generation_source IN (10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20) <if test=\"year != null\">AND find_time_year = #{year}</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, generation_source, id</script>")
    List<ReformItemBasic> getReformItemSourceList2(@Param("cidList") List<Long> cidList,@Param("year") Integer year);

    /**
     * Returns projects joined to their company, with the company name. finish true keeps project
     * status 3, 4 or 5, and false keeps the rest. IFNULL treats a NULL project status as 0, so
     * such a project always falls on the false side. A null finish applies neither filter.
     */
    @Select("<script>SELECT t.*, c.name company_name FROM ts_project_simple t JOIN company c ON c.id = t.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE t.is_valid = 1 <if test=\"param.cid != null\">AND t.cid = #{param.cid}</if> <if test=\"param.areaId != null\">AND (c.area_id = #{param.areaId} OR #{param.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"param.keywords != null and param.keywords != ''\">AND (c.name LIKE CONCAT('%', #{param.keywords}, '%') OR t.project_name LIKE CONCAT('%', #{param.keywords}, '%'))</if> <if test=\"param.status != null\">AND t.status = #{param.status}</if> <if test=\"param.finish != null\"><choose><when test=\"param.finish\">AND IFNULL(t.status, 0) IN (3, 4, 5)</when><otherwise>AND IFNULL(t.status, 0) NOT IN (3, 4, 5)</otherwise></choose></if> ORDER BY t.cid, t.id</script>")
    List<ThreeTimesInfo> getThreeTimesInfo(@Param("param") SearchParam param);

    /**
     * Returns one row of project counts for the company. Status 3, 4 or 5 counts as completed, any
     * other status including NULL counts as in progress, and missing_item = 1 is counted
     * separately. COALESCE returns 0 rather than NULL when the company has no projects, because
     * SUM over no rows is NULL.
     */
    @Select("SELECT COALESCE(SUM(IFNULL(status, 0) NOT IN (3, 4, 5)), 0) in_progress_proj, COALESCE(SUM(IFNULL(status, 0) IN (3, 4, 5)), 0) completed_proj, COALESCE(SUM(missing_item = 1), 0) missing_item_proj FROM ts_project_simple WHERE is_valid = 1 AND cid = #{cid}")
    ThreeTimeDetailVo getThreeTimeProjDetails(@Param("cid") Long cid);

    /**
     * 获取某个企业不同风险等级列表
     * @param cid 企业id
     * @return
     */
    List<RiskLevelVo> selectRiskLevelListData(@Param("cid") Long cid);

    /**
     * 获取风险情况数据
     * @param comInfo 企业基本信息
     * @return
     */
    List<RiskTypeVo> selectRiskSituationData(@Param("comInfo") CompanyBaseInfoModel comInfo);

    List<Long> getAllCompanyId(@Param("cidList") List<String> cidList);

    List<Long> get2023RiskNotAllCompletedCid(@Param("cidList") List<Long> cidList);

    @Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY d.cid ORDER BY d.declare_time DESC, d.id DESC) rn FROM wanda_declare d WHERE d.is_valid = 1 AND d.declare_year = CAST(YEAR(NOW()) AS CHAR) <choose><when test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, WandaDeclare> getDeclareMapByCid(@Param("cidList") List<Long> cidList);

    /**
     * Returns companies with a valid physical check later than one year before effectiveDateStr.
     * The test is strict, so for an effective date D a check at exactly D minus one year is
     * excluded. An empty or null cidList drops the company filter.
     */
    @Select("<script>SELECT DISTINCT cid FROM phc_physical_check_v3221 WHERE is_valid = 1 AND check_time &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 1 YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getPhysicalCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Keys by cid the latest qualifying check for the same companies getPhysicalCompletedList
     * finds, with ties on check_time going to the higher id.
     */
    @Select("<script>SELECT * FROM (SELECT p.*, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time DESC, p.id DESC) rn FROM phc_physical_check_v3221 p WHERE p.is_valid = 1 AND p.check_time &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 1 YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getPhysicalCompletedMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * For each company, returns the latest check whose one-year span ended on or before
     * overDateStr, but only if the company has no check later than one year before
     * effectiveDateStr. A company with both an old check and a recent one appears in
     * getPhysicalCompletedMap but not here, so the two maps share no key for the same effective
     * date.
     */
    @Select("<script>SELECT * FROM (SELECT p.*, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time DESC, p.id DESC) rn FROM phc_physical_check_v3221 p WHERE p.is_valid = 1 AND DATE_ADD(p.check_time, INTERVAL 1 YEAR) &lt;= #{overDateStr} <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM phc_physical_check_v3221 q WHERE q.cid = p.cid AND q.is_valid = 1 AND q.check_time &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 1 YEAR))) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, PhcPhysicalCheckV3221> getPhysicalOverDueMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr, @Param("overDateStr") String overDateStr);

    /**
     * Has the same shape as getPhysicalCompletedList but over check plans, with a three-year
     * window measured on check_time_begin.
     */
    @Select("<script>SELECT DISTINCT p.cid FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_time_begin &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 3 YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getCheckCompletedList(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Returns the latest qualifying check plan per company, with columns renamed through aliases;
     * for example, third_party_or_check_org_id becomes third_org_id and check_time_begin becomes
     * check_date_begin.
     */
    @Select("<script>SELECT * FROM (SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end, p.create_date, p.update_date, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time_begin DESC, p.id DESC) rn FROM hc_check_plan p WHERE p.is_valid = 1 AND p.check_time_begin &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 3 YEAR) <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, CheckPlan> getCheckCompletedMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Returns, per company, the latest plan whose begin date plus three years is on or before
     * overDateStr, only for companies with no plan in the three years before effectiveDateStr. It
     * shares no key with getCheckCompletedMap for the same effective date.
     */
    @Select("<script>SELECT * FROM (SELECT p.id, p.cid, p.check_type, p.check_work_name, p.check_work_no, p.check_result_certificate_file_ids, p.third_party_or_check_org_id third_org_id, p.third_org_name, p.related_job_evaluation_id risk_expose_evaluate_id, p.check_time_begin check_date_begin, p.check_time_end check_date_end, p.create_date, p.update_date, ROW_NUMBER() OVER (PARTITION BY p.cid ORDER BY p.check_time_begin DESC, p.id DESC) rn FROM hc_check_plan p WHERE p.is_valid = 1 AND DATE_ADD(p.check_time_begin, INTERVAL 3 YEAR) &lt;= #{overDateStr} <if test=\"cidList != null and cidList.size() > 0\">AND p.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM hc_check_plan q WHERE q.cid = p.cid AND q.is_valid = 1 AND q.check_time_begin &gt; DATE_SUB(#{effectiveDateStr}, INTERVAL 3 YEAR))) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, CheckPlan> getCheckOverDueMap(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr, @Param("overDateStr") String overDateStr);

    /**
     * Returns companies holding a certificate still valid after effectiveDateStr. IFNULL treats a
     * NULL status as 1, so it counts alongside 1 and 4. type, when set, selects cert_id. An empty
     * cidList covers all companies.
     */
    @Select("<script>SELECT DISTINCT d.cid FROM certificate_staff_detail d WHERE d.is_valid = 1 AND IFNULL(d.status, 1) IN (1, 4) AND d.validity_date &gt; #{effectiveDateStr} <if test=\"type != null\">AND d.cert_id = #{type}</if> <if test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getTrainCompletedList(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Keys by cid each company's qualifying certificate with the latest validity_date, with ties
     * going to the higher id.
     */
    @Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY d.cid ORDER BY d.validity_date DESC, d.id DESC) rn FROM certificate_staff_detail d WHERE IFNULL(d.status, 1) IN (1, 4) AND d.is_valid = 1 AND d.validity_date &gt; #{effectiveDateStr} <if test=\"type != null\">AND d.cert_id = #{type}</if> <if test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, CertificateStaffDetail> getTrainCompletedMap(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Returns each company's latest certificate that expired on or before overDateStr, only for
     * companies with no qualifying certificate valid after effectiveDateStr. The NOT EXISTS
     * repeats the status rule and the type filter, so when type is set, a company holding a valid
     * certificate of another cert_id still appears.
     */
    @Select("<script>SELECT * FROM (SELECT d.*, ROW_NUMBER() OVER (PARTITION BY d.cid ORDER BY d.validity_date DESC, d.id DESC) rn FROM certificate_staff_detail d WHERE IFNULL(d.status, 1) IN (1, 4) AND d.is_valid = 1 AND d.validity_date &lt;= #{overDateStr} <if test=\"type != null\">AND d.cert_id = #{type}</if> <if test=\"cidList != null and cidList.size() > 0\">AND d.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> AND NOT EXISTS (SELECT 1 FROM certificate_staff_detail e WHERE e.cid = d.cid AND e.is_valid = 1 AND IFNULL(e.status, 1) IN (1, 4) AND e.validity_date &gt; #{effectiveDateStr} <if test=\"type != null\">AND e.cert_id = #{type}</if>)) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    @MapKey("cid")
    Map<Long, CertificateStaffDetail> getTrainOverdueList(@Param("cidList") List<Long> cidList, @Param("type") Integer type, @Param("effectiveDateStr") String effectiveDateStr, @Param("overDateStr") String overDateStr);

    /**
     * Returns all valid certificate rows of the listed companies, whatever their status or
     * validity, newest validity first within each company. An empty cidList returns none.
     */
    @Select("<script>SELECT * FROM certificate_staff_detail WHERE is_valid = 1 <if test=\"type != null\">AND cert_id = #{type}</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, validity_date DESC, id</script>")
    List<CertificateStaffDetail> getTrainList(@Param("cidList") List<Long> cidList, @Param("type") Integer type);

    /**
     * Returns companies with a project whose status is not 3, 4 or 5 (NULL counts as 0) and whose
     * project_time is NULL or before effectiveDateStr. An empty date string skips the time test,
     * and an empty cidList covers all companies.
     */
    @Select("<script>SELECT DISTINCT cid FROM ts_project_simple WHERE is_valid = 1 AND IFNULL(status, 0) NOT IN (3, 4, 5) <if test=\"effectiveDateStr != null and effectiveDateStr != ''\">AND (project_time IS NULL OR project_time &lt; #{effectiveDateStr})</if> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getThreeSimultaneousNoCompleted(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Returns every valid project of the listed companies under the same project_time rule,
     * whatever its status. An empty cidList returns none.
     */
    @Select("<script>SELECT * FROM ts_project_simple WHERE is_valid = 1 <if test=\"effectiveDateStr != null and effectiveDateStr != ''\">AND (project_time IS NULL OR project_time &lt; #{effectiveDateStr})</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, id</script>")
    List<TsProjectSimple> getAllThreeTimeDate(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Returns companies with an issue record at report_state 4 or 5 issued in the given year or
     * later. A null year sets no time limit.
     */
    @Select("<script>SELECT DISTINCT cid FROM protect_equip_issue_record WHERE is_valid = 1 AND report_state IN (4, 5) <if test=\"year != null\">AND YEAR(issued_time) &gt;= #{year}</if> <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getProtectEquipCompleted(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    /**
     * Returns all issue records of the listed companies from year on, at any report_state, newest
     * first within each company.
     */
    @Select("<script>SELECT * FROM protect_equip_issue_record WHERE is_valid = 1 <if test=\"year != null\">AND YEAR(issued_time) &gt;= #{year}</if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, issued_time DESC, id</script>")
    List<ProtectEquipIssueRecord> getAllProtectEquip(@Param("cidList") List<Long> cidList, @Param("year") Integer year);

    /**
     * Returns companies with a warning sign record at report_state 4 or 5 whose change_time plus
     * three years lies after effectiveDateStr. A NULL change_time never matches.
     */
    @Select("<script>SELECT DISTINCT cid FROM warn_sign_manage WHERE is_valid = 1 AND report_state IN (4, 5) AND DATE_ADD(change_time, INTERVAL 3 YEAR) &gt; #{effectiveDateStr} <if test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getWarnSignManageCompleted(@Param("cidList") List<Long> cidList, @Param("effectiveDateStr") String effectiveDateStr);

    /**
     * Returns all warning sign records of the listed companies, latest change first. An empty
     * cidList returns none.
     */
    @Select("<script>SELECT * FROM warn_sign_manage WHERE is_valid = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, change_time DESC, id</script>")
    List<WarnSignManage> getAllWarnSign(@Param("cidList") List<Long> cidList);

    /**
     * Returns companies that hold, under the title equal to year, a status 3 archive of every type
     * in archiveTypeList. typeCount is bound from the list size before any null test, so
     * archiveTypeList must not be null. HAVING compares the distinct types found with that size:
     * with [2, 3, 4], a company holding types 2 and 4 scores 2 and is left out. A duplicate in the
     * list raises the size above any reachable distinct count, so no company qualifies.
     */
    @Select("<script><bind name=\"typeCount\" value=\"archiveTypeList.size()\"/>SELECT cid FROM lite_archive WHERE is_valid = 1 AND status = 3 AND title = #{year} <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> <choose><when test=\"archiveTypeList != null and archiveTypeList.size() > 0\">AND archive_type IN <foreach collection=\"archiveTypeList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY cid HAVING COUNT(DISTINCT archive_type) = #{typeCount} ORDER BY cid</script>")
    List<Long> get234Completed(@Param("cidList") List<Long> needArchiveCidList, @Param("archiveTypeList") List<Integer> archiveTypeList, @Param("year") String year);

    /**
     * Returns the listed companies that have any status 3 archive of type 5, in any year.
     */
    @Select("<script>SELECT DISTINCT cid FROM lite_archive WHERE is_valid = 1 AND status = 3 AND archive_type = 5 <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid</script>")
    List<Long> getDoc5Completed(@Param("cidList") List<Long> needArchiveCidList);

    /**
     * Returns companies with at least one status 3 or 4 item, optionally limited to a find year
     * and a set of generation sources. Here an empty list means no restriction, unlike
     * countReformCompletedGenerateSource, where an empty cidList means none.
     */
    @Select("<script>SELECT DISTINCT r.cid FROM reform_item_basic r WHERE r.is_valid = 1 AND r.status IN (3, 4) <if test=\"year != null\">AND r.find_time_year = #{year}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND r.generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if></script>")
    Set<Long> getReformCompletedList(@Param("cidList") List<Long> cidList, @Param("generationSources") List<Integer> generationSources, @Param("year") Integer year);

    /**
     * Counts status 3 or 4 items per company and source, carried in the VO's acc_num. A
     * combination with no such items is absent rather than 0.
     */
    @Select("<script>SELECT r.cid, r.generation_source, COUNT(1) acc_num FROM reform_item_basic r WHERE r.is_valid = 1 AND r.status IN (3, 4) <if test=\"generationSources != null and generationSources.size() > 0\">AND r.generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> GROUP BY r.cid, r.generation_source ORDER BY r.cid, r.generation_source</script>")
    List<ReformItemListVo> countReformCompletedGenerateSource(@Param("cidList") List<Long> cidList, @Param("generationSources")List<Integer> needAcceptanceGenerateSources);

    /**
     * Returns items of the listed companies whose status is outside 3, 4 and 10. A NULL status
     * makes NOT IN yield NULL, so those items are not returned. An empty generationSources covers
     * all sources, while an empty cidList returns none.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status NOT IN (3, 4, 10) <if test=\"year != null\">AND find_time_year = #{year}</if> <if test=\"generationSources != null and generationSources.size() > 0\">AND generation_source IN <foreach collection=\"generationSources\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <choose><when test=\"cidList != null and cidList.size() > 0\">AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY cid, id</script>")
    List<ReformItemBasic> getNotAcceptanceList(@Param("cidList") List<Long> threeSimCidList, @Param("generationSources")List<Integer> generationSources, @Param("year")Integer year);

    List<Long> getNeed2023GenDeclReform(@Param("cidList") List<String> cidList);

    /**
     * Keeps the listed ids whose company is valid and has is_supervise = 1. Empty input returns
     * none.
     */
    @Select("<script>SELECT id FROM company WHERE is_valid = 1 AND is_supervise = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND id IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY id</script>")
    List<Long> getIsSuperviseCom(@Param("cidList") List<Long> cidList);

    List<Long> getThirdStateCompleted(@Param("cidList") List<Long> cidList);

    List<Long> getPersonalCompleted(@Param("cidList") List<Long> cidList);

    List<KeyFactoryCompletion> getUploadedItemName601(@Param("cidList") List<Long> cidList);

    List<KeyFactoryCompletion> getUploadedItemName603(@Param("cidList") List<Long> cidList);

    List<ReformItemBasic> getRiskCompletedList(@Param("cidList") List<Long> cidList, @Param("year")Integer year);

    /**
     * 外网「风险整改」--应急局下发的新建复评整改项
     * @param cid 企业id
     * @param generationSource 整改项类型
     * @return 复评整改项
     */
    ReformItemBasic selectNewBasicForAdd(@Param("cid") Long cid, @Param("generationSource") Integer generationSource);

    /**
     * 查询整改项最大批次号
     * @param cid 企业id
     * @param generationSource 整改项类型
     * @return 最大批次号
     */
    Integer selectMaxBatchNum(@Param("cid") Long cid, @Param("generationSource") Integer generationSource);

    /**
     * Copies each listed company's area_id and its four ancestor ids from sys_area onto its items,
     * whether the items are valid or not. The LEFT JOIN sets the ancestor columns to NULL when the
     * area row is missing. WHERE 1 = 1 lets the choose branch start with AND, and an empty list
     * updates nothing.
     */
    @Update("<script>UPDATE reform_item_basic r JOIN company c ON c.id = r.cid LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id SET r.area_id = c.area_id, r.area_id1 = a.province_id, r.area_id2 = a.city_id, r.area_id3 = a.area_id, r.area_id4 = a.street_id WHERE 1 = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    void updateCompanyAreaDetail1(@Param("cidList") List<Long> cidList);

    /**
     * Applies the same copy to reform_item_source rows, so running both keeps the area columns of
     * the two tables aligned for the same companies.
     */
    @Update("<script>UPDATE reform_item_source r JOIN company c ON c.id = r.cid LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id SET r.area_id = c.area_id, r.area_id1 = a.province_id, r.area_id2 = a.city_id, r.area_id3 = a.area_id, r.area_id4 = a.street_id WHERE 1 = 1 <choose><when test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose></script>")
    void updateCompanyAreaDetail2(@Param("cidList") List<Long> cidList);

    /**
     * List form of getCidAndStatusList: year is required, companies come as a list, and an empty
     * list returns nothing.
     */
    @Select("<script>SELECT r.id, r.cid, r.status, r.generation_source, r.law_status, r.find_time_year FROM reform_item_basic r WHERE r.is_valid = 1 AND r.find_time_year = #{year} <choose><when test=\"cids != null and cids.size() > 0\">AND r.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY r.cid, r.id</script>")
    List<ReformItemBasic> getCidAndStatusListByCids(@Param("cids") List<Long> cids,@Param("year")int year);


    Set<Long> getNoAllCompletedListByCid(@Param("cidList")List<Long> cidList);

    /**
     * Returns items that have an acceptance_date and were updated at or after updateDate, in id
     * order. A null updateDate returns every item with an acceptance_date.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND acceptance_date IS NOT NULL <if test=\"updateDate != null\">AND update_date &gt;= #{updateDate}</if> ORDER BY id</script>")
    List<ReformItemBasic> lastApproveReform(@Param("updateDate") Date updateDate);


    /**
     * Returns one value. For generationSource 16 it is the latest change_time among the company's
     * warning sign records at report_state 4 or 5. For any other value, null included, it is the
     * latest issued_time among its equipment issue records. The outer SELECT needs no FROM because
     * MySQL accepts a bare scalar subquery, and no matching record gives null.
     */
    @Select("<script>SELECT <choose><when test=\"item.generationSource == 16\">(SELECT MAX(w.change_time) FROM warn_sign_manage w WHERE w.cid = #{item.cid} AND w.is_valid = 1 AND w.report_state IN (4, 5))</when><otherwise>(SELECT MAX(e.issued_time) FROM protect_equip_issue_record e WHERE e.cid = #{item.cid} AND e.is_valid = 1 AND e.report_state IN (4, 5))</otherwise></choose></script>")
    Date getWarnOrProtectTime(@Param("item") ReformItemBasic reformItemBasic);

    /**
     * Joins source-13 items to their project row through reform_item_source_id. type 1 keeps
     * project status 2 with item status 0–2. type 2 keeps project status 1 with item status 0, 1
     * or 3. type 3 keeps item status 3 with project status other than 2. Any other type, null
     * included, keeps item status 2 with project status other than 1. In the last two cases IFNULL
     * maps a NULL project status to -1, so it counts as different. An empty cidList covers all
     * companies.
     */
    @Select("<script>SELECT r.* FROM reform_item_basic r JOIN ts_project_simple t ON t.id = r.reform_item_source_id AND t.is_valid = 1 WHERE r.is_valid = 1 AND r.generation_source = 13 <choose><when test=\"type == 1\">AND t.status = 2 AND r.status IN (0, 1, 2)</when><when test=\"type == 2\">AND t.status = 1 AND r.status IN (0, 1, 3)</when><when test=\"type == 3\">AND r.status = 3 AND IFNULL(t.status, -1) != 2</when><otherwise>AND r.status = 2 AND IFNULL(t.status, -1) != 1</otherwise></choose> <if test=\"cidList != null and cidList.size() > 0\">AND r.cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> ORDER BY r.id</script>")
    List<ReformItemBasic> getThreeTimeBackAndRiskNoBack(@Param("cidList") List<String> cidList, @Param("type") Integer type);

    Integer updateSetIsShowInReformXzxgFalse(@Param("cid")Long id,@Param("type")Integer one);

    @Select("SELECT r.* FROM reform_item_basic r WHERE r.is_valid = 1 AND r.generation_source = #{type} AND IFNULL(r.is_auto_generation, 0) = 0 AND r.status IN (1, 2, 3) AND EXISTS (SELECT 1 FROM reform_item_basic a WHERE a.cid = r.cid AND a.is_valid = 1 AND a.generation_source = r.generation_source AND a.is_auto_generation = 1 AND IFNULL(a.is_show_in_reform_xzxg, 1) = 1) ORDER BY r.id")
    List<ReformItemBasic> getReformXzxgList(@Param("type")Byte one);


    @Update("<script>UPDATE reform_item_basic SET is_show_in_reform_xzxg = 0, update_date = NOW() WHERE is_valid = 1 AND generation_source = #{type} AND is_auto_generation = 1 AND IFNULL(is_show_in_reform_xzxg, 1) = 1 AND cid IN <foreach collection=\"cidList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></script>")
    Integer updateSetIsShowInReformXzxgFalseList(@Param("cidList")List<Long> cidList,@Param("type")Byte one);

    /**
     * Picks each company's latest valid acceptance record that has a third organisation, ordered
     * by update_date then id.
     */
    @Select("<script>SELECT * FROM (SELECT ra.*, ROW_NUMBER() OVER (PARTITION BY ra.cid ORDER BY ra.update_date DESC, ra.id DESC) rn FROM reform_item_acceptance_record ra WHERE ra.is_valid = 1 AND ra.third_org_id IS NOT NULL <choose><when test=\"cids != null and cids.size() > 0\">AND ra.cid IN <foreach collection=\"cids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose>) t WHERE t.rn = 1 ORDER BY t.cid</script>")
    List<ReformItemAcceptanceRecord> getLastOrgInfo(@Param("cids") List<Long> cids);

    /**
     * Counts distinct companies in areaId that have a source-14 item at status 3 or 4 and no check
     * plan begun within three years of now. areaId is not optional: a null one matches no company
     * and gives 0.
     */
    @Select("<script>SELECT COUNT(DISTINCT r.cid) FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.generation_source = 14 AND r.status IN (3, 4) AND (c.area_id = #{areaId} OR #{areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0))) AND NOT EXISTS (SELECT 1 FROM hc_check_plan h WHERE h.cid = r.cid AND h.is_valid = 1 AND h.check_time_begin &gt; DATE_SUB(NOW(), INTERVAL 3 YEAR))</script>")
    Integer getDefuseCheckNotDataNum(@Param("areaId")Long areaId,@Param("areaLevel")Byte areaLevel);

    /**
     * Returns, in ascending order, companies with any valid item other than status 10 that carries
     * a law_status.
     */
    @Select("SELECT DISTINCT cid FROM reform_item_basic WHERE is_valid = 1 AND status != 10 AND law_status IS NOT NULL AND cid IS NOT NULL ORDER BY cid")
    List<Long> getPushedCids();

    List<WandaDeclare> selectWandaDeclareInfo(@Param("cid") Long cid);

    /**
     * Returns all valid projects of one company in id order.
     */
    @Select("SELECT * FROM ts_project_simple WHERE is_valid = 1 AND cid = #{cid} ORDER BY id")
    List<TsProjectSimple> getTsList(@Param("cid") Long cid);

    /**
     * 获取三时同步项目整改项
     * @param id
     * @return
     */
    List<ReformItemBasic> getTsReformList(@Param("cid") Long id);

    /**
     * Returns the company's items whose generation_source is in the set, excluding status 10, with
     * year optional. An empty or null set returns none.
     */
    @Select("<script>SELECT * FROM reform_item_basic WHERE is_valid = 1 AND status != 10 AND cid = #{cid} <if test=\"year != null\">AND find_time_year = #{year}</if> <choose><when test=\"sourceList != null and sourceList.size() > 0\">AND generation_source IN <foreach collection=\"sourceList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></when><otherwise>AND 1 = 0</otherwise></choose> ORDER BY generation_source, id</script>")
    List<ReformItemBasic> getInfoByReformGenerationSource(@Param("sourceList") Set<Byte> sourceList, @Param("cid") Long cid, @Param("year") Integer year);

    /**
     * 获取未整改项数量
     * @param cid
     * @param source
     * @return
     */
    @Select("SELECT COUNT(1) FROM reform_item_basic r WHERE r.is_valid = 1 AND r.cid = #{cid} AND r.generation_source = #{source} AND r.status IN (0, 1, 2)")
    Integer getUnReformNumByCid(@Param("cid")Long cid, @Param("source")Byte source);

    /**
     * 没有文化程度要求的人员
     * @param param
     * @return
     */
    @Select("<script>SELECT <choose><when test=\"param.regionLevel == 1\">a.city_id</when><when test=\"param.regionLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> region_id, #{param.type} type, #{param.businessState} business_state, COUNT(DISTINCT d.cid) train_company_nums, COUNT(DISTINCT d.staff_id) cert_staff_nums, #{param.year} year FROM certificate_staff_detail d JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE d.is_valid = 1 AND d.cert_id IN (1, 4, 5) <if test=\"param.type != null\">AND d.data_source = #{param.type}</if> <if test=\"param.year != null\">AND YEAR(d.cert_create_date) = #{param.year}</if> <if test=\"param.regionId != null\">AND (c.area_id = #{param.regionId} OR #{param.regionId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> GROUP BY <choose><when test=\"param.regionLevel == 1\">a.city_id</when><when test=\"param.regionLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose></script>")
    public List<TrainCompanyStaffModel> getTrainCompanyStaffList_145(@Param("param") TrainCompanyStaffModel param);

    /**
     * 有文化程度要求的人员
     * @param param
     * @return
     */
    @Select("<script>SELECT <choose><when test=\"param.regionLevel == 1\">a.city_id</when><when test=\"param.regionLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose> region_id, #{param.type} type, #{param.businessState} business_state, COUNT(DISTINCT d.cid) train_company_nums, COUNT(DISTINCT d.staff_id) cert_staff_nums, #{param.year} year FROM certificate_staff_detail d JOIN company c ON c.id = d.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE d.is_valid = 1 AND d.cert_id = 3 <if test=\"param.type != null\">AND d.data_source = #{param.type}</if> <if test=\"param.year != null\">AND YEAR(d.cert_create_date) = #{param.year}</if> <if test=\"param.regionId != null\">AND (c.area_id = #{param.regionId} OR #{param.regionId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> GROUP BY <choose><when test=\"param.regionLevel == 1\">a.city_id</when><when test=\"param.regionLevel == 2\">a.area_id</when><otherwise>a.street_id</otherwise></choose></script>")
    public List<TrainCompanyStaffModel> getTrainCompanyStaffList_3(@Param("param") TrainCompanyStaffModel param);

    /**
     * The single un-annotated argument binds to #{type} because MyBatis accepts any placeholder
     * name for a lone simple parameter. It is compared with find_time_year, so it carries a year.
     */
    @Select("SELECT DISTINCT cid FROM reform_item_basic WHERE is_valid = 1 AND status != 10 AND cid IS NOT NULL AND find_time_year = #{type} ORDER BY cid")
    List<Long> getRiskCids(Integer type);

    /**
     * Returns a single row of company counts. area_total_num runs its own subquery over valid
     * companies in the area and ignores the item filters. The other columns count distinct
     * companies per generation source bucket and status group, so a company with source-12 items
     * at both status 3 and status 0 adds one to declare_finished_num and one to
     * declare_unfinish_num. The filters match getRiskResolveList.
     */
    @Select("<script>SELECT #{searchVo.areaId} area_id, (SELECT COUNT(1) FROM company c2 LEFT JOIN ${dcschema}sys_area a2 ON a2.id = c2.area_id WHERE c2.is_valid = 1 <if test=\"searchVo.areaId != null\">AND (c2.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a2.province_id, 0), IFNULL(a2.city_id, 0), IFNULL(a2.area_id, 0), IFNULL(a2.street_id, 0)))</if>) area_total_num, COUNT(DISTINCT r.cid) year_total_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (12) AND r.status IN (3, 4) THEN r.cid END) declare_finished_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (12) AND r.status IN (0, 1, 2) THEN r.cid END) declare_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (14) AND r.status IN (3, 4) THEN r.cid END) factorcheck_finished_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (14) AND r.status IN (0, 1, 2) THEN r.cid END) factorcheck_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (17, 19, 20) AND r.status IN (3, 4) THEN r.cid END) mastertrain_finished_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (17, 19, 20) AND r.status IN (0, 1, 2) THEN r.cid END) mastertrain_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (10) AND r.status IN (3, 4) THEN r.cid END) phccheck_finished_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (10) AND r.status IN (0, 1, 2) THEN r.cid END) phccheck_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (15) AND r.status IN (3, 4) THEN r.cid END) personshield_finished_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (15) AND r.status IN (0, 1, 2) THEN r.cid END) personshield_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (16) AND r.status IN (3, 4) THEN r.cid END) wmbase_finished_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (16) AND r.status IN (0, 1, 2) THEN r.cid END) wmbase_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source = 3 AND r.status IN (0, 1, 2) THEN r.cid END) factorcheck_over_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source IN (4, 5) AND r.status IN (0, 1, 2) THEN r.cid END) phccheck_abnormal_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source = 11 AND r.status IN (0, 1, 2) THEN r.cid END) person_dose_monitor_unfinish_num, COUNT(DISTINCT CASE WHEN r.generation_source = 24 AND r.status IN (0, 1, 2) THEN r.cid END) person_dose_monitor_abnormal_unfinish_num FROM reform_item_basic r JOIN company c ON c.id = r.cid AND c.is_valid = 1 LEFT JOIN ${dcschema}sys_area a ON a.id = c.area_id WHERE r.is_valid = 1 AND r.status != 10 <if test=\"searchVo.cid != null\">AND r.cid = #{searchVo.cid}</if> <if test=\"searchVo.areaId != null\">AND (c.area_id = #{searchVo.areaId} OR #{searchVo.areaId} IN (IFNULL(a.province_id, 0), IFNULL(a.city_id, 0), IFNULL(a.area_id, 0), IFNULL(a.street_id, 0)))</if> <if test=\"searchVo.riskTypeStrList != null and searchVo.riskTypeStrList.size() > 0\">AND r.generation_source IN <foreach collection=\"searchVo.riskTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.riskType != null\">AND r.generation_source = #{searchVo.riskType}</if> <if test=\"searchVo.riskChildTypeStrList != null and searchVo.riskChildTypeStrList.size() > 0\">AND r.reform_item_source IN <foreach collection=\"searchVo.riskChildTypeStrList\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach></if> <if test=\"searchVo.reformSource != null\">AND r.reform_item_source = #{searchVo.reformSource}</if> <if test=\"searchVo.warningStatus != null\">AND r.law_status = #{searchVo.warningStatus}</if> <if test=\"searchVo.reformStatus != null\"><choose><when test=\"searchVo.reformStatus == 1\">AND r.status IN (3, 4)</when><otherwise>AND r.status IN (0, 1, 2)</otherwise></choose></if> <if test=\"searchVo.keyWord != null and searchVo.keyWord != ''\">AND (c.name LIKE CONCAT('%', #{searchVo.keyWord}, '%') OR r.name LIKE CONCAT('%', #{searchVo.keyWord}, '%'))</if> <if test=\"searchVo.isExistRadioactivity != null and searchVo.isExistRadioactivity\">AND c.is_exist_radioactivity = 1</if> <if test=\"searchVo.year != null and searchVo.year &lt; 10000\">AND r.find_time_year = #{searchVo.year}</if> <if test=\"searchVo.startDate != null\">AND r.find_time &gt;= #{searchVo.startDate}</if> <if test=\"searchVo.endDate != null\">AND r.find_time &lt;= #{searchVo.endDate}</if></script>")
    NewCompanyGuideProcessModel getRiskResolveVisualization(@Param("searchVo")RiskResolveResSearch searchVo);
}
