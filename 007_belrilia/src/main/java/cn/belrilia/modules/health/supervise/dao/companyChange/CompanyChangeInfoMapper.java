package cn.belrilia.modules.health.supervise.dao.companyChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.companyChange.v3.model.vo.CompanyChangeVictimsL3DataVo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeCorrectSupervisionAreaIdVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeEnterpriseVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeTypeUnconfirmedInfoVo;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoMapper extends HSEMapper<CompanyChangeInfo> {

    /**
     * The parameter is bound as changId, not changeId, so the SQL must use that exact spelling.
     * This is a single-row result and is null when nothing matches.
     */
    CompanyChangeInfo onlineCompanyChangeInfo(@Param("changId") Long changId);

    /**
     * No arguments and no return value; any effect is seen only in the table.
     */
    void shanChu1();

    void jiaoZheng1();



    /**
     * belongType is bound by name and selects which rows need correcting.
     */
    List<CompanyChangeCorrectSupervisionAreaIdVo> getNeedUpdateCompanySupervisionUnitCids(@Param("belongType") Integer belongType);

    /**
     * 根据区域id和类型获取驳回数量
     */
    Integer getBackNumByArea(@Param("type") Integer type, @Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("status") Integer status);

    /**
     * 获取企业变更详情各状态数量
     */
    List<CompanyChangeInfoDetail> getCompanyDetailStatusNumsByChangeId(@Param("changeId") Long changeId);

    /**
     * 企业变更统计-O5
     */
    List<CompanyChangeInfoDetail> getCompanyDetailStatusNumsByChangeId5(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);

    /**
     * 查看辖区内企业移交信息
     */
    List<CompanyChangeInfoDetail> getNewCompanyChangeDetailList(@Param("regionId") Long regionId, @Param("regionLevel") Byte regionLevel);

    /**
     * 企业变更统计-L3，所有有权限的变更所剩的审核工作量
     *
     * @return 返回的map的key为CompanyChangeInfoStatus的value
     */
    @MapKey("detailStatus")
    Map<Integer, Integer> getRemainingAuditQuantity(@Param("changeId") Long changeId);

    List<CompanyChangeInfo> getCompanyChangeInfoList(CompanyChangeSearchModel companyChangeSearchModel);


    List<CompanyChangeInfo> getNewCompanyChangeInfoList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * 获取未在本辖区确认的企业数量
     */
    List<CompanyChangeTypeUnconfirmedInfoVo> getChangeTypeUnconfirmedList(@Param("regionId") Long regionId, @Param("regionLevel") Byte regionLevel, @Param("changeTypeList") List<Integer> changeTypeList);

    /**
     * 获取未纳入本辖区企业数量
     */
    List<CompanyChangeTypeUnconfirmedInfoVo> getClueTypeUnconfirmedList(@Param("regionId") Long regionId, @Param("regionLevel") Byte regionLevel, @Param("changeTypeList") List<Integer> changeTypeList, @Param("systemDeploymentSource") Byte systemDeploymentSource);


    /**
     * Single Long value; it can be null if the query yields no row.
     */
    Long getIntoLocalUnconfirmedNum(@Param("regionId") Long regionId, @Param("regionLevel") Byte regionLevel);

    List<Long> getIntoLocalOrgIdListByChangeId(@Param("changeId") Long changeId);

    List<Integer> getYearList(CompanyChangeSearchModel companyChangeSearchModel);

    List<CompanyChangeChooseModel> getCompanyChooseList(CompanyChangeSearchModel searchModel);

    List<CompanyChangeChooseModel> getChooseNewCompanyList(CompanyChangeSearchModel searchModel);

    List<CompanyChangeChooseModel> getVictimsCompanyChooseList(CompanyChangeSearchModel searchModel);

    /**
     * Shares the search model with getCompanyChooseList. When the two are used together, their
     * filters must match or the count and the page disagree.
     */
    Long getCompanyChooseCount(CompanyChangeSearchModel companyChangeSearchModel);

    Long getChooseNewCompanyListCount(CompanyChangeSearchModel companyChangeSearchModel);

    Long getVictimsCompanyChooseCount(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Integer result, so callers must check for null before unboxing.
     */
    Integer getHaveSubCompanyList(@Param("changeId") Long changeId);

    List<CompanyChangeChooseModel> getNeedChangeTypeAndCidById(@Param("changeId") Long changeId);

    /**
     * A Set, not a List, is bound as cidList, so duplicate ids are already removed before the SQL
     * sees them.
     */
    List<CompanyChangeChooseModel> getChangingTypeByCidList(@Param("cidList") Set<Long> cidList);

    /**
     * Each row comes back as a map keyed by column name. Values arrive as whatever the driver
     * produces for that column.
     */
    List<Map<String, Long>> getNoConflictInfo();

    /**
     * Both arguments are named. The SQL iterates a map of Integer to Set of Integer and a list of
     * maps, and its single boolean result decides whether a conflict exists.
     */
    Boolean isChangeTypeConflict(@Param("needJudgeTypes") Map<Integer, Set<Integer>> needJudgeTypes, @Param("noConflictList") List<Map<Long, Long>> noConflictList);

    List<CompanyChangeInfoDetail> getCompanyIsFormalProcess(@Param("changeId") Long changeId, @Param("cid") Long cid);

    List<CompanyChangeInfoDetail> getCompanyIsFormalProcessByCidList(@Param("changeId") Long changeId, @Param("cidList") List<Long> cidList);

    /**
     * The Java argument changeYear is bound as year, so the SQL must refer to year.
     */
    List<Long> getCompanyCidIsVictimsByCidList(@Param("year") Integer changeYear, @Param("changeType") Integer changeType, @Param("cidList") List<Long> cidList);

    /**
     * 成员信息中获取企业来源
     */
    @MapKey("businessState")
    Map<Integer, Integer> getCompanyNumsGroupByBusinessState(@Param("changeId") Long changeId);

    /**
     * 当年企业内扩张转库
     */
    List<CompanyChangeEnterpriseVo> getChangeEnterpriseList(CompanyChangeSearchModel searchModel);

    /**
     * 纳入辖区统计-L3
     */
    CompanyChangeVictimsL3DataVo getVictimsL3DataVo(@Param("searchAreaId") Long searchAreaId, @Param("searchAreaLevel") Byte searchAreaLevel);
}
