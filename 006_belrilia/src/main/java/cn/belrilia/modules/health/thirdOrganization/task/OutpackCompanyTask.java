/*
 * Spring component whose single method forwards to the injected service to update existing outpack
 * companies; it keeps no state of its own.
 */
package cn.belrilia.modules.health.thirdOrganization.task;

import cn.belrilia.modules.health.thirdOrganization.service.outpackcompany.IOutpackCompanyService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 对已存在的外包商进行更新
 */
@Component
public class OutpackCompanyTask {

    @Autowired
    private IOutpackCompanyService outpackCompanyService;

    public void doTask() {
        // Exceptions from the service reach the caller unhandled.
        outpackCompanyService.updateExistOutpackCompany();
    }
}
