/*
 * Declares the MyBatis mapper for SelfInspectionTerm rows; it adds no queries of its own to the
 * HSEMapper base it extends.
 */
package cn.belrilia.modules.health.dao.base.selfjudge;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;

public interface SelfInspectionTermMapper extends HSEMapper<SelfInspectionTerm> {
}
