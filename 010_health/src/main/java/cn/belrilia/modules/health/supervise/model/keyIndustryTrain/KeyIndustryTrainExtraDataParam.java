/*
 * Serializable holder for the upper supervising department's area id, inspecting department id and
 * name, and inspector id and name.
 */
package cn.belrilia.modules.health.supervise.model.keyIndustryTrain;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok derives the getters, setters and equality from these fields.
 */
@Data
public class KeyIndustryTrainExtraDataParam implements Serializable {

    /**
     * 上级监管部门:区域id
     */
    private Long subAreaId;

    /**
     * 上级监管部门:点验部门id
     */
    private Long subOrgId;

    /**
     * 上级监管部门:点验部门名称
     */
    private String subOrgName;

    /**
     * 上级监管部门:点验人id
     */
    private Long subPersonId;

    /**
     * 上级监管部门:点验人姓名
     */
    private String subPersonName;
}
