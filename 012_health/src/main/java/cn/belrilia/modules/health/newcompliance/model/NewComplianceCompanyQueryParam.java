/*
 * Serializable bean carrying the filter, display and ordering options for a company query, with
 * Lombok generating its getters, setters, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.newcompliance.model;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.List;

import lombok.Data;

@Data
public class NewComplianceCompanyQueryParam implements Serializable {
    /**
     * A fixed value lets serialized instances still deserialize after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 5329939283278921822L;

    private Long areaId;
    private Byte areaLevel;
    private String areaName;
    private Long supervisionUnit;
    private List<Byte> status;
    private String gradeSource;
    private Byte grade;
    private Long riskLevel;
    private Byte businessState;
    private List<Long> industryCategoryList;
    private String importantType;
    private List<String> importantTypeList;
    private Boolean unImportantType;
    private Byte reformRemainDateType;
    private LocalDate reformRemainDate;

    private Boolean onlyThisLevel;
    private Integer belongType;

    private List<Byte> dissentingState;
    private String pickupCount3;
    private Integer selfJudgeLevel;
    private String keyword;
    /**
     * Both display flags start as false rather than null, so an unset flag reads as false.
     */
    private Boolean cityShow = false;
    private Boolean areaShow = false;
    private Boolean thisLevel;
    private Integer isFcImportanceCompany;
    private String orderBy;
    private List<String> industries;
    private String queryBak;
    private Byte pilotBatch;
    /**
     * Defaults to DESC when no direction is set; the string is not checked.
     */
    private String sort = "DESC";
    private String grouping;

}
