package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysArea;

/**
 * 行政区域
 */
public interface SysAreaMapper2 extends HSEMapper<SysArea> {
}
