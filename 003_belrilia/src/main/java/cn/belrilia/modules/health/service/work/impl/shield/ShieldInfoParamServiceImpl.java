/*
 * Database service for shield info parameter records; adds no behaviour beyond what
 * BaseServiceImpl inherits, apart from a directly injected mapper, and reads default to read-only
 * transactions.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldInfoParamMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldInfoParam;
import cn.belrilia.modules.health.service.work.shield.IShieldInfoParamService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class ShieldInfoParamServiceImpl extends BaseServiceImpl<ShieldInfoParamMapper, ShieldInfoParam>
		implements IShieldInfoParamService {

	@Autowired
	ShieldInfoParamMapper shieldInfoParamMapper;
}
