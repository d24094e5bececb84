/*
 * Service contract for EmeRescueTeam records looked up by company id. It returns lists in
 * ascending or descending order, and also offers an existence check and a mobile-filtered list.
 */
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;

import java.util.List;

/**
 * 救援队伍
 */
public interface IEmeRescueTeamService extends IBaseService<EmeRescueTeam> {
	
	public List<EmeRescueTeam> getEmeRescueTeamListByAsc(Long companyId);
	
	public List<EmeRescueTeam> getEmeRescueTeamListByDesc(Long companyId);
	
	/**
	 * Returns a boolean for the company instead of the list itself.
	 */
	public boolean getExistsByAsc(Long companyId);

	List<EmeRescueTeam> getMobileList(Long companyId, String mobile);
}
