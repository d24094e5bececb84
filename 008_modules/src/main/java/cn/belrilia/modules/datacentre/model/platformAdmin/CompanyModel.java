/*
 * Gathers everything the operations backend shows for one company by nesting the base,
 * declaration, platform, platform admin and supervision models. Each part is a separate object and
 * stays null until it is set.
 */
package cn.belrilia.modules.datacentre.model.platformAdmin;

import cn.belrilia.modules.datacentre.model.CompanyGovernModel;
import cn.belrilia.modules.datacentre.model.platform.CompanyPlatformModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;

import java.io.Serializable;

import lombok.Data;

/**
 * 运营后台的企业全部信息
 */
@Data
public class CompanyModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private CompanyBaseModel companyBaseModel;
    private CompanyGovernModel companyGovernModel;
    private CompanyPlatformModel companyPlatformModel;
    private CompanyPlatformAdminModel companyPlatformAdminModel;
    private CompanySuperviseModel companySuperviseModel;
}
