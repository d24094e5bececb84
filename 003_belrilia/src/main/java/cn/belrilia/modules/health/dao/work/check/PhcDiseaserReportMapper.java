package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserReportInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserReportQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckStaffResultInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PhcDiseaserReportMapper extends HSEMapper<PhcDiseaserReport> {

    /**
     * resultDetailId is the only simple argument, so any placeholder name binds to it.
     */
    List<PhcDieaserReportInfo> getDieaseInfosByCheckId(Long resultDetailId);

    /**
     * This takes the whole report; the void return discards the affected row count, so zero
     * matches pass silently.
     */
    void updateById(PhcDiseaserReport phcDiseaserReport);

    List<PhcDiseaserReport> getListByQuery(PhcDiseaserReportQuery query);

    /**
     * 查询每次检查的结果信息
     * @param checkId
     * @param isDiseaser
     * @return
     */
    List<PhcPhysicalCheckStaffResultInfo> queryCheckDiseaserInfo(@Param("checkId") Long checkId, @Param("isDiseaser") Boolean isDiseaser);
}
