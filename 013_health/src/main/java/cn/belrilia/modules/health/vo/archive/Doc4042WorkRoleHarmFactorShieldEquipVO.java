/*
 * Row data for one work role: its organisation, work name, harm-factor names, and protective
 * equipment, held as strings.
 */
package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;

import lombok.Data;

@Data
public class Doc4042WorkRoleHarmFactorShieldEquipVO implements Serializable {
    private static final long serialVersionUID = -9045840292174135063L;

    private String orgName;
    private String workName;
    private String harmFactorNames;
    private String protectiveEquipments;
}
