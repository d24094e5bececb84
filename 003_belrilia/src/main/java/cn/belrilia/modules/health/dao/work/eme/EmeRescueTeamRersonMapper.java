/*
 * Lists and updates members of rescue teams in eme_rescue_team_rerson.
 */
package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;

import java.util.List;

import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Param;

/**
 * 应急抢修分队人员
 * <p>
 */

public interface EmeRescueTeamRersonMapper extends HSEMapper<EmeRescueTeamRerson> {

    /**
     * The join hides members of teams that are not valid. WHERE 1 = 1 lets each optional filter
     * start with AND, and with all arguments null it returns every member of every valid team.
     */
    @Select("<script>SELECT r.* FROM eme_rescue_team_rerson r JOIN eme_rescue_team t ON t.id = r.team_id AND t.is_valid = 1 WHERE 1 = 1 <if test=\"cid != null\">AND t.cid = #{cid}</if> <if test=\"teamId != null\">AND r.team_id = #{teamId}</if> <if test=\"keyword != null and keyword != ''\">AND r.person_name LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY r.team_id, r.id</script>")
    List<EmeRescueTeamRerson> getMobileList(@Param("cid") Long cid, @Param("teamId")Long teamId, @Param("keyword")String keyword);

    /**
     * Writes the four listed fields and update audit columns from the object, so a null field
     * clears its column.
     */
    @Update("UPDATE eme_rescue_team_rerson SET person_name = #{personName}, staff_id = #{staffId}, team_id = #{teamId}, update_by = #{updateBy}, update_date = #{updateDate} WHERE id = #{id}")
    void updateInfoByPrimaryKey(EmeRescueTeamRerson rerson);
}
