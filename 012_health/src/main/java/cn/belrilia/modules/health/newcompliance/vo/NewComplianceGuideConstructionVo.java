/*
 * Carries one guideline record as a serializable bean whose accessors Lombok @Data generates: its
 * area, category type, number, name and comma-separated industry ids.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @ClassName: NewComplianceGuideConstructionVo
 * @Description: 指导准则实体
 */
@Data
public class NewComplianceGuideConstructionVo implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing fields changes it.
     */
    private Long id;
    private Long categoryTypeId;
    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Integer guideNum;
    /**
     *准则名称
     **/
    private String guideName;
    /**
     * 安全行业
     **/
    private String industryCategory;
    /**
     *所属行业 逗号分隔
     **/
    private String industryIds;

}
