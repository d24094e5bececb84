/*
 * Holds a company_organization row as one node of an organization tree linked by pid, with a tree
 * path, level, order number, code and staff count. The transient children and staffWorkRoleList
 * start as empty lists, so callers can add to them at once, and neither is stored.
 */
package cn.belrilia.modules.health.entity.base.company;

import cn.belrilia.modules.health.entity.base.staff.StaffWorkRole;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "company_organization")
public class CompanyOrganization implements Serializable {
    @Column(name = "new_add")
    private Boolean newAdd;
    private Long cid;
    @Column(name = "data_source")
    private Byte dataSource;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Byte level;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "organization_name")
    private String organizationName;
    /**
     * A stored path string; nothing here keeps it in step with pid.
     */
    @Column(name = "tree_path")
    private String treePath;
    @Column(name = "order_num")
    private Integer orderNum;
    private Long pid;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "create_by")
    private Long createBy;
    @Transient
    private List<CompanyOrganization> children = new ArrayList<>();
    @Column(name = "staff_count")
    private Integer staffCount;
    @Transient
    private List<StaffWorkRole> staffWorkRoleList = new ArrayList<>();
    private String code;

    private static final long serialVersionUID = 1L;
}
