/*
 * Serves the SysParam entity and adds one query over the sys_industry table.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysParam;
import cn.belrilia.modules.datacentre.model.system.IndustrialClassification;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface SysParamMapper extends ZYJMapper<SysParam> {
    /**
     * Returns all valid industries as IndustrialClassification, grouped by level, then ordered by
     * sort and code.
     */
    @Select("SELECT * FROM sys_industry WHERE is_valid = 1 ORDER BY level, sort, code")
    List<IndustrialClassification> getIndustrialClassification();
}
