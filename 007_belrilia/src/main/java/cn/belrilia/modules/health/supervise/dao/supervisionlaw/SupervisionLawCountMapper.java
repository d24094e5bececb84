package cn.belrilia.modules.health.supervise.dao.supervisionlaw;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.supAndLawInfo.SupervisionExeLawInfo;
import cn.belrilia.modules.health.supervise.entity.supAndLawInfo.SupervisionSupInfo;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.OffSiteLawModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SceneSupervisionCountModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawCountModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawMinorModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawParamModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawVisualModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawVisualSearch;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionListModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Statements here bind criteria under different names: "param" for most, "searchParam" for the
 * off-site queries, and none at all for the visual queries, which read properties directly.
 */
public interface SupervisionLawCountMapper extends HSEMapper<SupervisionLawCountModel> {
    List<SceneSupervisionCountModel> getSceneSupervisionCountModel(@Param("param") SupervisionLawParamModel paramModel);

    /**
     * Single-row queries like this return null when nothing matches and throw if more than one row
     * comes back.
     */
    SceneSupervisionCountModel getSceneSupervisionCountDate(@Param("param") SupervisionLawParamModel paramModel);

    List<SceneSupervisionCountModel> getSceneSupervisionCountListRandomToC(@Param("param") SupervisionLawParamModel paramModel);

    SceneSupervisionCountModel getSceneSupervisionCountDateRandomToC(@Param("param") SupervisionLawParamModel paramModel);

    List<SupervisionLawCountModel> getSupervisionLawCountModel(@Param("param") SupervisionLawParamModel paramModel);

    SupervisionLawCountModel getSupervisionLawCountData(@Param("param") SupervisionLawParamModel paramModel);

    List<SupervisionLawCountModel> getSupervisionLawCountModelRandomToC(@Param("param") SupervisionLawParamModel paramModel);

    SupervisionLawCountModel getSupervisionLawCountDataRandomToC(@Param("param") SupervisionLawParamModel paramModel);

    /**
     * These Integer counts may be null when the statement yields no row, so callers must check
     * before unboxing.
     */
    Integer getCountByCidAndYear(@Param("cid") Long cid, @Param("year") Integer year);

    Integer countLawInfoByCidAndYear(@Param("cid") Long cid, @Param("year") Integer year);

    Integer countSupInfoByCidAndYear(@Param("cid") Long cid, @Param("year") Integer year);

    /**
     * areaLevel, isCurrent and year are boxed, so null can be passed. What null means is decided
     * inside the statement.
     */
    Integer getSupervisionNumsByArea(
            @Param("areaId") Long areaId,
            @Param("areaLevel") Byte areaLevel,
            @Param("isCurrent") Boolean current,
            @Param("year") Integer year);

    Integer getPunishNumsByArea(
            @Param("areaId") Long areaId,
            @Param("areaLevel") Byte areaLevel,
            @Param("isCurrent") Boolean current,
            @Param("year") Integer year);

    SupervisionSupInfo getSupervisionSupInfoById(@Param("id") Long id);

    SupervisionExeLawInfo getSupervisionExeLawInfoById(@Param("id") Long id);

    List<SupervisionListModel> getSupervisionInfoList(@Param("param") SupervisionLawListSearchParamModel paramModel);

    List<ExLawListModel> getExeLawInfoList(@Param("param") SupervisionLawListSearchParamModel paramModel);

    /**
     * An id with no records can give a null year. Check before using it as a number.
     */
    Integer getEarliestYearExeLaw(@Param("id") Long id);

    Integer getEarliestYearSup(@Param("id") Long id);

    Integer getEarliestYearBySearchVo(@Param("param") SupervisionLawListSearchParamModel searchVo);


    SupervisionLawVisualModel collectVisualLawInfo(SupervisionLawVisualSearch visualSearch);

    SupervisionLawMinorModel collectMinor(SupervisionLawVisualSearch supervisionLawVisualSearch);

    Integer countPenalty(@Param("cid") Long cid, @Param("year") Integer lastDataYear);

    /**
     * This is bound as "searchParam", so the statement reads searchParam.xxx, not param.xxx as in
     * OffSiteLawTableMapper.
     */
    OffSiteLawModel getOffSiteLawModelByAreaId(@Param("searchParam") SearchParam searchParam);


    List<OffSiteLawModel> getOffSiteLawModelListByAreaId(@Param("searchParam") SearchParam searchParam);

    /**
     * Both punishment counts bind the company ids as "cids", and they return one item type per
     * compliance module.
     */
    @Select("<script>SELECT e.cid, 1 AS type, e.closed_date AS date, e.id AS business_id, e.deside FROM supervision_exe_law_info e WHERE e.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach> AND e.deside IS NOT NULL AND e.closed_date &gt;= MAKEDATE(YEAR(CURDATE()) - 2, 1) AND NOT EXISTS (SELECT 1 FROM compliance_company_exit_item x WHERE x.business_id = e.id AND x.type = 1 AND x.is_valid = 1) ORDER BY e.cid, e.closed_date</script>")
    List<ComplianceCompanyExitItem> countCompliancePunishmentNum(@Param("cids") List<Long> cids);

    @Select("<script>SELECT e.cid, 1 AS type, e.closed_date AS date, e.id AS business_id, e.deside FROM supervision_exe_law_info e WHERE e.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach> AND e.deside IS NOT NULL AND e.closed_date &gt;= MAKEDATE(YEAR(CURDATE()) - 2, 1) AND NOT EXISTS (SELECT 1 FROM new_compliance_company_exit_item x WHERE x.business_id = e.id AND x.type = 1 AND x.is_valid = 1) ORDER BY e.cid, e.closed_date</script>")
    List<NewComplianceCompanyExitItem> countNewCompliancePunishmentNum(@Param("cids") List<Long> cids);

}
