package cn.belrilia.modules.health.dao.work.thirdtime;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDesign;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDesignUpdable;

/**
 * 项目_职业健康设计核查审查备案表(TS_PROJECT_DESIGN)
 */
public interface TsProjectDesignMapper extends HSEMapper<TsProjectDesign> {

    /**
     * 可更新的更新
     * @param record
     * @return
     */
    int updateByPrimaryKeySelectiveUpdable(TsProjectDesignUpdable record);
}
