/*
 * Gives the PhcPhysicalCheckFile entity a MyBatis mapper whose operations all come from HSEMapper.
 */
package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckFile;

public interface PhcPhysicalCheckFileMapper extends HSEMapper<PhcPhysicalCheckFile> {
}
