/*
 * Extends HarmfactorArea with display fields; Lombok @Data adds their accessors, and its generated
 * equals and hashCode compare only these fields without calling the superclass versions.
 */
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;

import lombok.Data;

/**
 * <p>Description: 有害因素岗位车间Vo</p>
 *
 */
@Data
public class HarmfactorAreaVo extends HarmfactorArea {

    private static final long serialVersionUID = 1L;

    // 岗位名称
    private String areaName;
    // 岗位有害因素
    private String harmName;
    // 有害因素来源
    private String harmSource;
    // 所属检测计划
    private String checkplanids;
    // 备注
    private String remark;
    // 历史记录数
    private Integer hisnum;
}
