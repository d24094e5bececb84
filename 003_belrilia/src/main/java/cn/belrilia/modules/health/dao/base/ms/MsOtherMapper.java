package cn.belrilia.modules.health.dao.base.ms;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.ms.MsOther;

/**
 * 安全生产事故和管理―其他信息对应的Mapper
 */
public interface MsOtherMapper extends HSEMapper<MsOther> {

}
