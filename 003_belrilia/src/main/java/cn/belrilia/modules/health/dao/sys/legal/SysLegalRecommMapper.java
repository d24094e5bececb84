package cn.belrilia.modules.health.dao.sys.legal;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalRecomm;

/**
 * 法律法规推荐Mapper接口
 */
public interface SysLegalRecommMapper extends HSEMapper<SysLegalRecomm> {
}
