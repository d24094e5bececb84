package cn.belrilia.modules.health.supervise.dao.sysparam;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryTypeRevisionInformation;

/**
 * 重点行业类型修订信息
 */
public interface ImportantIndustryCategoryTypeRevisionInformationMapper extends HSEMapper<ImportantIndustryCategoryTypeRevisionInformation> {

    void updateData(ImportantIndustryCategoryTypeRevisionInformation revisionInformation);
}
