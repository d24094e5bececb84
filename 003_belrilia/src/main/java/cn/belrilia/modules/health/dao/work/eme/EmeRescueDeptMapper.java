package cn.belrilia.modules.health.dao.work.eme;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.eme.EmeRescueDept;

/**
 * 救援协议单位
 * <p>
 */

public interface EmeRescueDeptMapper extends HSEMapper<EmeRescueDept> {
}
