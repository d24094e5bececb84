/*
 * One change to a compliance score, with the score and the change amount both kept as text, a
 * status and an update time.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class NewComplianceScoreChangeRecordVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String complianceScore;
    private Integer status;
    private String changeScore;
    private Date updateDate;
}
