/*
 * Exposes company saving as a Dubbo service in the "outer" group and forwards each call unchanged
 * to one of two injected INewCompanyService beans: saveOutNewCompany goes to the bean qualified
 * "newCompanyOuterService", and saveZybNewCompany goes to the bean qualified
 * "newCompanyProvideZybService".
 */
package cn.belrilia.modules.health.supervise.service.company.impl.newcompany.provider;

import cn.belrilia.modules.datacentre.model.NewCompanyContent;
import cn.belrilia.modules.datacentre.provider.INewCompanyProvideService;
import cn.belrilia.modules.health.supervise.service.company.INewCompanyService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@DubboService(group = "outer")
public class NewCompanyProvideOuterService implements INewCompanyProvideService {

    /**
     * Both fields have the same interface type, so only the qualifier decides which implementation
     * each save method reaches.
     */
    @Autowired
    @Qualifier("newCompanyOuterService")
    INewCompanyService newCompanyOuterService;

    @Autowired
    @Qualifier("newCompanyProvideZybService")
    INewCompanyService newCompanyProvideZybService;



    @Override
    public NewCompanyContent saveOutNewCompany(NewCompanyContent param) throws Exception {
        return newCompanyOuterService.saveOrUpdateNewCompany(param);
    }

    @Override
    public NewCompanyContent saveZybNewCompany(NewCompanyContent param) throws Exception {
        return newCompanyProvideZybService.saveOrUpdateNewCompany(param);
    }
}
