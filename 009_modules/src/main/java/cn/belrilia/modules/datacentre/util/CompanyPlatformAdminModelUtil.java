/*
 * Converts admin-side models into entities by creating a fresh target instance and copying
 * matching properties onto it; a null model gives null.
 */
package cn.belrilia.modules.datacentre.util;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.entity.CompanyGovern;
import cn.belrilia.modules.datacentre.entity.CompanySupervise;
import cn.belrilia.modules.datacentre.entity.platform.CompanyPlatform;
import cn.belrilia.modules.datacentre.entity.platformAdmin.CompanyPlatformAdmin;
import cn.belrilia.modules.datacentre.model.CompanyGovernModel;
import cn.belrilia.modules.datacentre.model.platform.CompanyPlatformModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyBaseModel;
import cn.belrilia.modules.datacentre.model.platformAdmin.CompanyPlatformAdminModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;

import org.springframework.beans.BeanUtils;

/**
 * 运营后台企业模型转实体，模型为空时返回空
 */
public class CompanyPlatformAdminModelUtil {

    public static Company transformToCompany(CompanyBaseModel model) {
        return copy(model, Company.class);
    }

    public static CompanyGovern transformToCompanyGovern(CompanyGovernModel model) {
        return copy(model, CompanyGovern.class);
    }

    public static CompanyPlatform transformToCompanyPlatform(CompanyPlatformModel model) {
        return copy(model, CompanyPlatform.class);
    }

    public static CompanyPlatformAdmin transformToCompanyPlatformAdmin(CompanyPlatformAdminModel model) {
        return copy(model, CompanyPlatformAdmin.class);
    }

    public static CompanySupervise transformToCompanySupervise(CompanySuperviseModel model) {
        return copy(model, CompanySupervise.class);
    }

    /**
     * `copyProperties` copies properties that share a name and have an assignable type. Entity
     * properties with no match keep their constructor defaults. `instantiateClass` needs a usable
     * no-argument constructor on the target type.
     */
    private static <T> T copy(Object model, Class<T> type) {
        if (model == null) {
            return null;
        }
        T entity = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(model, entity);
        return entity;
    }
}
