/*
 * Holds one self-judge result as a plain Lombok data object. It has flat header fields for ids,
 * dates, status, counts and scores, three nested records of the self-judge type, and several lists
 * of term entries. The class has no logic of its own, and whatever builds it fills the fields
 * through the generated setters.
 */
package cn.belrilia.modules.health.entity.base.selfjudge.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroCompanyHsePreventionControlSelfJudge;
import cn.belrilia.modules.health.entity.base.selfjudge.MicroOccupationalSelfJudgeTermV308;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MicroCompanyHsePreventionControlSelfJudgeVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long cid;
    private Date reportDate;
    private Long judgeLevel;
    private String judgeLevelName;

    private Long operatorStaffId;
    private String operatorStaffName;
    /**
     * Only this field carries the framework's desensitization annotation, with the NAME type.
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String selfStaffName;
    private Date selfTime;

    private Long thirdOrgId;
    private String thirdOrgName;

    private Byte status;
    private Byte dataSource;
    private String reportStaff;
    private Long ableMissingItemCount;

    private Long rectifyItemCount;

    private Long year;
    private Byte selfFromYear;
    private Integer totalScore;
    private Double disableMissingTotalScore;
    private Double disableMissingObtainScore;

    /**
     * These three references have no initializer, so each stays null until set.
     */
    private MicroCompanyHsePreventionControlSelfJudge selfJudge;
    private MicroCompanyHsePreventionControlSelfJudge lastYearLatestSelfJudge;
    private MicroCompanyHsePreventionControlSelfJudge lastTimeSelfJudge;

    /**
     * None of the six term lists is initialized here, so callers must handle null as well as
     * empty.
     */
    private List<MicroOccupationalSelfJudgeTermV308> terms;
    private List<MicroOccupationalSelfJudgeTermV308> ableMissingTerms;
    private List<MicroOccupationalSelfJudgeTermV308> rectifyTerms;
    private List<MicroOccupationalSelfJudgeTermV308> lastTimeTerms;
    private List<MicroOccupationalSelfJudgeTermV308> lastYearLatestTerms;
    private Date updateDate;

    private List<MicroOccupationalSelfJudgeTermV308> userUpdateTerms;


}
