/*
 * MyBatis mapper for HcCheckDustStatTotal rows, adding nothing beyond what HSEMapper supplies.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckDustStatTotal;

public interface HcCheckDustStatTotalMapper extends HSEMapper<HcCheckDustStatTotal> {

}
