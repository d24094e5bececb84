/*
 * Soft-deletes a company's archives together with their linked rows in one multi-table update.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.vo.SysRestVO;
import org.apache.ibatis.annotations.Update;

public interface SysResetMapper extends HSEMapper<SysRestVO> {
	/**
	 * LEFT JOINs let archives without files, generators or checks still be marked; each matched
	 * row of every joined table gets is_valid = 0.
	 */
	@Update("UPDATE archive a LEFT JOIN archive_files f ON f.archive_id = a.id LEFT JOIN archive_generator g ON g.archive_id = a.id LEFT JOIN archive_check c ON c.archive_id = a.id"
			+ " SET a.is_valid = 0, f.is_valid = 0, g.is_valid = 0, c.is_valid = 0 WHERE a.cid = #{cid}")
	void reset(Long cid);
}
