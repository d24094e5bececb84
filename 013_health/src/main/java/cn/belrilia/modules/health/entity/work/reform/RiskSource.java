/*
 * Maps one row of risk_source for a cid, with generation and data source codes, a reform item
 * sources string, a scheduled-task update date, and create and update dates.
 */
package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "risk_source")
public class RiskSource implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "generation_source")
    private Byte generationSource;

    /**
     * Kept in its own column, separate from update_date.
     */
    @Column(name = "sch_task_update_date")
    private Date schTaskUpdateDate;

    @Column(name = "data_source")
    private Byte dataSource;

    /**
     * Several sources share one string column; this class sets no separator or format for them.
     */
    @Column(name = "reform_item_sources")
    private String reformItemSources;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "is_valid")
    private Boolean isValid;
}
