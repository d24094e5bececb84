package cn.belrilia.modules.health.dao.work.thirdtime;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectConstruction;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectConstructionUpdable;

/**
 * 项目_建设过程安全验收评价报告表(TS_PROJECT_CONSTRUCTION)
 */
public interface TsProjectConstructionMapper extends HSEMapper<TsProjectConstruction> {

    /**
     * 可更新的更新
     * @param record
     * @return
     */
    int updateByPrimaryKeySelectiveUpdable(TsProjectConstructionUpdable record);
}
