package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.SysVirtualArea;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

public interface SysVirtualAreaMapper extends ZYJMapper<SysVirtualArea> {

    /**
     * A single unannotated argument can be referenced under any placeholder name.
     */
    List<SysVirtualArea> getListByParentId(Long parentId);
}
