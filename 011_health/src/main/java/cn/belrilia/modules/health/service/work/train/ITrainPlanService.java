/*
 * Declares the TrainPlan service. It covers saving and fetching a plan with its related data,
 * finished and unfinished lists and counts, and yearly existence checks. It also covers staff
 * training and attendance queries, dashboard and summary statistics, voiding and logical deletion,
 * and lookups by company and report id. No state is declared here; each query is scoped by the
 * company, year, staff or report ids passed in.
 */
package cn.belrilia.modules.health.service.work.train;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.common.model.PageParamModel;
import cn.belrilia.modules.health.entity.work.train.Month;
import cn.belrilia.modules.health.entity.work.train.QueryTrainParam;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainPlanSummary;
import cn.belrilia.modules.health.model.HTrainingDetailModel;
import cn.belrilia.modules.health.model.HTrainingModel;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearWorkService;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.work.judge.TrainEducationInfo;
import cn.belrilia.modules.health.vo.work.train.OutTrainInfoVo;
import cn.belrilia.modules.health.vo.work.train.TrainPlanCountView;
import cn.belrilia.modules.health.vo.work.train.TrainWorkItemVo;
import cn.belrilia.modules.training.model.HealthTalentPointsModel;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Because this extends both IBaseService and IPlanYearWorkService, one implementation must serve
 * generic persistence callers and plan-year work callers.
 */
public interface ITrainPlanService extends IBaseService<TrainPlan>, IPlanYearWorkService {

    /**
     * 技术描述:更新所有信息
     * @param {@link TrainPlan}
     * @return {@link TrainPlan}
     */
    TrainPlan updateAllInfo(TrainPlan trainPlan, Long userId);

    /**
     * 技术描述: 添加所有信息
     * @param {@link TrainPlan}
     * @return {@link TrainPlan}
     */
    TrainPlan addAllInfo(TrainPlan trainPlan, Long id, Long userId);

    /**
     * 技术描述:通过id获取所有信息
     * @param id
     * @return {@link TrainPlan}
     */
    TrainPlan getByIdWithAllInfo(Long id);

    /**
     *  培训未完成
     *  已报批项目，未完成项目，查看所有，且应试学习完成的 获取--进行中培训
     */
    PageInfo<TrainPlan> getUnFinishedList(JqGridParam jqGridParam, String searchKey, Integer searchYear);

    /**
     * Takes a TrainPlan argument alongside jqGrid paging, while getFinishedListNoPage takes the
     * same TrainPlan and returns an unpaged list.
     */
    PageInfo<TrainPlan> getFinishedList(JqGridParam jqGridParam, TrainPlan byId);

    List<TrainPlan> getFinishedListNoPage(TrainPlan byId);

    /**
     * getUnFinishedNum and getFinishedNum both return a primitive int for one company.
     */
    int getUnFinishedNum(Long companyId);

    int getFinishedNum(Long companyId);

    /**
     * The yearly checks here and in the next two methods return boxed Boolean values, each scoped
     * by company id and year.
     */
    Boolean haveTrainThisYear(Long companyId,Integer year);

    Boolean haveOccTrainThisYear(Long companyId,Integer year);

    /**
     * Returns a single TrainPlan for the given company and year.
     */
    TrainPlan getEarliestTrain(Long companyId, Integer year);

    Boolean haveTrain(Long companyId, Integer year);


    /**
     * 技术描述: 获取员工培训信息
     * @param jqGridParam
     * @param param
     * @return
     */

    PageInfo<StaffTrainInfo> getStaffTrainInfo(JqGridParam jqGridParam, QueryTrainParam param);

    /**
     * 首页健康培训、应试学习预警统计
     * @Params: 
     * @return
     */
    TrainWorkItemVo getTrainToDoVoInfo(Long companyId);

    /**
     * 或删除培训计划
     * @param byId
     * @param id
     */
    void logicDelete(TrainPlan byId, Long id);

    /**
     * 获取培训数据
     * @param companyId
     * @param year
     * @return
     */
    TrainPlanSummary getTrainSumm(Long companyId,String year);

