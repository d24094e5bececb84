/*
 * Manages the links that tie a company to a regulation it follows. One method removes links
 * through a custom mapper delete, and another lists a company's valid links in ascending id order
 * for SysLegalServiceImpl to expand into regulations. Unlike its sibling services, the class-level
 * transaction here is writable, so the delete runs in a transaction that can commit.
 */
package cn.belrilia.modules.health.supervise.service.legal.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.legal.SysLegalFocusMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalFocusService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
@DubboService
@Transactional(readOnly = false)
public class SysLegalFocusServiceImpl extends BaseServiceImpl<SysLegalFocusMapper, SysLegalFocus> implements ISysLegalFocusService {

    @Autowired
    SysLegalFocusMapper sysLegalFocusMapper;

	/**
	 * 根据法规id删除
	 */
	public void delByLeaglId(Long legalId, Long orgId) {
		// Both ids go straight to the mapper, and which rows the delete matches is decided by that
		// mapper's SQL, not here.
		sysLegalFocusMapper.deleteByLegalId(legalId, orgId);
	}

	/**
	 * 按企业id获取已关注规制列表
	 * @param cid
	 * @return
	 */
	@Override
	public List<SysLegalFocus> getSysLegalFocusListByCid(Long cid) {
		Example example = new Example(SysLegalFocus.class);
		Example.Criteria c = example.createCriteria();
		// Only links whose isValid equals Global.TRUE are kept, and both conditions must hold for
		// a row to match.
		c.andEqualTo("cid", cid).andEqualTo("isValid", Global.TRUE);
		// Sorting by ascending id gives callers a stable order that does not change from one call
		// to the next.
		example.setOrderByClause("id asc");
		return getListByExample(example);
	}

}
