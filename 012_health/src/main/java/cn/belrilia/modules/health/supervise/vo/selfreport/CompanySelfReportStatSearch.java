/*
 * Carries the filters for company self-report statistics: area, name, industry, scale, register
 * type, risk class and result level. Each filter is an object type, so a field left null can be
 * told apart from a zero id.
 */
package cn.belrilia.modules.health.supervise.vo.selfreport;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanySelfReportStatSearch implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 行政区域id：该区域及其下级区域的企业
     */
    private Long areaId;

    /**
     * 企业名称（模糊）
     */
    private String companyName;

    /**
     * 行业分类
     */
    private Long industryCategory;

    /**
     * 企业规模
     */
    private Long scale;

    /**
     * 企业类型
     */
    private Long registerType;

    /**
     * 职业病危害风险类别
     */
    private Long occupationalRiskClassify;

    /**
     * 自评结果等级
     */
    private Long judgeResultLevel;
}
