package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeV308;

/**
 * 职业病防治自检自查（用人微型单位） Service
 */
public interface IMicroOccupationalSelfJudgeV308Service extends IBaseService<MicroOccupationalSelfJudgeV308> {
}
