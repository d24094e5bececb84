/*
 * Extends HSEMapper for TsProjectDebug with one selective update by primary key, which takes the
 * separate TsProjectDebugUpdable type.
 */
package cn.belrilia.modules.health.dao.work.thirdtime;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDebug;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDebugUpdable;

/**
 * 项目_职业健康可行性审查备案表(TS_PROJECT_DEBUG)
 */
public interface TsProjectDebugMapper extends HSEMapper<TsProjectDebug> {

    int updateByPrimaryKeySelectiveUpdable(TsProjectDebugUpdable record);
}
