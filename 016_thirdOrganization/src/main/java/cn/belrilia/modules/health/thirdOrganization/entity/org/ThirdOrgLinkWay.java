/*
 * Maps third_org_link_way: a contact person and phone number of a third-party organisation for one
 * area, with a validity flag and the creating user.
 */
package cn.belrilia.modules.health.thirdOrganization.entity.org;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import java.io.Serializable;
import lombok.Data;

@Data
@Table(name = "third_org_link_way")
public class ThirdOrgLinkWay implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long thirdOrgId;
    private Long areaId;
    private String areaName;
    private String linkMan;
    private String linkTel;
    private Boolean isValid;
    private Long createBy;
}
