/*
 * Searches valid materials by keyword, beside the generic HSEMapper operations.
 */
package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysMaterial;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SysMaterialMapper extends HSEMapper<SysMaterial> {
	/**
	 * Matches keyword as a substring of name_ch, nickname_ch or cas_no and orders by
	 * LENGTH(name_ch), which MySQL counts in bytes, then by id, so shorter names lead.
	 */
	@Select("SELECT * FROM sys_material WHERE is_valid = 1 AND (name_ch LIKE CONCAT('%', #{keyword}, '%') OR nickname_ch LIKE CONCAT('%', #{keyword}, '%') OR cas_no LIKE CONCAT('%', #{keyword}, '%')) ORDER BY LENGTH(name_ch), id")
	List<SysMaterial> selectByKeyword(@Param("keyword") String keyword);
}
