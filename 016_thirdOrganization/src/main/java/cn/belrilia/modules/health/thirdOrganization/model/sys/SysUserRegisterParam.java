/*
 * Registration input: organisation id, name and credit code, contact and legal-person names and
 * phones, area id, address, password and email, all nullable.
 */
package cn.belrilia.modules.health.thirdOrganization.model.sys;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysUserRegisterParam implements Serializable {
    private Long orgId;
    private String orgName;
    private String creditCode;
    private String contactName;
    private String contactPhone;
    private String legalPerson;
    private String legalPersonPhone;
    private Long areaId;
    private String address;
    private String password;
    private String email;
}
