/*
 * Holds a company_functional_organization_member_log row recording a change to a member: before
 * and after values as strings, a type byte, an is-base flag, the staff name, and who made the
 * change and when.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "company_functional_organization_member_log")
public class CompanyFunctionalOrganizationMemberLog implements Serializable {
    @Column(name = "is_base")
    private Boolean isBase;
    /**
     * Both sides are free strings, so their format is set by whoever writes the log.
     */
    @Column(name = "before_change")
    private String beforeChange;
    @Column(name = "after_change")
    private String afterChange;
    private Long cid;
    private Byte type;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "member_id")
    private Long memberId;
    @Column(name = "staff_name")
    private String staffName;

    private static final long serialVersionUID = 1L;
}
