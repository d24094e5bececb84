package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.vo.SysRestVO;

/**
 * Typed on SysRestVO rather than an entity; reset takes only a company id.
 */
public interface SysResetMapper extends HSEMapper<SysRestVO> {
	void reset(Long cid);
}
