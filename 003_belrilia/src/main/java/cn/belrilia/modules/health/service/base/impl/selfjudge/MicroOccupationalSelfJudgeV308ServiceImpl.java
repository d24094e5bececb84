package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.MicroOccupationalSelfJudgeV308Mapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeV308;
import cn.belrilia.modules.health.service.base.selfjudge.IMicroOccupationalSelfJudgeV308Service;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * 职业卫生自主研判 v3.0.8 Service实现
 */
@DubboService
@Transactional(readOnly = true)
public class MicroOccupationalSelfJudgeV308ServiceImpl extends
        BaseServiceImpl<MicroOccupationalSelfJudgeV308Mapper, MicroOccupationalSelfJudgeV308>
        implements IMicroOccupationalSelfJudgeV308Service {

}
