/*
 * Declares compliance company management by area. It resets compliance data under a cascade id,
 * lists area counts as pages with a separate total, gives a count for a single area, and pages the
 * compliance log.
 */
package cn.belrilia.modules.health.compliance.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyQueryParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyCountVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceLogVo;

import com.github.pagehelper.PageInfo;

/**
 * 描述:  合规企业管理
 */
public interface IComplianceCompanyInfoManagerService {

    /**
     * Reset reports its outcome as a ResponseData carrying a String.
     */
    ResponseData<String> resetComplianceData(Long cascadeId, Long userId);

    /**
     * 合规企业按区域统计列表
     *
     * @param jqGridParam 输入参数
     * @param param    查询参数
     * @return 页面填充数据
     */
    PageInfo<ComplianceCompanyCountVo> listCountByArea(JqGridParam jqGridParam, ComplianceCompanyQueryParam param);

    /**
     * Gives the row count for the same query parameters as the paged listing above.
     */
    Long  listCountByAreaCount(ComplianceCompanyQueryParam param);

    /**
     * 按区域统计合规企业
     *
     * @param queryParam 查询参数
     * @return {@link  ComplianceCompanyCountVo}
     */
    ComplianceCompanyCountVo countByArea(ComplianceCompanyQueryParam queryParam);

    PageInfo<ComplianceLogVo> getComplianceLog(JqGridParam jqGridParam, ComplianceCompanyQueryParam queryParam);
}
