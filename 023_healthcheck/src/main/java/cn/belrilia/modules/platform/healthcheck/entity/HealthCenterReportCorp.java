/*
 * Maps a row of p_health_center_report_corp, linking one health report to a corporation id with a
 * validity flag.
 */
package cn.belrilia.modules.platform.healthcheck.entity;

import java.io.Serializable;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;

/**
 * 体检报告企业授权关联信息
 *
 */
@Data
@Table(name = "p_health_center_report_corp")
public class HealthCenterReportCorp implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * As the primary key, the report id allows at most one corporation row per report.
     */
    @Id
    @Column(name = "health_center_report_id")
    private Long healthCenterReportId;

    private Long corpId;

    private Boolean isValid;

}
