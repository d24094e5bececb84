/*
 * Service contract for EmeTeamMember records. It has jqGrid paging, two lookups by pid, a
 * duplicate-member check, and an update that takes the member plus a separate member id.
 */
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeTeamMember;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 应急小组成员
 */
public interface IEmeTeamMemberService extends IBaseService<EmeTeamMember> {
	/**
	 * 根据jqgird相关信息查询相关数据
	 * @param gridParam
	 */
	public PageInfo<EmeTeamMember> getEmeTeamMemberListByGridParam(JqGridParam gridParam);
	/**
	 * 根据应急小组id获取应急小组成员
	 * @param pid 应急小组id
	 */
	public List<EmeTeamMember> getEmeTeamMemberList(Long pid);
	
	/**
	 * Takes the same pid and returns the same element type as getEmeTeamMemberList; the signatures
	 * alone do not show how the two differ.
	 */
	public List<EmeTeamMember> getEmeTeamMemberListByPid(Long pid);
	/**
	 * 判断对组对象是否重复
	 * @param teamMember
	 */
	public boolean hasMemeber(EmeTeamMember teamMember);
	/**
	 * 根据主键更新相关信息
	 * @param teamMember
	 */
	public void updateMemberByPrimaryKey(EmeTeamMember teamMember,Long memberId);
}
