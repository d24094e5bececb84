/*
 * Implementations need only saveOrUpdateNewCompany; preHandle defaults to returning true and
 * afterCompletion to doing nothing.
 */
package cn.belrilia.modules.health.supervise.service.company;

import cn.belrilia.modules.datacentre.model.NewCompanyContent;

public interface INewCompanyService {

    default boolean preHandle(NewCompanyContent newCompanyContent) throws Exception {
        return true;
    }

    NewCompanyContent saveOrUpdateNewCompany(NewCompanyContent newCompanyContent) throws Exception;

    default void afterCompletion(NewCompanyContent newCompanyContent) throws Exception {

    }

}
