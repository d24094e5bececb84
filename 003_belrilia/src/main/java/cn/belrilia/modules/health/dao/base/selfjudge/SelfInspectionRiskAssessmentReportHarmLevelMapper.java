/*
 * Binds the HSEMapper base to SelfInspectionRiskAssessmentReportHarmLevel rows, adding no queries
 * of its own.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionRiskAssessmentReportHarmLevel;

public interface SelfInspectionRiskAssessmentReportHarmLevelMapper extends HSEMapper<SelfInspectionRiskAssessmentReportHarmLevel> {

}
