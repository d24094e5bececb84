package cn.belrilia.modules.health.mobile.service.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;

import java.util.List;

/**
 * 移动端应急救援队service接口
 *
 */
public interface IEmeRescueTeamMobileService {

    /**
     * 根据企业id获取相应的联系人列表
     * 
     * @param companyId
     * @param keyword
     * @return
     */
    List<EmeRescueTeamRerson> getEmeRescueTeamRersonList(Long companyId, String keyword);

    /**
     * 根据企业id和救援队id获取相应的联系人列表
     * 
     * @param companyId
     * @param teamId
     * @param keyword
     * @return
     */
    List<EmeRescueTeamRerson> getEmeRescueTeamRersonList(Long companyId, Long teamId, String keyword);

    /**
     * 根据创建时间正序获取救援队集合
     * 
     * @param companyId
     * @param keyword
     * @return
     */
    List<EmeRescueTeam> getEmeRescueTeamListByAsc(Long companyId, String keyword);

}
