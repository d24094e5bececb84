/*
 * Reads the content rows of one law standard that sit under a given parent relation, beside the
 * generic HSEMapper operations.
 */
package cn.belrilia.modules.health.dao.standard;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface L07LawStandard3ContentMapper extends HSEMapper<L07LawStandard3Content> {
	/**
	 * Joins each content row to the relation row with the same ID and keeps rows whose
	 * ID_law_standard equals standardId and whose relation pid equals pid, in ID order; no match
	 * gives an empty list.
	 */
	@Select("SELECT c.* FROM l_07_law_standard_3_content c JOIN l07_law_standard2_relation r ON r.id = c.ID WHERE c.ID_law_standard = #{standardId} AND r.pid = #{pid} ORDER BY c.ID")
	List<L07LawStandard3Content> getStandardContentListByStandardIdAndPid(@Param("standardId") Integer standardId, @Param("pid") Integer pid);
}
