/*
 * Row of the trusteeship_info table held as a Lombok @Data bean, so every field gets a getter and
 * setter, and equals, hashCode and toString cover all fields. Fields without @Column map under
 * their own names by default JPA naming. The three counters start at zero and fileStr is kept out
 * of the mapping.
 */
package cn.belrilia.modules.health.entity.work.trusteeship;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "trusteeship_info")
public class TrusteeshipInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is null on a new object and is filled in by the persistence layer under the IDENTITY
     * strategy.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    private Integer year;

    private Integer quarter;

    @Column(name = "company_name")
    private String companyName;

    @Column(name = "trusteeship_org_id")
    private Long trusteeshipOrgId;

    @Column(name = "to_reform_num")
    private Integer toReformNum;

    @Column(name = "to_acceptance_num")
    private Integer toAcceptanceNum;

    private Byte status;

    @Column(name = "org_name")
    private String orgName;

    @Column(name = "check_person")
    private String checkPerson;

    private String description;

    @Column(name = "check_time")
    private Date checkTime;

    private String result;

    private String telephone;

    private String contacts;

    /**
     * These three counters start at 0 instead of null when the object is built with new, so adding
     * to them or summing them needs no null check until a setter puts null in.
     */
    @Column(name = "un_check_num")
    private Integer unCheckNum = 0;

    @Column(name = "un_conformity_num")
    private Integer unConformityNum = 0;

    @Column(name = "reasonable_num")
    private Integer reasonableNum = 0;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "create_date")
    private Date createDate;

    @Transient
    private String fileStr;
}
