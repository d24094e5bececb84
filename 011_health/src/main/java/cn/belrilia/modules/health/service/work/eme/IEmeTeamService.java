package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeTeam;

/**
 * 应急团队
 */
public interface IEmeTeamService extends IBaseService<EmeTeam> {
	/**
	 * 根据企业id查询应急小组信息
	 * @param cid 企业id
	 */
	public EmeTeam getEmeTeamByCid(Long cid);
}
