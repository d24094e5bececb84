/*
 * Binds the HSEMapper base to OccupationalSelfJudgeSkip rows, adding no queries of its own.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeSkip;

public interface OccupationalSelfJudgeSkipMapper extends HSEMapper<OccupationalSelfJudgeSkip> {

}
