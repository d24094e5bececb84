package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;

/**
 * <p> 应急管理-应急抢修分队 </p>
 */

public interface EmeTeamMemberMapper extends HSEMapper<EmeTeamMember> {

    /**
     * Takes one unannotated argument, so the statement reads the member's properties by name.
     */
    void updateMemberByPrimaryKey(EmeTeamMember teamMember);
}
