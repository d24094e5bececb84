/*
 * Binds EmeAccidentLevel to HSEMapper and adds list, which takes a single Long id and returns a
 * list of levels.
 */
package cn.belrilia.modules.health.dao.work.accident;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.accident.EmeAccidentLevel;

import java.util.List;

public interface EmeAccidentLevelMapper extends HSEMapper<EmeAccidentLevel> {
    List<EmeAccidentLevel> list(Long id);
}
