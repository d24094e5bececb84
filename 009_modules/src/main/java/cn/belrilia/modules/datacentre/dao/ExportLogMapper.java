/*
 * Exposes the ExportOperLog entity through the inherited ZYJMapper methods and adds no queries.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.model.log.ExportOperLog;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface ExportLogMapper extends ZYJMapper<ExportOperLog> {
}
