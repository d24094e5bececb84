/*
 * Saves new-company content that arrives from two outside sources and returns a NewCompanyContent
 * for each. Both methods declare that they throw Exception, so callers must handle any checked
 * failure.
 */
package cn.belrilia.modules.datacentre.provider;

import cn.belrilia.modules.datacentre.model.NewCompanyContent;

public interface INewCompanyProvideService {
    /**
     * 接保存第三方新企监新isv列表
     * @param content
     * @return
     */
    NewCompanyContent saveOutNewCompany(NewCompanyContent content) throws Exception;

        /**
         * 保存政便宝新企信息
         *
         * @param zybNewCompanyContent
         */
    NewCompanyContent saveZybNewCompany(NewCompanyContent zybNewCompanyContent) throws Exception;

}
