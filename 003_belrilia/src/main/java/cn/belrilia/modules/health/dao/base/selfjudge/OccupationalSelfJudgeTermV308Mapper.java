package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeTermV308;

/**
 * 自查术语条目 term（B版）
 */
public interface OccupationalSelfJudgeTermV308Mapper extends HSEMapper<OccupationalSelfJudgeTermV308> {

}
