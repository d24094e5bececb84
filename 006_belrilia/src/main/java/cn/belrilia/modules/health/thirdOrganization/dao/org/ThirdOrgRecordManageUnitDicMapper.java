/*
 * Typed to ThirdOrgRecordManageUnitDic rows and adds no query of its own to HSEMapper.
 */
package cn.belrilia.modules.health.thirdOrganization.dao.org;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgRecordManageUnitDic;

public interface ThirdOrgRecordManageUnitDicMapper extends HSEMapper<ThirdOrgRecordManageUnitDic> {
}
