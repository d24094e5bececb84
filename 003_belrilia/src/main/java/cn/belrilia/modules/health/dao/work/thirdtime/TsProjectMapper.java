/*
 * Extends HSEMapper for TsProject with a selective update that takes TsProjectUpdable, plus a
 * per-company summary query whose year is passed as a string.
 */
package cn.belrilia.modules.health.dao.work.thirdtime;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.vo.TsProjectSummaryGridVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 项目_基础表(TS_PROJECT)
 */
public interface TsProjectMapper extends HSEMapper<TsProject> {

    int updateByPrimaryKeySelectiveUpdable(TsProjectUpdable record);

    /**
     * 查询企业技术服务汇总信息
     * @param cid
     * @param year
     * @return
     */
    List<TsProjectSummaryGridVo> collectTsProjectSummary(@Param("cid") Long cid, @Param("year") String year);


}
