/*
 * Service contract for EmeRescueDeptPerson records. It has a jqGrid paged query, list lookups by
 * company id with either a pid or a mobile string, a duplicate check, and update helpers that take
 * a person plus a separate id.
 */
package cn.belrilia.modules.health.service.work.eme;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 救援队部门人员表
 */
public interface IEmeRescueDeptPersonService extends IBaseService<EmeRescueDeptPerson> {

	/**
	 * Both paging and filters come from the JqGridParam, and the result is a PageHelper PageInfo.
	 */
	public PageInfo<EmeRescueDeptPerson> getEmeRescueDeptPersonContactListByGridParam(JqGridParam gridParam);
	
	/**
	 * Filters on both a company id and a pid.
	 */
	public List<EmeRescueDeptPerson> getEmeRescueDeptPersonContactList(Long companyId,Long pid);
	
	/**
	 * 判断对象是否重复
	 * @param emeRescueDeptPerson
	 */
	public boolean isEmeRescueDeptPerson(EmeRescueDeptPerson emeRescueDeptPerson);
	
	/**
	 * 修改人员信息
	 * @param emeRescueDeptPerson
	 */
	public EmeRescueDeptPerson setProperty(EmeRescueDeptPerson emeRescueDeptPerson);
	
	/**
	 * 根据主键更新相关信息
	 * @param person
	 */
	public void updatePersonByPrimaryKey(EmeRescueDeptPerson person,Long persionId);
	
	
	/**
	 * Returns the same type as the pid lookup, but filters by a mobile string instead.
	 */
	public List<EmeRescueDeptPerson> getMobileEmeRescueDeptPersonContactList(Long companyId,String mobile);
}
