/*
 * Holds a company_functional_organization row: an organization name, type, leading organization
 * and managing department, a director id and name with a telephone, and string columns for an
 * establishment file, an architecture diagram and proof files. Each of those three strings has a
 * transient List<SysFileModel> partner that is not stored and is left for other code to fill.
 */
package cn.belrilia.modules.health.entity.base.company;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "company_functional_organization")
public class CompanyFunctionalOrganization implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    private Long cid;
    @Column(name = "director_name")
    private String directorName;
    private String telephone;
    private Long director;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "create_by")
    private Long createBy;
    /**
     * Persisted form of the file reference; establishFileList is the transient list paired with
     * it.
     */
    @Column(name = "establish_file")
    private String establishFile;
    /**
     * A boxed Boolean, so null means unset and stays distinct from false;
     * mainPersonAsFirstleaderProvefiles sits beside it as a string column.
     */
    @Column(name = "main_person_as_firstleader")
    private Boolean mainPersonAsFirstleader;
    @Column(name = "main_person_as_firstleader_provefiles")
    private String mainPersonAsFirstleaderProvefiles;
    @Transient
    private List<SysFileModel> establishFileList;
    @Column(name = "architecture_diagram")
    private String architectureDiagram;
    @Column(name = "organization_name")
    private String organizationName;
    @Column(name = "leader_organization_name")
    private String leaderOrganizationName;
    @Column(name = "manage_department")
    private String manageDepartment;
    @Column(name = "organization_type")
    private Byte organizationType;
    @Transient
    private List<SysFileModel> architectureDiagramFiles;
    @Transient
    private List<SysFileModel> mainPersonAsFirstleaderProvefilesList;

    private static final long serialVersionUID = 1L;
}
