/*
 * Updates members of emergency teams in eme_team_member.
 */
package cn.belrilia.modules.health.dao.work.eme;

import org.apache.ibatis.annotations.Update;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;

/**
 * <p> 应急管理-应急抢修分队 </p>
 */

public interface EmeTeamMemberMapper extends HSEMapper<EmeTeamMember> {

    /**
     * Changes only staff_id and the update audit columns, and a null staffId clears the link.
     */
    @Update("UPDATE eme_team_member SET staff_id = #{staffId}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}")
    void updateMemberByPrimaryKey(EmeTeamMember teamMember);
}
