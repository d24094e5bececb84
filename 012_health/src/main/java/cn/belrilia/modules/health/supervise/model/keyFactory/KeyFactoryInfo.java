/*
 * Serializable holder grouping company data, risk grading and detail data; detailInfo is typed
 * Object, so readers must cast it.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import java.io.Serializable;

import lombok.Data;

@Data
public class KeyFactoryInfo implements Serializable {

    // 企业基本信息
    private CompanyInfo companyInfo;

    // 风险分级信息
    private RiskInfo riskInfo;

    // 明细信息
    private Object detailInfo;

}
