/*
 * Declares the mapper for WorkRoleInfo records; it adds no methods to those inherited from
 * HSEMapper.
 */
package cn.belrilia.modules.health.supervise.dao.workinfo;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;

public interface WorkRoleInfoMapper extends HSEMapper<WorkRoleInfo> {

}
