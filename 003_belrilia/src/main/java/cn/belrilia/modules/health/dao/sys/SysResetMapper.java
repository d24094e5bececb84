package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.vo.SysRestVO;
import org.apache.ibatis.annotations.Update;

/**
 * Typed on SysRestVO rather than an entity; reset takes only a company id.
 */
public interface SysResetMapper extends HSEMapper<SysRestVO> {
	@Update("UPDATE (SELECT #{cid} cid) k LEFT JOIN archive a ON a.cid = k.cid LEFT JOIN archive_files f ON f.cid = k.cid LEFT JOIN archive_generator g ON g.cid = k.cid LEFT JOIN archive_check c ON c.cid = k.cid"
			+ " SET a.is_valid = 0, f.is_valid = 0, g.is_valid = 0, c.is_valid = 0")
	void reset(Long cid);
}
