/*
 * Looks up the recommendation record for a regulation. The single custom method filters by
 * regulation id and validity, sorts by ascending id and keeps the first row. When several valid
 * rows share a regulation, the one with the lowest id wins, and all other behaviour comes from
 * BaseServiceImpl.
 */
package cn.belrilia.modules.health.supervise.service.legal.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.legal.SysLegalRecommMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalRecomm;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalRecommService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class SysLegalRecommServiceImpl extends BaseServiceImpl<SysLegalRecommMapper, SysLegalRecomm> implements ISysLegalRecommService {

    @Autowired
    SysLegalRecommMapper sysLegalRecommMapper;

	public SysLegalRecomm getSysLegalRecommByLegalId(Long legalId) {
		Example example = new Example(SysLegalRecomm.class);
		Example.Criteria c = example.createCriteria();
		// Rows whose isValid is not Global.TRUE are ignored even when their legalId matches.
		c.andEqualTo("legalId", legalId).andEqualTo("isValid", Global.TRUE);
		// Sorting before taking get(0) makes the pick repeatable: if rows 7 and 3 are both valid
		// for the same regulation, row 3 is returned.
		example.setOrderByClause("id asc");
		List<SysLegalRecomm> list = getListByExample(example);
		// With no match, null is returned.
		return list.isEmpty() ? null : list.get(0);
	}

}
