package cn.belrilia.modules.health.supervise.service.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.pojo.CompanyRiskStatus;
import cn.belrilia.modules.health.pojo.OccupationalStaffListVo;
import cn.belrilia.modules.health.pojo.ReformCheckPlanParam;
import cn.belrilia.modules.health.pojo.ReformCheckPlanVo;
import cn.belrilia.modules.health.pojo.ReformCount;
import cn.belrilia.modules.health.supervise.entity.reform.DyBigCenterParam;
import cn.belrilia.modules.health.supervise.entity.reform.DyCompany;
import cn.belrilia.modules.health.supervise.entity.reform.DyCompanyGuide;
import cn.belrilia.modules.health.supervise.entity.reform.DyCompanyPatrol;
import cn.belrilia.modules.health.supervise.entity.reform.DyCompanyReform;
import cn.belrilia.modules.health.supervise.entity.reform.DyPatrolInfo;
import cn.belrilia.modules.health.supervise.entity.reform.HarmFactorReformSummaryVO;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Rectification service built on ReformItemBasic. The queryNoReport methods take year as a boxed
 * Integer but month as a primitive int, so only year can arrive as null. The dynamic-scoring list
 * methods take only a DyBigCenterParam yet return PageInfo, so any paging has to come from that
 * parameter rather than a JqGridParam. The reset, add and delete methods at the end each act on a
 * single orgId and return nothing, so a failure can only surface as an exception.
 */
public interface IReformService extends IBaseService<ReformItemBasic> {

    /**
     * 获取整改项目详情
     *
     * @param reformId 整改项目id
     * @param areaId   行政区域id
     */
    HarmFactorReformSummaryVO getReformFinishedInfo(Long reformId, List<Long> areaId);

    /**
     * 单位端整改项目上报详情
     *
     * @param areaId 区域id
     * @param level   区域层级
     */
    ReformCount queryReportReformCount(Long areaId, Byte level);

    /**
     * 单位整改数量待反馈
     *
     * @param areaId
     * @param level
     * @return
     */
    Integer queryReportFeedBackCount(Long areaId, Byte level);

    /**
     * 提交审核
     * @param id id
     * @param status 状态
     * @param cid company id
     */
    void updateStatus(Long id, Integer status, Long cid);

    /**
     * 根据行政区域以及使用人群获取整改单位列表
     * @param jqGridParam
     * @param areaId 行政区域id
     * @param type 1. 监管端（^_^监管端整改整治，部门单位，都是xxx单位），2.单位端如单位本身自有的整改整治，3.分发给第三方之后返回
     * @return
     */
    PageInfo<OccupationalStaffListVo> getOccupationalStaffListByArea(JqGridParam jqGridParam, Long areaId, Byte type,String realName);

    /**
     * 监管端驳回整改项目
     *
     * @param id
     * @param reason 驳回原因
     * @param realName
     */
    void superviseBack(Long id, String reason, Long realName);

    /**
     * 分页查询检查人员
     *
     * @param jqGridParam
     * @param param
     * @return
     */
    PageInfo<ReformCheckPlanVo> queryReformCheckPlanVo(JqGridParam jqGridParam, ReformCheckPlanParam param);

    /**
     * 查询检查计划整改结果
     *
     * @param resultId
     * @return
     */
    CheckPlanReformItem queryByResultId(Long resultId);

    /**
     * 在年和月中查询未上报的单位id，如果是当月，则查询当月未整改的单位; 如果是历史月份，则查询隐患更新时间在<= 历史月份的单位即可
     *
     * @param year
     * @param month
     * @return
     */
    List<Long> queryNoReportCids(Integer year, int month);

    /**
     * 按照项目为维度，在期间内查询未上报的单位id，如果是当月，则查询当月未整改的单位; 如果是历史月份，则查询隐患更新时间在<= 历史月份的单位即可
     *
     * @param year
     * @param month
     * @return
     */
    List<AbnormalOrgComResult> queryNoReportPhcCheckCidProjects(Integer year, int month);

    /**
     * 按照项目为维度，专项检查，在期间内查询未上报的单位id，如果是当月，则查询当月未整改的单位; 如果是历史月份，则查询隐患更新时间在<= 历史月份的单位即可
     *
     * @param year
     * @param month
     * @return
     */
    List<AbnormalOrgComResult> queryNoReportCheckPlanCidProjects(Integer year, int month);


    /**
     * 动态计分获取黑榜的时候需要获取项目对应的风险状态
     * @param cids
     * @return
     */
    List<CompanyRiskStatus> getCompanyRiskStatus(List<String> cids);

    /**
     * 动态计分获取大中心用户的单位列表
     * @param centerParam
     * @return
     */
    PageInfo<DyCompany> getDyCompanyList(DyBigCenterParam centerParam);

    /**
     * 动态计分获取项目指导列表
     * @param centerParam
     * @return
     */
    PageInfo<DyCompanyGuide> getDyCompanyGuideList(DyBigCenterParam centerParam);

    /**
     * 动态计分获取项目巡查列表
     * @param centerParam
     * @return
     */
    PageInfo<DyCompanyPatrol> getDyCompanyPatrolList(DyBigCenterParam centerParam);

    /**
     * 动态计分获取项目整改记录列表
     * @param centerParam
     * @return
     */
    PageInfo<DyCompanyReform> getDyCompanyReformList(DyBigCenterParam centerParam);

    /**
     * 动态计分获取项目巡查信息列表
     * @param centerParam
     * @return
     */
    PageInfo<DyPatrolInfo> getDyPatrolInfoList(DyBigCenterParam centerParam);

    //重置风险评估
    void resetRiskEv(Long orgId);

    //重置职业健康检查结果
    void resetReport(Long orgId);

    //重置上岗检查补招相关数据
    void resetTrain(Long orgId);

    //重置上岗后员工防护设施数据
    void resetProtect(Long orgId);

    //重置ABCD 4级预警
    void resetWarn(Long orgId);

    //移除异常问题
    void delAbnormalRisk(Long orgId);

    //添加异常问题
    void addAbnormalRisk(Long orgId);

    //移除基础信息类八大风险
    void delEightRisk(Long orgId);

    //添加基础信息类八大风险
    void addEightRisk(Long orgId);
}
