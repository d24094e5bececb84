package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;

/**
 * 上报、监督部门联系方式
 * <p>
 */

public interface EmeReportContactMapper extends HSEMapper<EmeReportContact> {
}
