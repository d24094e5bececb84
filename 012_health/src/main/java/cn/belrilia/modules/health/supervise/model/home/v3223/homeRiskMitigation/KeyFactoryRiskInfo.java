package cn.belrilia.modules.health.supervise.model.home.v3223.homeRiskMitigation;

import java.io.Serializable;

import lombok.Data;

/**
 * 重点企业风险信息
 *
 */
@Data
public class KeyFactoryRiskInfo implements Serializable {

    /**
     * 企业画像完成数量
     */
    private Integer portraitCompanyNum = 0;

    /**
     * 存在风险企业数量
     */
    private Integer existRiskCompanyNum = 0;

    /**
     * 不存在风险企业数量
     */
    private Integer noRiskCompanyNum = 0;

    /**
     * 未来3个月存在风险企业数量
     */
    private Integer future3MonthExistRiskCompanyNum = 0;

    /**
     * 未化解企业数量
     */
    private Integer noResolveCompanyNum = 0;

    /**
     * 已化解企业数量
     */
    private Integer resolveCompanyNum = 0;

    /**
     * 风险化解率
     */
    private String defuseRate;

    /**
     * 检测企业数量
     */
    private Integer detectionCompanyNum = 0;

    /**
     * 检测已化解企业数量
     */
    private Integer detectionResolvedCompanyNum = 0;

    /**
     * 检测化解率
     */
    private String detectionResolveRate;

    /**
     * 体检企业数量
     */
    private Integer phyCheckCompanyNum = 0;

    /**
     * 体检已化解企业数量
     */
    private Integer phyCheckResolvedCompanyNum = 0;

    /**
     * 体检化解率
     */
    private String phyCheckResolveRate;

}
