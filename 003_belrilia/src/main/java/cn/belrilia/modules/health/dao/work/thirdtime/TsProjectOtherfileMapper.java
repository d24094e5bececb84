/*
 * Extends HSEMapper for TsProjectOtherfile with a selective update by primary key that accepts
 * TsProjectOtherfileUpdable instead of the entity.
 */
package cn.belrilia.modules.health.dao.work.thirdtime;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfile;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfileUpdable;

/**
 * 项目_附件关联表(TS_PROJECT_OTHERFILE)
 */
public interface TsProjectOtherfileMapper extends HSEMapper<TsProjectOtherfile> {

    int updateByPrimaryKeySelectiveUpdable(TsProjectOtherfileUpdable record);
}
