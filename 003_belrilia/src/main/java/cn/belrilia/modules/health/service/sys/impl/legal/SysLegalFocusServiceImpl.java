/*
 * Removes and lists legal focus records through the mapper. The class-level @Transactional has no
 * readOnly flag, so each public method runs in a writable transaction.
 */
package cn.belrilia.modules.health.service.sys.impl.legal;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.legal.SysLegalFocusMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalFocusService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：重点关注实现类
 */

@DubboService
@Transactional
public class SysLegalFocusServiceImpl extends BaseServiceImpl<SysLegalFocusMapper, SysLegalFocus> implements
		ISysLegalFocusService {

	@Autowired
	SysLegalFocusMapper sysLegalFocusMapper;

	public void delByLeaglId(Long legalId, Long cid) {
		// The parameter order flips here: the mapper takes cid first and legalId second.
		sysLegalFocusMapper.deleteByLegalId(cid, legalId);
	}

	/**
	 * Returns the mapper's list for this cid unchanged.
	 */
	public List<SysLegalFocus> getSysLegalFocusListByCid(Long cid) {
		return sysLegalFocusMapper.getListByCid(cid);
	}
}
