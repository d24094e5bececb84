/*
 * Maps one row of new_company_guide_org_show: display settings for a third-party organization in
 * an area, with show flag, org type, sort number, principal and phone.
 */
package cn.belrilia.modules.health.newcompanyguide.entity;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "new_company_guide_org_show")
public class NewCompanyGuideOrgShow implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    /**
     * A Byte rather than a Boolean, so it can hold codes beyond 0 and 1 and is tested by comparing
     * numbers such as (byte) 1.
     */
    private Byte isShow;
    private Long areaId;
    private Long thirdOrgId;
    private Byte orgType;
    private Integer sortNo;
    private String principal;
    private String principalPhone;
    private Long createBy;
    private Date createDate;
    private Long updatedBy;
    private Date updateDate;
    private Boolean isValid;
}
