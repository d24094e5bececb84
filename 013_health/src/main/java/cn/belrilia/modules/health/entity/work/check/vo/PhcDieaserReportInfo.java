/*
 * One staff member's disease-report entry, holding check ID, type, result, handling codes, finish
 * and disease flags, and check start time.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PhcDieaserReportInfo implements Serializable {

    private static final long serialVersionUID = -6229097915077230359L;

    private Long staffId;

    private String staffName;

    /**
     * Type, result and handling are Byte codes here, while HHealthCheckInfo holds its matching
     * fields as String.
     */
    private Byte checkType;

    private Byte examResult;

    private Byte dealType;

    private Byte dealStatus;

    private Boolean isFinish;

    private Long checkId;

    private Boolean isDisease;

    private Date beginTime;
}
