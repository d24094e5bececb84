/*
 * Typed to ThirdOrgMessageUser rows and adds no query of its own to HSEMapper.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.message;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.message.ThirdOrgMessageUser;

public interface ThirdOrgMessageUserMapper extends HSEMapper<ThirdOrgMessageUser> {
}
