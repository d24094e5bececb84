/*
 * Declares the service for FcythPatientBasicInfo on top of IBaseService. It covers a convertData
 * entry point keyed by a dataType string and a delData flag, patient count summaries, patient list
 * and page queries, archive views, category and detail lookups, a state update and pie chart data.
 * Most queries take a FcythSearchParam. Paged variants return a PageHelper PageInfo, and where a
 * list counterpart exists it returns a plain List. The count method comes in three forms that
 * differ in whether, and in which order, they also take a CompanySuperviseSearchModel.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.fcyth.entity.FcythPatientBasicInfo;
import cn.belrilia.modules.health.fcyth.vo.FcythBxJDVo;
import cn.belrilia.modules.health.fcyth.vo.FcythBxZYBVo;
import cn.belrilia.modules.health.fcyth.vo.PatientCategoryVo;
import cn.belrilia.modules.health.fcyth.vo.PatientVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientCountVo;
import cn.belrilia.modules.health.fcyth.vo.PneumoconiosisPatientVo;
import cn.belrilia.modules.health.param.FcythSearchParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring.PneumocoPieChartData;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Set;

/**
 * No method below is declared default, so an implementation inherits the generic entity operations
 * and must supply every one of these.
 */
public interface IFcythPatientBasicInfoService extends IBaseService<FcythPatientBasicInfo> {

    /**
     * 转换数据，分别是体检人员、用户、可疑人员、病人、诊断人员、鉴定人员
     *
     * @param dataType
     * @param delData
     */
    void convertData(String dataType, Boolean delData);

    /**
     * 统计病人总体情况
     *
     * @param searchParam
     * @return
     */
    PneumoconiosisPatientCountVo countPneumoconiosisPatientNum(FcythSearchParam searchParam);
    /**
     * V3 takes FcythSearchParam first and CompanySuperviseSearchModel second, and V2 takes them in
     * the reverse order. Because the two types differ, a call that swaps them fails to compile
     * rather than mixing them up. All three forms return the same PneumoconiosisPatientCountVo.
     */
    PneumoconiosisPatientCountVo countPneumoconiosisPatientNumV3(FcythSearchParam searchParam, CompanySuperviseSearchModel searchModel);

    PneumoconiosisPatientCountVo countPneumoconiosisPatientNumV2(CompanySuperviseSearchModel searchModel, FcythSearchParam searchParam);

    /**
     * 疑似对象列表
     *
     * @param searchParam
     * @return
     */
    List<PneumoconiosisPatientVo> pneumoconiosisPatientList(FcythSearchParam searchParam);

    /**
     * 患者分页
     *
     * @param fcythSearchParam
     * @return
     */
    PageInfo<PneumoconiosisPatientVo> pneumoconiosisPatientListPage(FcythSearchParam fcythSearchParam);

    /**
     * 档案数据头部--基本信息
     *
     * @param patientId
     * @return
     */
    PneumoconiosisPatientVo archiveHeadData(Long patientId);

    /**
     * 体检数据
     *
     * @param patientId
     * @param phcIdSet
     * @return
     */
    List<PhcPhysicalStaffCheckInfo> archivePhcListData(List<Long> patientId, Set<String> phcIdSet);

    /**
     * 体检分页
     *
     * @param fcythSearchParam
     * @return
     */
    PageInfo<PhcPhysicalStaffCheckInfo> archivePhcListDataPage(FcythSearchParam fcythSearchParam);

    /**
     * 可疑对象列表
     *
     * @param fcythSearchParam
     * @return
     */
    List<PatientVo> patientList(FcythSearchParam fcythSearchParam);

    /**
     * 可疑对象分页
     *
     * @param searchParam
     * @return
     */
    PageInfo<PatientVo> patientListPage(FcythSearchParam searchParam);

    /**
     * 非尘鉴定类别
     * @return
     */
    List<PatientCategoryVo> getPatientCategoryList();

    /**
     * archiveHeadData returns a PneumoconiosisPatientVo for a Long patient id, whereas this lookup
     * returns a PatientVo.
     */
    PatientVo getPatientDetail(Long patientId);

    /**
     * 统计每个企业暂住人员的最近检查对象
     */
    void statisticPatientLatelyCheckInfo();

    /**
     * dataState is a primitive int and cannot be null, while patientId and userId are boxed Longs.
     * Nothing is returned, so the outcome shows only in later reads or an exception.
     */
    void updateApplyState(Long patientId, int dataState, Long userId);

    /**
     * 鉴定档案数据
     *
     * @param fcythSearchParam
     * @return
     */
    PageInfo<FcythBxJDVo> archiveJDDataPage(FcythSearchParam fcythSearchParam);

    /**
     * 职业病档案数据
     *
     * @param fcythSearchParam
     * @return
     */
    PageInfo<FcythBxZYBVo> archiveZYBDataPage(FcythSearchParam fcythSearchParam);

    /**
     * The only method here that takes the broader SearchParam instead of FcythSearchParam; it
     * returns a list of PneumocoPieChartData.
     */
    List<PneumocoPieChartData> pneumoconiosisPieChartData(SearchParam searchParam);
}
