/*
 * Declares storage and lookup of EvaluateOtherfile attachments for an evaluation: a save-or-update
 * from an EvaluateOtherfileUpdable, and reads keyed by evaluation id, user id and EvaluateTypeEnum
 * that return entities, view objects, or one attachment picked by a Byte index.
 */
package cn.belrilia.modules.health.service.work.evaluate;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateOtherfile;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateOtherfileUpdable;
import cn.belrilia.modules.health.enums.evaluate.EvaluateTypeEnum;
import cn.belrilia.modules.health.vo.work.evaluate.EvaluateOtherfileVo;

import java.util.List;

public interface IEvaluateOtherfileService extends IBaseService<EvaluateOtherfile> {

    EvaluateOtherfile saveOrUpdateEvaluateOtherfile(EvaluateOtherfileUpdable updable, Long companyId, Long userId)throws Exception;

    List<EvaluateOtherfile> getEvaluateOtherfileList(Long evaluateId, Long userId, EvaluateTypeEnum type);

    /**
     * Same key as getEvaluateOtherfileList, but yields EvaluateOtherfileVo view objects instead of
     * entities.
     */
    List<EvaluateOtherfileVo> getEvaluateOtherfileVoList(Long evaluateId, Long userId, EvaluateTypeEnum type);

    /**
     * 获取已存的材料附件
     * @param idx 材料索引
     * @return
     */
    EvaluateOtherfile getEvaluateOtherfile(Long evaluateId, Long userId, EvaluateTypeEnum type, Byte idx);
}
