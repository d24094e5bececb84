/*
 * Declares a service over revision-information records for category types, adding a by-id change
 * lookup and an update to the operations inherited from IBaseService.
 */
package cn.belrilia.modules.health.supervise.service.importantIndustryCategory;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.sysparam.ImportantIndustryCategoryTypeRevisionInformation;

import java.util.List;

/**
 * <p>
 *   服务类
 * </p>
 */
public interface IImportantIndustryCategoryTypeRevisionInformationService extends IBaseService<ImportantIndustryCategoryTypeRevisionInformation> {
    List<ImportantIndustryCategoryTypeRevisionInformation> getChangeInfo(Long id);

    void updateData(ImportantIndustryCategoryTypeRevisionInformation criterion);
}
