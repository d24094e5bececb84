package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 应急抢修分队人员
 * <p>
 */

public interface EmeRescueTeamRersonMapper extends HSEMapper<EmeRescueTeamRerson> {

    /**
     * cid, teamId and keyword are object types, so any of them may arrive null.
     */
    List<EmeRescueTeamRerson> getMobileList(@Param("cid") Long cid, @Param("teamId")Long teamId, @Param("keyword")String keyword);

    void updateInfoByPrimaryKey(EmeRescueTeamRerson rerson);
}
