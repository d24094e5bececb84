package cn.belrilia.services.hfi.api.service;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.doc.Doc4CheckFile;
import cn.belrilia.services.hfi.api.model.list.CheckPlanList;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.pojo.bo.CheckPlanCountBo;
import cn.belrilia.services.hfi.api.pojo.bo.ScaleCompanyCheckNumBo;
import com.github.pagehelper.PageInfo;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface ICheckPlanService {
    CheckPlan get(Long id);
    CheckPlan getById(Long id);
    CheckPlan getDetailById(Long id);
    List<CheckPlan> getByIds(Collection<Long> ids);
    Map<Long, CheckPlan> getMapByIds(List<Long> ids);
    CheckPlan getLatestByEndDateMin(Long cid, LocalDateTime endDateMin);
    List<CheckPlan> getByStartDateAndEndDateRange(Long cid, LocalDateTime start, LocalDateTime end);
    List<CheckPlan> getLastUpdateCid(Date updateDate);
    List<CheckPlan> getLastCheckPlanGroupByCid2(List<Long> cids, Object null1);
    List<CheckPlan> getLastCheckPlanInfo(CheckPlanListParam param);
    List<CheckPlan> selectCheckPlanList(CheckPlanListParam param);
    List<CheckPlanList> getCheckPlanListByCids(CheckPlanListParam param);
    PageInfo<CheckPlanList> getCheckPlanPage(JqGridParam jqGridParam, CheckPlanListParam param, Boolean ifNeedHarms);
    Long getCheckPlanIdBySearch(CheckPlanListParam param);
    List<Doc4CheckFile> getDoc4CheckFiles(Long cid, Integer year);
    List<CheckPlanCountBo> collectFinishCheck(List<Long> cids);
    List<Long> getCidLatestYear();
    List<Long> getCidList(Long areaId, Number level, LocalDateTime start, LocalDateTime end);
    List<Long> getCidListByFactorAndArea(Long areaId, Number level, Integer year, List<Long> harmIds);
    Long[] getOrgIdByArea(Long areaId, Byte level, Byte isOwnLevel);
    LocalDateTime getLastCheckStartTimeByOrg(Long orgId, List<Long> cids);
    Integer countComNumByTimeRangeByArea(Long areaId, Byte level, LocalDateTime start, LocalDateTime end, Byte isOwnLevel);
    Integer countComNumByTimeRangeByFactorByArea(Long areaId, Byte level, List<Long> factorIds, LocalDateTime start, LocalDateTime end, Byte isOwnLevel);
    Integer countComNumByYearByArea(Long areaId, Byte level, Integer year, Byte isOwnLevel);
    Integer countComNumByYearByIndustryByArea(Long areaId, Byte level, List<Long> industryIds, LocalDateTime start, LocalDateTime end, Byte isOwnLevel);
    List<ScaleCompanyCheckNumBo> countComNumByAreaGroupByScale(Long areaId, Byte level, LocalDateTime start, LocalDateTime end, Byte isOwnLevel);
    void reback(Long checkPlanId, Long operatorId);
    void autoAddCheckPlanFromWandaCheck(List<Long> ids);
    void autoUpdateCheckPlanFromWandaCheck(List<Long> ids);
    void inspectionAndReturnWanda(List<Long> ids);
}
