/*
 * Serializable risk report mapped to the bx_risk_report table, holding the device, risk type,
 * station, find time, abnormal factor reading and audit fields. Two file models are carried
 * alongside it but kept outside the table mapping.
 */
package cn.belrilia.modules.health.bx.entity;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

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

/**
 * Chained accessors make each Lombok setter return this, so several fields can be set in one
 * expression.
 */
@Data
@Accessors(chain = true)
@Table(name = "bx_risk_report")
public class BxRiskReport implements Serializable {

    private static final long serialVersionUID = -41409671529980002L;

    /**
     * The IDENTITY strategy leaves the key for the database to assign on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 风险类型
     */
    private Byte riskType;
    private String installStation;
    private Date findTime;
    /**
     * Backticks quote the column name because DESCRIBE is a MySQL keyword; unquoted, the generated
     * SQL would not parse.
     */
    @Column(name = "`describe`")
    private String describe;

    /**
     * 异常因子id
     */
    private Long factorId;

    /**
     * 异常因子名称
     */
    private String factorName;
    private Double factorValue;
    private String viewRecord;
    private Long viewRecordId;
    private String backgroud;
    private Long backgroudId;
    private Boolean isValid;
    private Date createDate;
    private Long createBy;
    private Date updateDate;
    private Long updateBy;

    /**
     * Transient fields are left out of the table mapping, so they are never read from or written
     * to the row.
     */
    @Transient
    private SysFileModel viewRecordFile;

    @Transient
    private SysFileModel backgroudFile;
}
