/*
 * Declares the main service for physical checks, combining the base service typed on
 * PhcPhysicalCheck with the plan-year work contract. Checks are saved, finished, cancelled and
 * deleted with the acting user id and company id, and the delete and cancel calls take ids packed
 * in one String. Reads cover paged and plain lists, yearly and per-type counts, staff recommended
 * for upcoming checks, archive data and the last declare record for a company. Paged reads take a
 * JqGridParam or a page number and return PageInfo, and most of them have a list counterpart that
 * takes the same filter.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoQuery;
import cn.belrilia.modules.health.entity.base.staff.vo.HealthCheckStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendIgnored;
import cn.belrilia.modules.health.entity.work.check.vo.HHealthCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcYearCheckInfo;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountParam;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.model.HHealthCheckModel;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveFileVo;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffGroup;
import cn.belrilia.modules.health.pojo.HealthCheckArchiveStaffInfo;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.work.check.CheckTipQuery;
import cn.belrilia.modules.health.vo.work.check.CheckWorkIdVO;
import cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 体检信息Service接口
 */
public interface IPhcPhysicalCheckService extends IBaseService<PhcPhysicalCheck>, IPlanYearWorkService {
    /**
     * 根据分页条件返回体检分页对象集合
     */
    PageInfo<PhcPhysicalCheck> getListByQuery(int pageNum, PhcPhysicalCheckParam query);

    /**
     * Unlike getListByQuery, which pages by a bare page number, getList and getReportPage below
     * page through a JqGridParam.
     */
    PhcPhysicalCheck getDetailById(Long id);

    PhcPhysicalCheck insertOrUpdate(PhcPhysicalCheck data, Long userId, Long cid);

    PhcPhysicalCheck finishedInfo(PhcPhysicalCheck query, Long updateBy, Long cid);

    /**
     * The ids arrive packed in one String, with updateBy and cid for the acting user and company;
     * cancelByIds takes the same three arguments.
     */
    void deleteByIds(String id, Long updateBy, Long cid);

    List<PhcPhysicalCheck> listDetails(PhcPhysicalCheckParam param);

    PageInfo<PhcPhysicalCheck> getList(JqGridParam jqGridParam, PhcPhysicalCheckParam param);

    PageInfo<PhcPhysicalCheck> getReportPage(JqGridParam jqGridParam, PhcPhysicalCheckParam param);

    Integer getReportNum(PhcPhysicalCheckParam param);

    /**
     * The result nests two maps: the outer one keyed by an Integer and the inner one mapping
     * String keys to Integer counts.
     */
    Map<Integer, Map<String, Integer>> getCheckTypeNum(PhcPhysicalCheckParam param);

    PhcYearCheckInfo countYearCheckInfo(PhcYearCheckInfo query);

    /**
     * Each inner list of strings holds one row, hept is the query object passed with the rows, and
     * a list of Strings comes back to the caller.
     */
    List<String> importCheckResult(List<List<String>> checkResults, PhcPhysicalCheckQuery hept, Long userId, Long cid);

    List<PhcPhysicalCheck> unreportList(PhcPhysicalCheckParam query);

    Boolean hasThisYearChecked(CheckTipQuery varCheckTipQuery);

    Integer countConfired(PhcPhysicalCheckParam build);

    Integer getStaffCheckCount(PhcPhysicalCheckParam param);

    Date getLastYearCheckDate(CheckTipQuery varCheckTipQuery);

    List<HHealthCheckModel> getHealthCheckList(PageParamModel healthCheckQuery);

    PageInfo<HHealthCheckModel> getHealthCheckPage(PageParamModel healthCheckQuery);

    /**
     * getHealthCheckList is overloaded: given a PageParamModel it returns a list, given an
     * HHealthCheckParam it returns one model.
     */
    HHealthCheckModel getHealthCheckList(HHealthCheckParam build);

    /**
     * The recommendation lookups come in three pairs, plain, before and leave, each with a paged
     * form and a list form over a HealthCheckStaffInfoQuery.
     */
    PageInfo<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfosPageBySearch(JqGridParam jqGridParam, HealthCheckStaffInfoQuery query);

    List<HealthCheckStaffInfoVo> getRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery build);

    void cancelByIds(String id, Long userId, Long cid);

    Date getLastPhcCheckDateJobing(Long cid);

    Date getFirstPhcCheckDateByCidAndCheckTypeAndYear(Long cid,Integer year);

    int getPhcCheckNumJobing(Long cid);

    PhcCheckInfo getPhcCheckInfo(Long cid);

    PageInfo<StaffCheckCountResult> getStaffCheckPage(JqGridParam jqGridParam, StaffCheckCountParam build);

    List<Long> getHealthCheckStaffIds(Long cid, Integer recommendYear);

    List<StaffCheckCountResult> getStaffCheckList(StaffCheckCountParam param);

    PageInfo<HealthCheckStaffInfoVo> getBeforeRecommendHealthCheckStaffInfosPageBySearch(JqGridParam jqGridParam, HealthCheckStaffInfoQuery query);

    List<HealthCheckStaffInfoVo> getBeforeRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query);

    PageInfo<HealthCheckStaffInfoVo> getLeaveRecommendHealthCheckStaffInfosPageBySearch(JqGridParam jqGridParam, HealthCheckStaffInfoQuery query);


    List<HealthCheckStaffInfoVo> getLeaveRecommendHealthCheckStaffInfos(HealthCheckStaffInfoQuery query);

    /**
     * Takes an ignore record with the acting user and company, the same arguments that ignored on
     * the recommend-ignored service takes.
     */
    void ignoreStaff(PhcPhysicalCheckRecommendIgnored insData, Long varUserId, Long varCompanyId);

    List<CheckWorkIdVO> getCheckWorks(Long companyId, int checkTimeYear);

    /**
     * Results are grouped into a map from String keys to lists of check data records.
     */
    Map<String, List<PhcPhysicalCheckData>> getHuadongCheckDataByCheck(PhcPhysicalCheckQuery check);

    List<HudongSysStaffInfoVo> getAllStaffInfoListByCid(Long companyId);

    List<Long> queryHospital(Long companyId,Long checkYear);

    List<Long> getInstitutionalQualificationFileIdsByCidAndYear(Long cid,Long year);

    List<HealthCheckArchiveFileVo> queryHealthArchiveVo(Long cid,Integer year);

    List<HealthCheckArchiveStaffInfo> queryHealthCheckArchiveStaffInfo(Long cid);

    List<HealthCheckArchiveStaffGroup> queryHealthCheckArchiveStaffInfoGroup(Long cid);

    /**
     * Counts come back as an Integer array read by position, the same return shape as
     * checkTypeUserCount on the data service.
     */
    Integer[] checkStaffNum(Long cid);

    Integer getCheckNumByCid(Long cid,Integer year);

    List<Long> getThirdOrgIdByYear(Long cid,int year);

    WandaDeclare getLastOneWandaDeclareByCid(Long cid);
}
