/*
 * Serializable pair of an id and a display name standing for either a department or a work item;
 * Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.health.entity.work.statisticalQuery;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeptOrWork implements Serializable{
    private static final long serialVersionUID = 4923454429260118307L;

    /**
     * 部门id或作业id
     */
    private Long deptOrWorkId;
    /**
     * 部门名称或作业名称
     */
    private String deptOrWorkName;
}
