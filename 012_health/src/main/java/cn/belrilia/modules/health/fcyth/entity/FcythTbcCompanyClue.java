/*
 * Maps one row of the fcyth_tbc_company_clue table to a Java object through Jakarta Persistence
 * annotations, with Lombok generating its accessors. Three transient fields carry extra values
 * alongside the row without being stored.
 */
package cn.belrilia.modules.health.fcyth.entity;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serial;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok builds getters, setters, equals, hashCode and toString from every field, transient ones
 * included, and chained setters return this so calls can be strung together.
 */
@Data
@Accessors(chain = true)
@Table(name = "fcyth_tbc_company_clue")
public class FcythTbcCompanyClue implements Serializable {

    @Serial
    private static final long serialVersionUID = 603911170041869005L;

    /**
     * Under the IDENTITY strategy the id stays null until the database assigns it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    @Column(name = "id")
    private Long id;

    @Column(name = "tbc_company_id")
    private Long tbcCompanyId;

    @Column(name = "cid")
    private Long cid;

    @Column(name = "clue_type")
    private Integer clueType;

    @Column(name = "push_time")
    private Date pushTime;

    @Column(name = "fc_check_date")
    private Date fcCheckDate;

    @Column(name = "fc_check_id")
    private Long fcCheckId;

    @Column(name = "check_date")
    private Date checkDate;

    /**
     * Boolean wrappers here allow null as a third state besides true and false.
     */
    @Column(name = "check_valid")
    private Boolean checkValid;

    @Column(name = "phy_date")
    private Date phyDate;

    @Column(name = "phy_valid")
    private Boolean phyValid;

    @Column(name = "state")
    private Integer state;

    /** 输入人 */
    @Column(name = "commit_name")
    private String commitName;
    /** 输入理由*/
    @Column(name = "commit_reason")
    private String commitReason;
    @Column(name = "commit_file")
    private String commitFile;

    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Transient fields are skipped by the persistence mapping, so they hold values only for the
     * lifetime of the object.
     */
    @Transient
    private List<SysFileModel> commitFileList;
    @Transient
    private List<Long> tbcCompanyIdList;
    /**
     * Starts as false on each new instance, while every other instance field starts null.
     */
    @Transient
    private Boolean isDetailMore = false;

}
