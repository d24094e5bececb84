/*
 * Declares compliance management operations outside the generic base service: resetting compliance
 * data for an apply id, counting companies by area as a page, a total or one summary, and paging
 * compliance logs.
 */
package cn.belrilia.modules.health.newcompliance.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyQueryParam;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyCountVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceLogVo;

import com.github.pagehelper.PageInfo;

public interface INewComplianceCompanyInfoManagerService {

    /**
     * Takes an apply id and an operator id and returns a ResponseData carrying a String payload.
     */
    ResponseData<String> resetComplianceData(Long applyId,Long operator);
     PageInfo<NewComplianceCompanyCountVo> listCountByArea(JqGridParam jqGridParam, NewComplianceCompanyQueryParam queryParam);
     Long listCountByAreaCount(NewComplianceCompanyQueryParam queryParam);

     NewComplianceCompanyCountVo countByArea(NewComplianceCompanyQueryParam queryParam);

    PageInfo<NewComplianceLogVo> getComplianceLog(JqGridParam page, NewComplianceCompanyQueryParam param);
}
