/*
 * No fields, so Lombok's equals finds every pair of instances equal.
 */
package cn.belrilia.modules.platform.healthcheck.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class HealthCenterReportSummary implements Serializable {
    private static final long serialVersionUID = 1L;
}
