/*
 * Supplies the data-access mapper for HcCheckInfoStatByYear and adds nothing to what HSEMapper
 * already provides.
 */
package cn.belrilia.modules.health.supervise.dao.hccheckstat;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hccheckstat.HcCheckInfoStatByYear;

public interface HcCheckInfoStatByYearMapper extends HSEMapper<HcCheckInfoStatByYear> {
}
