package cn.belrilia.modules.health.supervise.dao.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;

import java.util.List;
import java.util.Map;

public interface SysLegalMapper extends HSEMapper<SysLegal>{

    /**
     * Filter values arrive in a plain map, and the SQL reads them by key name.
     */
    List<SysLegal> selectSysLegalListByTag(Map<String, Object> params);

    /**
     * A single unannotated argument, so the mapped SQL can refer to it by any name.
     */
    List<SysLegal> selectSysLegalListByFocus(Long userId);

}
