package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Search of the self-inspection risk-assessment reports, as SelfjudgeSearchVo searches the
 * self-assessments: every filter is a wrapper type, and null leaves it unset. beginDate and
 * endDate bound the report's last update.
 */
@Data
public class SelfjudgeReportSearchVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private String companyName;

    private Byte status;

    private Byte dataSource;

    private Integer riskLevel;

    private Date beginDate;

    private Date endDate;
}
