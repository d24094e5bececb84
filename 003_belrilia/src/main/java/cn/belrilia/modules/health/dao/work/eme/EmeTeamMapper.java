package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeTeam;

/**
 * 应急抢修分队
 * <p>
 */

public interface EmeTeamMapper extends HSEMapper<EmeTeam> {
}
