/*
 * Maps third_org_qualification: a named, typed qualification of an organisation, with a default
 * flag, its file ids held together in one string, a validity flag, and creation and update
 * details.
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
@Table(name = "third_org_qualification")
public class ThirdOrgQualification implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;
    private Long orgId;
    private String name;
    private Integer type;
    private Boolean isDefault;
    private String fileIds;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
