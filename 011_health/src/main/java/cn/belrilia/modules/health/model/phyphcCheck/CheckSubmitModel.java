/*
 * Submission of one check: examining org, work name and address, date range, body check type,
 * recheck flag, expected head count, actual and entrusting employers, items, report file id, and
 * isSubmit.
 */
package cn.belrilia.modules.health.model.phyphcCheck;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class CheckSubmitModel implements Serializable {
    private Long checkId;
    private Long orgId;
    private String orgName;
    private String checkWorkName;
    private String checkAddress;
    private Date checkDateBegin;
    private Date checkDateEnd;
    private Integer bodyCheckType;
    private Boolean isRecheck;
    private Integer numberOfShouldCheck;
    private Long actualEmployerId;
    private String actualEmployerCreditCode;
    private Long entrustEmployerId;
    private String checkItems;
    private Long checkReportFileId;
    private Boolean isSubmit;
}
