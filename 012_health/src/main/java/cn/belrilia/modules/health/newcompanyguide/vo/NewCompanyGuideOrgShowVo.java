/*
 * Serializable Lombok view that repeats the NewCompanyGuideOrgShow fields by the same names and
 * types and adds organization name, credit code, address and contact.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewCompanyGuideOrgShowVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long thirdOrgId;
    private String orgName;
    private String creditCode;
    private String address;
    private String contactName;
    private String contactPhone;
    private String principal;
    private String principalPhone;
    private Byte orgType;
    private Long areaId;
    private Byte isShow;
    private Integer sortNo;
}
