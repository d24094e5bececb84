package cn.belrilia.modules.health.dao.work.thirdtime;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStudy;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectStudyUpdable;

/**
 * 项目_项目职业病危害分析报告（可行性研究）(TS_PROJECT_STUDY)
 */
public interface TsProjectStudyMapper extends HSEMapper<TsProjectStudy> {

    /**
     * 可更新的更新
     * @param record
     * @return
     */
    int updateByPrimaryKeySelectiveUpdable(TsProjectStudyUpdable record);
}
