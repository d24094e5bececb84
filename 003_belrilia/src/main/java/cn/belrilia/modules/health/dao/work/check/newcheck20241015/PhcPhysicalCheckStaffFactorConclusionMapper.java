package cn.belrilia.modules.health.dao.work.check.newcheck20241015;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckStaffFactorConclusion;

/**
* <p> 职业健康-接触危害人员的各个检查项结论等结果 </p>
*/

public interface PhcPhysicalCheckStaffFactorConclusionMapper extends HSEMapper<PhcPhysicalCheckStaffFactorConclusion> {
}
