/*
 * Saves company models either one at a time or as a list, and each call also takes the id of the
 * acting user.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;

import java.util.List;

public interface ICompanyProvideByDyService {
    void saveCompanyDyByOne(CompanySuperviseModel companyDy, Long userId);

    void saveCompanyDyByList(List<CompanySuperviseModel> model, Long userId);
}
