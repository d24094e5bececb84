/*
 * Serializable record of required and trained hours for a year, role and training type, with
 * BigDecimal amounts; Lombok @Data adds accessors.
 */
package cn.belrilia.modules.eduTraining.model.video;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class SummaryVideoMemberModel implements Serializable {

    private static final long serialVersionUID = -555727483452100740L;

    private Integer trainingYear;

    private Byte role;

    private Byte trainingType;

    private BigDecimal requireHour;

    private BigDecimal trainedHour;
}
