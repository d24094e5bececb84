package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_functional_organization_member_log")
public class CompanyFunctionalOrganizationMemberLog implements Serializable {
    @Column(name = "is_base")
    private Boolean isBase;
    @Column(name = "before_change")
    private String beforeChange;
    @Column(name = "after_change")
    private String afterChange;
    private Long cid;
    private Byte type;
    private Long id;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;
}
