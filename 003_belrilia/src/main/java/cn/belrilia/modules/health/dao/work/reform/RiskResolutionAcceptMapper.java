package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.RiskResolutionAccept;

/**
 * <p>
 * 风险消减签收班组 Mapper 接口
 * </p>
 *
 */
public interface RiskResolutionAcceptMapper extends HSEMapper<RiskResolutionAccept> {

}
