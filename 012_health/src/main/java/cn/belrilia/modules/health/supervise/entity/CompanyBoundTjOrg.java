/*
 * Maps one row of company_bound_tj_org, which pairs a cid with a tj_org_id and adds audit columns
 * and a validity flag. Lombok generates accessors whose setters return the object, so calls can be
 * chained.
 */
package cn.belrilia.modules.health.supervise.entity;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Table(name = "company_bound_tj_org")
public class CompanyBoundTjOrg implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The identity strategy lets the database assign this key on insert rather than the caller.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    @Column(name = "tj_org_id")
    private Long tjOrgId;

    @Column(name = "cid")
    private Long cid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String orgName;

    @Transient
    private String orgAddress;

    @Transient
    private String companyName;

    @Transient
    private String unifiedSocialCc;

    @Transient
    private String companyAreaDetail;

    @Transient
    private Byte businessState;

    @Transient
    private Long areaId;

    @Transient
    private Byte areaLevel;

    @Transient
    private Integer boundNum;

    @Transient
    private String keyWord;

    @Transient
    private String workAddress;

}
