/*
 * A plain HSEMapper for CompanySoft rows that declares no queries of its own.
 */
package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.CompanySoft;

public interface CompanySoftMapper extends HSEMapper<CompanySoft> {
}
