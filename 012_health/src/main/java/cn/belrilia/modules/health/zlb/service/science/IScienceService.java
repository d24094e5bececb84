/*
 * Declares a service over InfoEvaluation records that pages science items for a search, loads one
 * item's large text by id, and saves or checks an evaluation.
 */
package cn.belrilia.modules.health.zlb.service.science;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.zlb.entity.InfoEvaluation;
import cn.belrilia.modules.health.zlb.model.ScienceInfoModel;
import cn.belrilia.modules.health.zlb.model.ScienceModel;
import cn.belrilia.modules.health.zlb.model.ScienceSearchVo;

import com.github.pagehelper.PageInfo;

public interface IScienceService extends IBaseService<InfoEvaluation> {

    /**
     * Results come wrapped in PageHelper's PageInfo, which carries page metadata with the list.
     */
    PageInfo<ScienceModel> page(ScienceSearchVo searchVo);

    ScienceInfoModel getBigTextById(Long id);

    InfoEvaluation saveEvaluate(InfoEvaluation infoEvaluation);

    InfoEvaluation checkEvaluate(InfoEvaluation infoEvaluation);

}
