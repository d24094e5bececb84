package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;

/**
 * 应急抢修分队
 * <p>
 */

public interface EmeRescueTeamMapper extends HSEMapper<EmeRescueTeam> {

    /**
     * With a primitive boolean return, a null result from the statement makes MyBatis throw.
     */
    boolean selectExists(Long id);
}
