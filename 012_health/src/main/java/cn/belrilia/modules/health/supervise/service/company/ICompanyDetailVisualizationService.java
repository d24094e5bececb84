/*
 * Declares paged queries behind a company detail view, covering occupational-disease lists,
 * diagnosis status groups, physical-check report pages and abnormal-result pages, each taking a
 * JqGridParam and a filter object, plus lookups for evaluation ids and the latest self-judgement
 * record.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeV308;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckAbnormalParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam;
import cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserParamVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * @ClassName ICompanyDetailVisualizationService
 * @Description 单位信息可视化接口
 */
public interface ICompanyDetailVisualizationService {
    /**
     * 查询企业列表
     * @param jqGridParam
     * @param dieaser
     * @return
     */
    PageInfo<PhcSuperviseOccupationalDiseaserVo> listSuperviseData(JqGridParam jqGridParam, PhcOccupationalDiseaserParam dieaser);

    /**
     * 企业首检数据
     *
     * @param jqGridParam
     * @param superviseAccountCompanyParamVo
     * @return
     */
    PageInfo<PhcThirdOccupationalDiseaserVo> checkZdInfos(
            JqGridParam jqGridParam,
            PhcThirdOccupationalDiseaserParamVo superviseAccountCompanyParamVo);
    /**
     * 企业驳回数据
     *
     * @param jqGridParam
     * @param superviseAccountCompanyParamVo
     * @return
     */
    PageInfo<PhcThirdOccupationalDiseaserVo> checkJdInfos(
            JqGridParam jqGridParam,
            PhcThirdOccupationalDiseaserParamVo superviseAccountCompanyParamVo);

    /**
     * Returns the PhcPhysicalCheck entity itself rather than a view object.
     */
    PageInfo<PhcPhysicalCheck> getReportPage(JqGridParam jqGridParam, PhcPhysicalCheckParam checkParam);

    /**
     * This method and the two after it share PhcPhysicalCheckAbnormalParam and
     * PhcDieaserUnprocessInfo, so one filter object can drive all three pages.
     */
    PageInfo<PhcDieaserUnprocessInfo> getSDPage(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam abnormalParam);

    PageInfo<PhcDieaserUnprocessInfo> listOCData(JqGridParam jqGridParam, PhcPhysicalCheckAbnormalParam abnormalParam);

    PageInfo<PhcDieaserUnprocessInfo> listRecheckData(JqGridParam jqGridParam,  PhcPhysicalCheckAbnormalParam abnormalParam);

    /**
     * status is typed Object, so any value compiles; which values mean something is left to the
     * implementation.
     */
    List<Long> getEvaluateIds(Long areaId, Object status);

    /**
     * evaluateIds matches what getEvaluateIds returns, so its result can be passed in with the
     * same areaId and status.
     */
    Integer countOverPoint(Long areaId, Object status, List<Long> evaluateIds);

    /**
     * compositeType and type are primitive ints, so null cannot be passed for them.
     */
    OccupationalSelfJudgeV308 getLastJudge(Long companyId, int compositeType, int type);
}
