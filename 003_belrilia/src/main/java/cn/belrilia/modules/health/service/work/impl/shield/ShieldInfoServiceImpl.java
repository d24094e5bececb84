/*
 * Reads protective-article rows as a Spring service in read-only transactions. getList runs a
 * query built from an example entity, and getShieldInfosByWorkId runs a mapper query given a work
 * id and a company id, passed in a map.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.shield.ShieldInfoMapper;
import cn.belrilia.modules.health.entity.work.shield.ShieldInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.service.work.shield.IShieldInfoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 防护用品信息Service
 */
@Service
@Transactional(readOnly = true)
public class ShieldInfoServiceImpl extends BaseServiceImpl<ShieldInfoMapper, ShieldInfo> implements IShieldInfoService {

	public List<ShieldInfo> getList(ShieldInfo shieldInfo) {
		// tk.mybatis select matches each non-null property of the given entity by equality and
		// ignores the null ones, so an entity with only cid set lists that company's rows.
		return dao.select(shieldInfo);
	}

	public List<ShieldWorkRelation> getShieldInfosByWorkId(Long workId, Long companyId) {
		// cid and workId are the keys the mapper statement reads its two arguments by.
		Map<String, Object> params = new HashMap<>();
		params.put("cid", companyId);
		params.put("workId", workId);
		return dao.getShieldInfosByWorkId(params);
	}
}
