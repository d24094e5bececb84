/*
 * Serializable summary for one area, pairing its id and name with five counts, with accessors,
 * equals, hashCode and toString generated by Lombok @Data.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * @description VO: 新企业指导待办列表（按区域汇总）
 */
@Data
public class NewCompanyGuideTodoListVo implements Serializable {

    private Long areaId;
    private String areaName;

    /**
     * Counts start at zero, not null, so an area with nothing counted still reports 0 for each.
     */
    private Integer unConfirmedCompanyNum = 0;

    private Integer noSendCompanyNum = 0;

    private Integer trainRiskNum = 0;

    private Integer protectRiskNum = 0;

    private Integer warningSignsRiskNum = 0;
}
