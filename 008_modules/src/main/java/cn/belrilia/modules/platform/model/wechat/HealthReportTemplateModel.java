/*
 * Serializable holder of report fields, with accessors, equals, hashCode and toString generated by
 * Lombok's @Data.
 */
package cn.belrilia.modules.platform.model.wechat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class HealthReportTemplateModel implements Serializable {
    private static final long serialVersionUID = 1757508704166473531L;

    private String reportNo;

    private String idcard;

    private String mobile;

    private Date reportDate;

    private String reportFullname;

    /**
     * A primitive int, so it is 0 when never set, while the other fields stay null.
     */
    private int exceptionCount;

    private String goJumpUrl;

}
