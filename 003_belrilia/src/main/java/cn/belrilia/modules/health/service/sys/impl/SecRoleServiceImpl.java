/*
 * Reads role records: a paged role list, the roles visible to a company, and single lookups of the
 * super-manager role, the normal role, or a role by name. Each single lookup returns the first
 * valid match, or null when nothing matches.
 */
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.SecRoleMapper;
import cn.belrilia.modules.health.entity.sys.SecRole;
import cn.belrilia.modules.health.entity.sys.vo.SecPermissionParam;
import cn.belrilia.modules.health.service.sys.ISecRoleService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class SecRoleServiceImpl extends BaseServiceImpl<SecRoleMapper, SecRole> implements ISecRoleService {
	

	/**
	 * A null gparam returns an empty page without querying. startPage is called right before the
	 * query so that PageHelper pages that query.
	 */
	public PageInfo<SecRole> getRoleList(JqGridParam gparam,List<Long> roleIds) {
		if(gparam==null){
			return new PageInfo<SecRole>();
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		return new PageInfo<>(getListBycid(gparam.getCid(),roleIds));
	}

	public List<SecRole> getListBycid(Long cid,List<Long> roleIds) {
		Example example = new Example(SecRole.class);
		Example.Criteria c = example.createCriteria();
		// Builds (isValid AND cid IS NULL [AND id IN roleIds]) OR (isValid AND cid = cid), so
		// roleIds narrows only the shared roles. With cid 5 and roleIds [1, 2], the result is
		// shared roles 1 and 2 plus every valid role of company 5.
		c.andEqualTo("isValid", Global.TRUE).andIsNull("cid");
		if(roleIds != null && roleIds.size() > 0){
			c.andIn("id", roleIds);
		}
		// A null, zero or negative cid returns the shared roles only.
		if (cid!=null&&cid>0) {
			Example.Criteria c_or= example.or();
			c_or.andEqualTo("isValid",Global.TRUE).andEqualTo("cid",cid);
		}
		return this.getListByExample(example);
	}

	public List<SecRole> getListByQuery(SecPermissionParam query){
		return dao.getListByQuery(query);
	}
	@Override

	public SecRole getSuperManager() {
		Example example = new Example(SecRole.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("isValid", Global.TRUE);
		c.andEqualTo("isSuperManager", Global.TRUE);
		// If several rows match, the first row the query returns is used.
		List<SecRole> list= this.getListByExample(example);
		if(list==null||list.size()==0){return null;}
		return list.get(0);
	}

	@Override
	public SecRole getNormalRole() {
		Example example = new Example(SecRole.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("isValid", Global.TRUE);
		// Matches the role by this fixed name, so renaming that role makes the lookup return null.
		c.andEqualTo("rolename", "一般用户");
		List<SecRole> list= this.getListByExample(example);
		if(list==null||list.size()==0){return null;}
		return list.get(0);
	}

	public SecRole getByRoleName(String roleName) {
		Example example = new Example(SecRole.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("isValid", Global.TRUE);
		c.andEqualTo("rolename", roleName);
		List<SecRole> list= this.getListByExample(example);
		if(list==null||list.size()==0){return null;}
		return list.get(0);
	}
}
