/*
 * Holds one work type's name, headcount and comma-free-form area id string; subclasses add area,
 * shield and device detail.
 */
package cn.belrilia.modules.health.vo.base.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 区域工种实体
 */
@Data
public class AreaWorkInfo implements Serializable {
    /**
     * 工种id
     */
    private Long workId;
    /**
     * 工种名称
     */
    private String workName;
    /**
     * 人数
     */
    private Long num;
    /**
     * 区域ids
     */
    private String areaIds;
    private Long thirdNum;
    private Long comNum;

}
