/*
 * Extends the generic FcythTbcCompany service with state updates over lists of company ids and
 * with two lookups whose names carry TYPE3.
 */
package cn.belrilia.modules.health.fcyth.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.fcyth.entity.FcythTbcCompany;

import java.util.List;

/**
 * @ClassName IFcythTbcCompanyService
 * @Description 非疑则企业统计线索流程
 */
public interface IFcythTbcCompanyService extends IBaseService<FcythTbcCompany> {

    void updateState(List<Long> companyIds, Integer state, Long userId);

    /**
     * Overloads updateState: this form omits the user id and returns an int, while the
     * three-argument form returns void.
     */
    int updateState(List<Long> companyIds, Integer state);

    List<Long> selectTYPE3Company(Long tbcId);

    boolean isTYPE3FcCompany(Long companyId);
}
