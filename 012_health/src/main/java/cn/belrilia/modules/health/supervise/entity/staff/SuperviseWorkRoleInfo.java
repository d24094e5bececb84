/*
 * Describes a job position: its name, the department it belongs to and the harm factor ids it
 * touches, packed into one comma-separated string.
 */
package cn.belrilia.modules.health.supervise.entity.staff;

import java.io.Serializable;

import lombok.Data;

@Data
public class SuperviseWorkRoleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 岗位名称
     */
    private String workName;
    /**
     * 所属部门
     */
    private Long orgId;
    /**
     * 接触的危害因素id，逗号分隔
     */
    private String harmIds;
}
