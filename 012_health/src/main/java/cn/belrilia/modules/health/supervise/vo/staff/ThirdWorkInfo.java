/*
 * Holds a staff member's job name and the id of the department it belongs to.
 */
package cn.belrilia.modules.health.supervise.vo.staff;

import java.io.Serializable;

import lombok.Data;

@Data
public class ThirdWorkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String workName;
    private Long orgId;
}
