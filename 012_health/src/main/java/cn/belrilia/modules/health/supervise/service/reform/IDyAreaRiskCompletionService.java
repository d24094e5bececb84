/*
 * Declares the service for dynamic-scoring area risk completion rates. It generates them for a
 * list of area IDs and reads them back by a DyAreaRiskParam. The reads return one view object, a
 * ranking list, a jqGrid-paged ranking, or a per-area risk-count visual.
 */
package cn.belrilia.modules.health.supervise.service.reform;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.reform.DyComRiskCompletion;
import cn.belrilia.modules.health.entity.work.reform.param.DyAreaRiskParam;
import cn.belrilia.modules.health.entity.work.reform.vo.DyAreaRiskCompletionVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * The base service is typed on the DyComRiskCompletion entity, while every query method returns
 * DyAreaRiskCompletionVo, so the stored and returned types differ.
 */
public interface IDyAreaRiskCompletionService extends IBaseService<DyComRiskCompletion> {

    /**
     * 生成动态计分的区域风险完成率
     *
     * @param areaIds
     */
    void generateDyAreaRiskCompletion(List<Long> areaIds);

    /**
     * 获取动态计分的区域风险完成率
     * @param param
     * @return
     */
    DyAreaRiskCompletionVo getDyAreaRiskCompletionVo(DyAreaRiskParam param);

    /**
     * 获取动态计分的区域风险完成率排名列表
     * @param param
     * @return
     */
    List<DyAreaRiskCompletionVo> getDyAreaRiskList(DyAreaRiskParam param);

    /**
     * 分页获取动态计分的区域风险完成率排名列表
     * @param jqGridParam
     * @param param
     * @return
     */
    PageInfo<DyAreaRiskCompletionVo> getPageDyAreaRisk(JqGridParam jqGridParam, DyAreaRiskParam param);

    /**
     * 获取某个行政区域的 动态计分风险可视化风险数量详情
     * @param param
     * @return
     */
    DyAreaRiskCompletionVo getDyRiskVisualVo(DyAreaRiskParam param);
}
