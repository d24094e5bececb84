/*
 * Reads rescue team rows for one company id, counting only rows whose isValid equals Global.TRUE.
 * Two list methods differ only in sorting by id ascending or descending. A mobile list adds an
 * optional team name filter. An existence check is delegated to the mapper.
 */
package cn.belrilia.modules.health.service.work.impl.eme;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.eme.EmeRescueTeamMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueTeam;
import cn.belrilia.modules.health.service.work.eme.IEmeRescueTeamService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * emeRescueTeamService接口实现类
 */
@DubboService
@Transactional(readOnly = true)
public class EmeRescueTeamServiceImpl extends BaseServiceImpl<EmeRescueTeamMapper, EmeRescueTeam>
		implements IEmeRescueTeamService {

	@Autowired
	EmeRescueTeamMapper emeRescueTeamMapper;

	/**
	 * 获取单位小组列表ASC排序
	 */
	public List<EmeRescueTeam> getEmeRescueTeamListByAsc(Long cid) {

		// A null company id yields an empty list without a query.
		if (cid == null) {
			return new ArrayList<EmeRescueTeam>();
		}

		Example example = new Example(EmeRescueTeam.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
		// The descending list below uses the same filter and only reverses this id order.
		example.setOrderByClause("id asc");

		return getListByExample(example);
	}

	/**
	 * 获取单位小组列表DESC排序
	 */
	@Override
	public List<EmeRescueTeam> getEmeRescueTeamListByDesc(Long cid) {

		if (cid == null) {
			return new ArrayList<EmeRescueTeam>();
		}

		Example example = new Example(EmeRescueTeam.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
		example.setOrderByClause("id desc");

		return getListByExample(example);
	}

	/**
	 * 获取单位是否存在救援小组
	 */
	@Override
	public boolean getExistsByAsc(Long cid) {
		// A null company id reports true, as if a team existed, without calling the mapper.
		if (cid == null) {
			return true;
		}

		return emeRescueTeamMapper.selectExists(cid);
	}

	/**
	 * 获取APP救援小组操作列表
	 */
	@Override
	public List<EmeRescueTeam> getMobileList(Long cid, String keyword) {

		if (cid == null) {
			return new ArrayList<EmeRescueTeam>();
		}
		Example example = new Example(EmeRescueTeam.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);

		// Only one criteria exists, so the name filter is ANDed with the company and validity
		// tests. For example, "fire" matches "%fire%".
		if (StringUtils.isNotEmpty(keyword)) {
			c.andLike("teamName", "%" + keyword + "%");
		}

		example.setOrderByClause("id asc");

		return getListByExample(example);
	}

}
