/*
 * Binds EmeAccidentFiles to HSEMapper and declares no methods of its own.
 */
package cn.belrilia.modules.health.dao.work.accident;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentFiles;

public interface EmeAccidentFilesMapper extends HSEMapper<EmeAccidentFiles> {
}
