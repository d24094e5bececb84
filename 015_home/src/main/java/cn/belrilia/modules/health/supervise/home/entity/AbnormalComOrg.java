/*
 * Carries one entry of a combined list of flagged companies and organizations, with type telling
 * which source id and name come from. It has no table mapping, and it holds display-name lists
 * beside the raw id strings.
 */
package cn.belrilia.modules.health.supervise.home.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AbnormalComOrg implements Serializable {

    /**
     * 0: abnormal-com
     * 1: org
     */
    private Integer type;

    private Long id;

    private String name;
    /**
     * 问题描述
     */
    private String descMsg;

    /**
     * 1: 正常
     * 2: 接害
     * 3: 复检
     */
    private Integer abnormalType;

    /**
     * 工作地址
     */
    private String workAddress;

    /**
     * 0:总部
     * 1:分支机构
     */
    private Integer orgType;

    /**
     * 作业岗位表ids
     */
    private String projectIds;

    /**
     * 单位必检工种HAI项目ID集合
     */
    private String checkFactorIds;

    /**
     * Display names for checkFactorIds, kept as a list while the ids stay one string.
     */
    private List<String> checkFactorNames;

    /**
     * 检项ids
     */
    private String examFactorIds;

    /**
     * Display names for examFactorIds.
     */
    private List<String> examFactorNames;
}
