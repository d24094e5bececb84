package cn.belrilia.modules.health.supervise.dao.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.DyComRiskCompletion;
import cn.belrilia.modules.health.entity.work.reform.param.DyAreaRiskParam;
import cn.belrilia.modules.health.entity.work.reform.vo.DyAreaRiskCompletionVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Typed on DyComRiskCompletion, but the area queries return DyAreaRiskCompletionVo filtered by
 * DyAreaRiskParam. Only getGenerateDyComRiskCompletion returns entity rows.
 */
public interface DyAreaRiskCompletionMapper extends HSEMapper<DyComRiskCompletion> {

    /**
     * 查询地区风险抽查完成率
     * @param param
     * @return
     */
    List<DyAreaRiskCompletionVo> getDyAreaRiskList(DyAreaRiskParam param);


    DyAreaRiskCompletionVo getDyAreaRiskCompletionVo(DyAreaRiskParam param);

    DyAreaRiskCompletionVo getRiskCompletedThisDayMonth(DyAreaRiskParam param);

    List<DyComRiskCompletion> getGenerateDyComRiskCompletion(@Param("idList") List<Long> idList);
}
