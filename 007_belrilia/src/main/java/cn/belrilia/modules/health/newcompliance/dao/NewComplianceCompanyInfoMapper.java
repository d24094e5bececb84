package cn.belrilia.modules.health.newcompliance.dao;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyInfoLabelModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyPromiseModel;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyQueryParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceNeedRefreshModel;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCardInfo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCountVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyListVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceLogVo;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategory;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualModel;
import cn.belrilia.modules.health.supervise.model.compliance.ComplianceVisualParam;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 安全诚信信息表 Mapper 接口
 * </p>
 *
 */
public interface NewComplianceCompanyInfoMapper extends HSEMapper<NewComplianceCompanyInfo> {
    List<NewComplianceCompanyListVo> listData(@Param("param")NewComplianceCompanyQueryParam pageQuery);
    List<NewComplianceCompanyInfo> listReformRemainDateInfo(@Param("cids")List<Long> cids);

    NewComplianceCompanyCountVo countByArea(@Param("param")NewComplianceCompanyQueryParam queryParam);

    NewComplianceCompanyCountVo countAndCompanyNumByArea(@Param("param")NewComplianceCompanyQueryParam queryParam);

    NewComplianceCompanyListVo getDetailById(@Param("id")Long id);

    NewComplianceCompanyListVo getTrytoolDetailById(@Param("id")Long id);

    /**
     * The SQL sees the company id as "cid". A single row is expected, so MyBatis throws if the
     * query matches more than one.
     */
    NewComplianceCompanyInfo getLastByCid(@Param("cid") Long companyId);


    NewComplianceCompanyCardInfo getComplianceCompanyCardInfo(@Param("complianceId") Long complianceId);

    NewComplianceCompanyInfo getInfoById(@Param("complianceId") Long complianceId);

    /**
     * Null, not false, when the query yields no row; the unannotated argument binds under any name
     * the SQL uses.
     */
    Boolean hasProgressOrPromise(Long complianceId);

    /**
     * Returns the affected row count; 0 means no row was updated.
     */
    int refreshCompliance(@Param("item") NewComplianceCompanyInfo item);

    int refreshComplianceWithoutReformRemainDate(@Param("item")NewComplianceCompanyInfo info);

    NewComplianceCompanyPromiseModel queryPromiseInfoById(@Param("complianceId") Long id);

    ComplianceVisualModel collectVisualCompliance(ComplianceVisualParam complianceVisualParam);

    /**
     * The list reaches the SQL as "cidList", not by its Java name companyId.
     */
    List<NewComplianceNeedRefreshModel> judgeExistObjectionByCidList(@Param("cidList") List<Long> companyId);

    List<NewComplianceCompanyInfoLabelModel> selectComplianceInfoLabels(@Param("cidList") List<Long> cidList);

    List<NewComplianceCompanyInfo> getComplianceStatus(@Param("cidList") List<Long> companyIds);

    List<ImportantIndustryCategory> getImportantTypeByCids(@Param("cidList") List<Long> cids);

    List<NewComplianceCompanyInfo> queryScoreByCidList(@Param("cidList") List<Long> cids);

    /**
     * Null, not false, when the query yields no row.
     */
    Boolean getCompanyIsComplianceItem(@Param("cid") Long id);

    /**
     * Results collect into a Set, so an id the query returns more than once appears only once.
     */
    Set<Long> getCidsByVictimnullorgt3();

    List<NewComplianceCompanyCountVo> listCountByArea(@Param("param")NewComplianceCompanyQueryParam pageQuery);
    Long listCountByAreaCount(@Param("param")NewComplianceCompanyQueryParam queryParam);


    List<NewComplianceCompanyCountVo> listThisLevelCountByArea(@Param("param")NewComplianceCompanyQueryParam pageQuery);
    Long listThisLevelCountByAreaCount(@Param("param")NewComplianceCompanyQueryParam pageQuery);

    List<NewComplianceLogVo> getComplianceLog(@Param("param")NewComplianceCompanyQueryParam queryParam);

    /**
     * Bound as "cidList"; the Java name tenantIds does not reach the SQL.
     */
    List<NewComplianceCompanyInfo> getCompanyFirstComplianceTime(@Param("cidList") List<Long> tenantIds);

    /**
     * Both ids are bound by name, so swapping the arguments passes the old id in as complianceId.
     */
    void syncEverDayScoreChange(@Param("complianceId") Long complianceId, @Param("oldComplianceId")Long oldComplianceId);

    void syncComplianceItemData(@Param("complianceId") Long complianceId, @Param("oldComplianceId")Long oldComplianceId);

    /**
     * The second list is bound as "status", not under its Java name.
     */
    @Select("<script>SELECT i.* FROM new_compliance_company_info i WHERE i.is_valid = 1<if test='cids != null and cids.size() > 0'> AND i.cid IN <foreach collection='cids' item='c' open='(' separator=',' close=')'>#{c}</foreach></if><if test='status != null and status.size() > 0'> AND i.status IN <foreach collection='status' item='s' open='(' separator=',' close=')'>#{s}</foreach></if></script>")
    List<NewComplianceCompanyInfo> listComplianceIndusStatus(@Param("cids") List<Long> cids,@Param("status") List<Integer> notCompliance);


}
