package cn.belrilia.modules.health.supervise.dao.sys;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.SysParam;

/**
 * 系统参数
 */
public interface SysParamMapper2 extends HSEMapper<SysParam> {
}
