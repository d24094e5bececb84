/*
 * Fetches one valid recommendation record for a legal id; exported as a Dubbo service with
 * read-only transactions.
 */
package cn.belrilia.modules.health.service.sys.impl.legal;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.legal.SysLegalRecommMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalRecomm;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalRecommService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class SysLegalRecommServiceImpl extends BaseServiceImpl<SysLegalRecommMapper, SysLegalRecomm> implements
		ISysLegalRecommService {

	@Autowired
	SysLegalRecommMapper sysLegalRecommMapper;

	@Override
	public SysLegalRecomm getSysLegalRecommByLegalId(Long legalId) {
		// Conditions added to one Criteria are ANDed: legalId must match, and isValid must equal
		// Global.TRUE.
		Example example = new Example(SysLegalRecomm.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("legalId", legalId).andEqualTo("isValid", Global.TRUE);
		// Ordering by id makes the chosen row stable: with several matches the lowest id wins.
		// With no match, null is returned.
		example.setOrderByClause("id asc");
		// The whole matching list is loaded just to take its first element. For example, matches
		// with ids 7 and 3 come back as [3, 7], and the row with id 3 is returned.
		List<SysLegalRecomm> list = this.getListByExample(example);
		return list.isEmpty() ? null : list.get(0);
	}

}
