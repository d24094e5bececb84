/*
 * Maps one row of no_exist_harm, recording a harm name against an hcId and cid, with audit columns
 * for who created and updated the row and when.
 */
package cn.belrilia.modules.health.entity.work.hccheckplan;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "no_exist_harm")
public class NoExistHarm implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "harm_name")
    private String harmName;

    @Column(name = "hc_id")
    private Long hcId;

    /**
     * Free-text row_flag column; this class sets no value or format for it.
     */
    @Column(name = "row_flag")
    private String rowFlag;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;
}
