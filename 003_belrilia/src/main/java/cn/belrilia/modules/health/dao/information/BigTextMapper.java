/*
 * Declares no queries; BigText rows use just the operations inherited from HSEMapper.
 */
package cn.belrilia.modules.health.dao.information;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.information.BigText;

public interface BigTextMapper extends HSEMapper<BigText> {

}
