package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeV308;

/**
 * 自查信息 V308（微型企业版自查signel）
 */
public interface MicroOccupationalSelfJudgeV308Mapper extends HSEMapper<MicroOccupationalSelfJudgeV308> {

}
