/*
 * Maps third_org_logout: an organisation's logout for an area and company, with the logout flag
 * and time, a validity flag, and who created and last updated the row and when.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
@Table(name = "third_org_logout")
public class ThirdOrgLogout implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long orgId;
    private Long areaId;
    private Long cid;
    private Boolean logout;
    private Date logoutTime;
    private Boolean isValid;
    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
}
