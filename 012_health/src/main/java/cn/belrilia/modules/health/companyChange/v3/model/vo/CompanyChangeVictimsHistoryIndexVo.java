package cn.belrilia.modules.health.companyChange.v3.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 历史受害人数索引
 */
@Data
public class CompanyChangeVictimsHistoryIndexVo implements Serializable {
    /**
     * 地区名称
     */
    private String areaName;

    /**
     * 下级机构ID
     */
    private Long subOrgId;

    /**
     * 下级机构名称
     */
    private String subOrgName;
    /**
     * 年份
     */
    private Integer year;
}
