package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeDrillFiles;

/**
 * 文件
 * <p>
 */

public interface EmeDrillFilesMapper extends HSEMapper<EmeDrillFiles> {
}
