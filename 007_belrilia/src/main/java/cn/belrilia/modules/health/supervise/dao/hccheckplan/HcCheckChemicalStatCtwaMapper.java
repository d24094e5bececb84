/*
 * MyBatis mapper for HcCheckChemicalStatCtwa rows, adding nothing beyond what HSEMapper supplies.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckChemicalStatCtwa;

public interface HcCheckChemicalStatCtwaMapper extends HSEMapper<HcCheckChemicalStatCtwa> {
}
