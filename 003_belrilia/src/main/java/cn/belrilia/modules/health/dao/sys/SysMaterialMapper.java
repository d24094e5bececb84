package cn.belrilia.modules.health.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysMaterial;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysMaterialMapper extends HSEMapper<SysMaterial> {
	/**
	 * The keyword is bound by name, and the service passes caller input through unchanged.
	 */
	List<SysMaterial> selectByKeyword(@Param("keyword") String keyword);
}
