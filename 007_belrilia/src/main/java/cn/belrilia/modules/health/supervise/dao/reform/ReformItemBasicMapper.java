package cn.belrilia.modules.health.supervise.dao.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.pojo.ComOccReform;
import cn.belrilia.modules.health.pojo.ComOccReformDealCountParam;
import cn.belrilia.modules.health.pojo.CompanyRiskStatus;
import cn.belrilia.modules.health.pojo.OccupationalStaffListVo;
import cn.belrilia.modules.health.pojo.ReformCheckPlanParam;
import cn.belrilia.modules.health.pojo.ReformCheckPlanVo;
import cn.belrilia.modules.health.pojo.ReformGenerationSourceCount;
import cn.belrilia.modules.health.pojo.ReformSourceTime;
import cn.belrilia.modules.health.supervise.entity.reform.DyBigCenterParam;
import cn.belrilia.modules.health.supervise.entity.reform.DyComRiskCompletionModel;
import cn.belrilia.modules.health.supervise.model.AbnormalOrgComResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 整改要求的主表 Mapper 接口
 *
 */
public interface ReformItemBasicMapper extends HSEMapper<ReformItemBasic> {


    /**
     * Still declared so the mapped statement stays bound, but marked deprecated, so calls give
     * compiler warnings.
     */
    @Deprecated
    List<ComOccReform> queryComOccReformList(ComOccReformDealCountParam param);


    @Deprecated
    List<ReformSourceTime> queryPchCheckTimeByResultId(@Param("resultIds") List<Long> resultIds);

    @Deprecated
    List<ReformSourceTime> queryPchDiseasserTimeByDiseaserIds(@Param("diseasersIds") List<Long> diseasersIds);


    List<ReformGenerationSourceCount> generationSourceCount(@Param("areaId") Long areaId, @Param("level") Byte level);


    /**
     * 整改反馈企业数32、33、34、35
     */
    Integer queryReportFeedBackCount(@Param("areaId") Long areaId, @Param("level") Byte level);


    /**
     * 更新整改状态
     */
    void updateStatus(@Param("reformId") Long refomId, @Param("status") Integer status, @Param("updateBy") Long updateBy);


    /**
     * 整改—从业人员列表
     */
    List<OccupationalStaffListVo> getOccupationalStaffListByArea(@Param("areaId") Long areaId,
                                                                 @Param("level") Byte level,
                                                                 @Param("keyWord") String keyWord,
                                                                 @Param("keyWordEncrypt") String keyWordEncrypt);

    /**
     * 查找计划中的整改列表
     */
    List<ReformCheckPlanVo> queryReformCheckPlanVo(ReformCheckPlanParam param);


    /**
     * 根据结果id（检测计划的resultId）查找整改
     */
    CheckPlanReformItem queryByResultId(@Param("resultId") Long resultId);


    /**
     * 监督部门打回修改
     */
    void superviseBack(@Param("reformId") Long reformId, @Param("reason") String reason, @Param("updateBy") Long updateBy);


    /**
     * 统计逾期未上报用人单位
     *
     * @param threshold （08、09）从什么时候开始记
     */
    List<Long> queryNoReportCids(@Param("threshold") Integer threshold, @Param("generationSource") int generationSource);

    /**
     * threshold and generationSource mean the same as in queryNoReportCids. generationSource is a
     * primitive int and can never be null, while threshold can.
     */
    List<AbnormalOrgComResult> queryNoReportPhcCheckCidProjects(@Param("threshold") Integer threshold, @Param("generationSource") int generationSource);

    List<AbnormalOrgComResult> queryNoReportCheckPlanCidProjects(@Param("threshold") Integer threshold, @Param("generationSource") int generationSource);

    /**
     * This id list holds strings, unlike the Long id lists in the other methods.
     */
    List<CompanyRiskStatus> getCompanyRiskStatus(@Param("idList") List<String> idList);


    List<DyComRiskCompletionModel> getDyComRiskCompletion(DyBigCenterParam param);

    List<DyComRiskCompletionModel> getDyPatrolInfoList(DyBigCenterParam param);

    /**
     * This reset and the ones below take no parameters, so none of them can be limited to one
     * company, area or reform.
     */
    void resetRiskEv();

    void deleteOperateLog();
    void resetReport();
    void resetTrain();

    void resetProtect();

    void resetWarn();


    /**
     * Delete and add pair without parameters, each covering the whole risk set rather than one
     * company.
     */
    void delEightRisk();
    void addEightRisk();


    /**
     * Same delete and add pairing as the eight-risk methods, here for abnormal risks.
     */
    void delAbnormalRisk();
    void addAbnormalRisk();
}
