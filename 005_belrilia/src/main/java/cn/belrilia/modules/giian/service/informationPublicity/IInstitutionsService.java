/*
 * Declares a service on top of the base service typed on Institutions. Saving takes a model plus a
 * user id, and reading takes no key.
 */
package cn.belrilia.modules.giian.service.informationPublicity;

import cn.belrilia.modules.giian.entity.informationPublicity.Institutions;
import cn.belrilia.modules.giian.model.informationPublicity.InstitutionsModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

/**
 * 机构资质
 */
public interface IInstitutionsService extends IBaseService<Institutions> {

    void saveInstitutions(InstitutionsModel institutionsModel, Long userId);

    Institutions getInstitutionsInformation();

}
