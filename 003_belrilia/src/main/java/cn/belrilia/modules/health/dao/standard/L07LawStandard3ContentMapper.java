package cn.belrilia.modules.health.dao.standard;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.standard.L07LawStandard3Content;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface L07LawStandard3ContentMapper extends HSEMapper<L07LawStandard3Content> {
	/**
	 * Both standardId and pid are bound by name, so these names must match the mapped query.
	 */
	List<L07LawStandard3Content> getStandardContentListByStandardIdAndPid(@Param("standardId") Integer standardId, @Param("pid") Integer pid);
}
