/*
 * Holds one company's risk-prospect summary: per area, mostly a status string paired with its
 * first-warning time, plus an unresolved-risk count and status lists, with accessors generated by
 * Lombok.
 */
package cn.belrilia.modules.health.entity.work.reform.vo;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this because chain is true, so calls like setId(1L).setName(name) can be chained.
 */
@Data
@Accessors(chain = true)
public class CompanyRiskProspectVo implements Serializable {

    private Long id;

    private String declareStatus;

    private String physicalExaminationStatus;

    private LocalDateTime physicalExaminationFirstWaringTime;

    private String checkStatus;

    private LocalDateTime checkFirstWaringTime;

    private String trainingStatus;

    private LocalDateTime trainingFirstWaringTime;

    private String threeSimultaneousStatus;

    private LocalDateTime threeSimultaneousFirstWaringTime;

    private String protectEquipStatus;

    private LocalDateTime protectEquipFirstWaringTime;

    private String warnSignStatus;

    private LocalDateTime warnSignFirstWaringTime;

    private String healthManageFilesStatus;

    private LocalDateTime healthManageFilesFirstWaringTime;

    /**
     * Unlike most areas here, jjcb, jjz and yszyb have no paired first-warning time.
     */
    private String jjcbStatus;

    private String jjzStatus;

    private String yszybStatus;

    private String personDoseStatus;

    private LocalDateTime personDoseFirstWaringTime;

    /**
     * Boxed Integer, so it stays null when unset rather than defaulting to zero.
     */
    private Integer unresolvedRisk;

    private String name;

    private String companyAreaName;

    /**
     * Each list holds several status strings for one area, beside that area's single status field.
     */
    private List<String> threeSimultaneousAllStatusList;

    private List<String> jjcbAllStatusList;

    private List<String> jjzAllStatusList;

    private List<String> yszybAllStatusList;

    private List<String> personDoseAllStatusList;
}
