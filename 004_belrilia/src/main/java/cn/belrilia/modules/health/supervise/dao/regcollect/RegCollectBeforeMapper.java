package cn.belrilia.modules.health.supervise.dao.regcollect;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanyRegBef;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySearcheReg;
import cn.belrilia.modules.health.supervise.entity.regcollect.CompanySumBef;

import java.util.List;

/**
 * 煤矿企业常规动态基本统计_复工复产基本信息(CompanyRegBef)表持久层接口
 */

public interface RegCollectBeforeMapper extends HSEMapper<CompanyRegBef> {

    /**
     * Returns CompanySumBef summary rows rather than the mapper's CompanyRegBef entity; filter
     * values come from CompanySearcheReg properties.
     */
    List<CompanySumBef> getSumBefMapper(CompanySearcheReg filter);
}
