/*
 * Row data for one work role: its organisation, work name, harm-factor names as one string, and
 * how many users it has.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;

import lombok.Data;

@Data
public class Doc4041WorkRoleHarmFactorShieldEquipVO implements Serializable {
    private static final long serialVersionUID = -3042076412677262566L;

    private String orgName;
    private String workName;
    private String harmFactorNames;
    private Integer workRoleUserCount;
}
