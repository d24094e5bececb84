/*
 * Extends HSEMapper for TsProjectStart with one selective update by primary key that takes the
 * separate TsProjectStartUpdable type.
 */
package cn.belrilia.modules.health.dao.work.thirdtime;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStart;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStartUpdable;

/**
 * 项目_开工准备报告表(TS_PROJECT_START)
 */
public interface TsProjectStartMapper extends HSEMapper<TsProjectStart> {

    int updateByPrimaryKeySelectiveUpdable(TsProjectStartUpdable record);
}
