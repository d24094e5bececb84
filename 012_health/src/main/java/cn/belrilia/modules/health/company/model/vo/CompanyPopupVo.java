/*
 * Carries the content of a company popup as four sections, each pairing a Boolean display flag
 * with its data: industry categories, online risk findings, a single new compliance notice record,
 * and company tips.
 */
package cn.belrilia.modules.health.company.model.vo;

import cn.belrilia.modules.health.company.model.CategoryInfo;
import cn.belrilia.modules.health.entity.work.reform.vo.CompanyTipsVo;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CompanyPopupVo implements Serializable {

    /**
     * 是否展示行业分类信息
     */
    private Boolean categoryDisplay;

    /**
     * 行业分类信息
     */
    private List<CategoryInfo> categoryDetails;

    /**
     * 是否展示线上排查风险
     */
    private Boolean riskDisplay;
    /**
     * 线上排查风险
     */
    private List<RiskListItemDataVo> riskDetails;

    // 新通知书
    /**
     * 是否展示新通知书
     */
    private Boolean complianceDisplay;

    /**
     * 新通知书
     */
    private NewComplianceCompanyInfo compliance;

    /**
     * 是否展示企业信息
     */
    private Boolean companyTipsDisplay;

    /**
     * 企业信息
     */
    private List<CompanyTipsVo> companyTips;

}
