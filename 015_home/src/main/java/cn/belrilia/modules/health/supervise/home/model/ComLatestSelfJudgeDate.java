/*
 * Pairs a cid with a java.util.Date, which carries a time of day as well as the date.
 */
package cn.belrilia.modules.health.supervise.home.model;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * A company's latest self-assessment (occupational_self_judge_v308.report_date).
 */
@Data
public class ComLatestSelfJudgeDate implements Serializable {
    private Long cid;
    private Date latestSelfJudgeDate;
}
