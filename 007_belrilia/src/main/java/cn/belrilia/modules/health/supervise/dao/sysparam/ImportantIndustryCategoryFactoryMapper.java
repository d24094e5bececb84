package cn.belrilia.modules.health.supervise.dao.sysparam;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryFactory;

/**
 * 重点行业类别与危害因素
 */
public interface ImportantIndustryCategoryFactoryMapper extends HSEMapper<ImportantIndustryCategoryFactory> {
}
