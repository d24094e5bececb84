package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;

/**
 * 自查术语条目 term（微型企业社V3.0.8）
 */
public interface MicroOccupationalSelfJudgeTermV308Mapper extends HSEMapper<MicroOccupationalSelfJudgeTermV308> {

}
