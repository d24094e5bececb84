package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionBasic;

/**
 * <p>
 * 风险消减 Mapper 接口
 * </p>
 *
 */
public interface RiskResolutionBasicMapper extends HSEMapper<RiskResolutionBasic> {

}
