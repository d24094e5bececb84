/*
 * Exposes the batch insert of company base change info as a Dubbo service, handing each call's
 * list straight to the injected local service with no checks or changes of its own.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.companyBaseChangeInfo.CompanyBaseChangeInfoAddParam;
import cn.belrilia.modules.datacentre.service.ICompanyBaseChangeInfoService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class CompanyBaseChangeInfoProviderServiceImpl implements ICompanyBaseChangeInfoProviderService {

    @Autowired
    private ICompanyBaseChangeInfoService companyBaseChangeInfoService;

    @Override
    public void batchAddChangeInfo(List<CompanyBaseChangeInfoAddParam> list) {
        companyBaseChangeInfoService.batchAddChangeInfo(list);
    }
}
