/*
 * Tells whether a company has rescue teams.
 */
package cn.belrilia.modules.health.dao.work.eme;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;

/**
 * 应急抢修分队
 * <p>
 */

public interface EmeRescueTeamMapper extends HSEMapper<EmeRescueTeam> {

    /**
     * The argument is compared with cid, so true means that company has at least one valid team.
     */
    @Select("<script>SELECT COUNT(*) &gt; 0 FROM eme_rescue_team WHERE is_valid = 1 AND cid = #{id}</script>")
    boolean selectExists(Long id);
}
