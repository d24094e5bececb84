/*
 * Same pattern for PersonInfo: no methods here, only those inherited from ZYJMapper.
 */
package cn.belrilia.modules.datacentre.dao.zlb;

import cn.belrilia.modules.datacentre.model.zlb.PersonInfo;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface ZlbPersonInfoMapper extends ZYJMapper<PersonInfo> {

}
