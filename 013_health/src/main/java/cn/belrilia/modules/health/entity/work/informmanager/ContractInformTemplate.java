/*
 * Maps one row of contract_inform_template: a work name, an org id and inform work id, harm factor
 * names joined in one string, and the creator, updater and validity columns.
 */
package cn.belrilia.modules.health.entity.work.informmanager;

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
@Table(name = "contract_inform_template")
public class ContractInformTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "work_name")
    private String workName;

    /**
     * Stores the updater's name as text next to the numeric update_by id; nothing in this class
     * keeps the two in step.
     */
    @Column(name = "up_dator_name")
    private String upDatorName;

    @Column(name = "inform_work_id")
    private Long informWorkId;

    @Column(name = "org_id")
    private Long orgId;

    @Column(name = "harm_factor_names")
    private String harmFactorNames;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    /**
     * Transient search input, so it is never written to the table.
     */
    @Transient
    private String searchKey;
}
