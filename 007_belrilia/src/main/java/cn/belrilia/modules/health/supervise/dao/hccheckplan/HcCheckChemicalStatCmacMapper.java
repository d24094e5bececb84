/*
 * MyBatis mapper for HcCheckChemicalStatCmac rows, adding nothing beyond what HSEMapper supplies.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStatCmac;

public interface HcCheckChemicalStatCmacMapper  extends HSEMapper<HcCheckChemicalStatCmac> {
}
