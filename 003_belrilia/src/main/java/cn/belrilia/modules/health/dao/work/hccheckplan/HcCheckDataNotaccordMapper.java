/*
 * Gives HcCheckDataNotaccord records the shared HSEMapper operations; it declares no queries of
 * its own.
 */
package cn.belrilia.modules.health.dao.work.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckDataNotaccord;

public interface HcCheckDataNotaccordMapper extends HSEMapper<HcCheckDataNotaccord> {
}
