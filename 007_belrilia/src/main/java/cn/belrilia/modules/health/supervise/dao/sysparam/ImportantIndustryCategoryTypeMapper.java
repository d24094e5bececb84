package cn.belrilia.modules.health.supervise.dao.sysparam;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryType;

/**
 * 重点行业类型
 */
public interface ImportantIndustryCategoryTypeMapper extends HSEMapper<ImportantIndustryCategoryType> {

    /**
     * 修改监管单位与监管单位编码
     */
    int updateSupervisionUnit(ImportantIndustryCategoryType categoryType);

    int updateIsCount(ImportantIndustryCategoryType categoryType);
}
