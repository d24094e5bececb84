package cn.belrilia.modules.health.dao.work.check.checkv3222;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffConclusionV3222;

/**
* <p> 职业健康-接触危害人员的各个检查项结论等结果 </p>
*/

public interface PhcPhysicalCheckStaffConclusionV3222Mapper extends HSEMapper<PhcPhysicalCheckStaffConclusionV3222> {
}
