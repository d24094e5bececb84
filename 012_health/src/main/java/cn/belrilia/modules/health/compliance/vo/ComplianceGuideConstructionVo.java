package cn.belrilia.modules.health.compliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 指南建设
 */
@Data
public class ComplianceGuideConstructionVo implements Serializable {

    /**
     * 主键id
     */
    private Long id;
    /**
     * 区域ID
     */
    private Long areaId;
    /**
     * 区域级别
     */
    private Byte areaLevel;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 指南数量
     */
    private Integer guideNum;
    /**
     * 指南名称
     */
    private String guideName;
    /**
     * 行业类别
     */
    private String industryCategory;

}
