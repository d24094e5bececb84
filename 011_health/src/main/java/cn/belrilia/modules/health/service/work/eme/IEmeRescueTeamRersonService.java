/*
 * Service contract for EmeRescueTeamRerson records. It has jqGrid paging, list lookups keyed by
 * pid, a membership check, and an update that takes a separate member id.
 */
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeamRerson;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 救援队伍人员
 */
public interface IEmeRescueTeamRersonService extends IBaseService<EmeRescueTeamRerson> {
	
	public PageInfo<EmeRescueTeamRerson> getEmeRescueTeamRersonListByGridParam(JqGridParam gridParam);
	
	public List<EmeRescueTeamRerson> getEmeRescueTeamRersonList(Long pid);
	
	/**
	 * This is one of two getMobileList overloads; this one filters by pid and mobile only.
	 */
	public List<EmeRescueTeamRerson> getMobileList(Long pid,String mobile);
	
	/**
	 * Adds a company id to the pid and mobile filter.
	 */
	public List<EmeRescueTeamRerson> getMobileList(Long companyId,Long pid,String mobile);
	/**
	 * 判断对组对象是否重复
	 * @param teamRerson
	 */
	public boolean hasMemeber(EmeRescueTeamRerson teamRerson);
	
	/**
	 * 根据主键更新相关信息
	 * @param teamRerson
	 */
	public void updateInfoByPrimaryKey(EmeRescueTeamRerson teamRerson,Long memberId);

	/**
	 * Keyed by pid like getEmeRescueTeamRersonList, with the same element type.
	 */
	public List<EmeRescueTeamRerson> getEmeRescueTeamRersonLeaderList(Long pid);
}
