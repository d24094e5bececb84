package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysParam;
import cn.belrilia.modules.datacentre.model.system.IndustrialClassification;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

public interface SysParamMapper extends ZYJMapper<SysParam> {
    /**
     * This query takes no arguments, and each row maps to an IndustrialClassification.
     */
    List<IndustrialClassification> getIndustrialClassification();
}