    /**
     *  获取健康培训汇总数据
     * @param enId
     * @param year
     * @return
     */
    BaseSummaryVO getSummaryData(Long enId,String year);

    /**
     * Takes and returns a String with no other context, so what it does to the text depends
     * entirely on the implementation.
     */
    String addString (String text);


    /**
     * 获取首页健康培训信息
     * @param pageParam
     * @return
     */
    PageInfo<HTrainingModel> getTrainingPage(PageParamModel pageParam);

    /**
     * 计算首页健康柱状图数据
     * @param pageParam
     * @return
     */
    PageInfo<HTrainingDetailModel> getTrainingPageInfo(PageParamModel pageParam);

    /**
     * 技术描述: 作废 1
     * @param id
     * @param userId
     */
    void toVoid(Long id, Long userId);

    TrainEducationInfo getTrainEducationInfo(Long id);

    /**
     * 获取最近一年指定危害参训人数
     * @param companyId
     * @return
     */
    Integer getcontactHarmTrainNumByCid(Long companyId,Integer contactHarm);

    /**
     * 描述: 检查是否是职业健康培训
     */
    List<TrainPlan> listOfOccTrainPlan (Map<String, Object> map);

    /**
     * 技术： 获取在线培训需要参训的在线培训
     * @param sessionCompanyId
     * @param staffId          @return 在线培训
     */
    List<TrainPlan> needOnlineTrainList(Long staffId, Long sessionCompanyId);

    /**
     * Returns TrainAttend rows, not TrainPlan rows, paged by jqGrid parameters for one user id.
     */
    PageInfo<TrainAttend> trainAttendsData(JqGridParam jqGridParam, Long userId);

    List<OutTrainInfoVo> getOutTrainInfo(TrainPlan build);

    TrainPlanCountView getTrainPlanCountView(Long companyId);

    /**
     * getTrainByYear and getOnWorkTrainByCid take the same company id and year, and both return
     * TrainPlan lists.
     */
    List<TrainPlan> getTrainByYear(Long companyId, Integer year);

    List<TrainPlan> getOnWorkTrainByCid(Long companyId, Integer year);


    /**
     * Returns a boxed Integer, not a Boolean, and takes a staff id, the session company id and an
     * id.
     */
    Integer isPass(Long staffId, Long sessionCompanyId, Long id);

    /**
     * getHealthTalentPointsModelsByCid returns an unpaged list, while the paged variant below also
     * takes a year and a month.
     */
    List<HealthTalentPointsModel> getHealthTalentPointsModelsByCid(Long companyId);

    PageInfo<HealthTalentPointsModel> getHealthTalentPointsModelsPageByCid(Integer year, Integer month, Long companyId);

    /**
     * 获取最新的健康培训的时间
     * @param companyId
     * @return
     */
    Date getLastOnWorkTrainTime(Long companyId);

    /**
     * 获取某年某公司的第一次上岗培训
     * @param companyId
     * @param year
     * @return
     */
    Date getFirstOnWorkTrainTimeByYear(Long companyId, Integer year);

    int getFinishedTrainPlanCount(Long companyId);

    /**
     * 获取一年中各个月份培训次数
     * @param year
     * @return
     */
    List<Month> getTrainNumByTime(Integer year, Long companyId);

    /**
     * Takes year before company id, as getTrainNumByTime does, so argument order must be checked
     * at call sites.
     */
    Integer getTrainStaffNumByYear(Integer year, Long companyId );

    /**
     * getTrainInfoByCidAndReportId and getByCidAndReportId share the same company id and report id
     * signature, and both return one TrainPlan.
     */
    TrainPlan getTrainInfoByCidAndReportId(Long companyId, Long reportId);

    TrainPlan getByCidAndReportId(Long companyId,Long reportId);

    void updateStatusByReportIdAndCid(TrainPlan build);

    /**
     * Returns a list, unlike the two single-record lookups by company and report id above.
     */
    List<TrainPlan> getListByCidOrReportId(Long companyId, Long reportId);

}
