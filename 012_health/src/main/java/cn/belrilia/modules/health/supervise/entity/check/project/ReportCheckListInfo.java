/*
 * Carries one row of a check-report listing for serialization, with Lombok generating accessors,
 * equality and toString; the two display names are not stored inputs but are rebuilt from their
 * codes whenever their getters run.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.supervise.enums.CheckReportStateEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class ReportCheckListInfo implements Serializable {
    private Long id;

    private Long hospital;

    private String workName;

    private String hospitalName;

    private String companyName;

    private List<CompanySuperviseModel> employerName;

    private Byte companyType;

    private String checkTypes;

    private String checkTypeName;
    private String checkDate;

    /**
     * The three counts start at zero, not null, so a row with no matching records still reads as
     * 0.
     */
    private Integer checkStaffs = 0;


    private Integer sds = 0;


    private Integer ocs = 0;


    private String feedBackContent;
    private Date reportTime;

    private Byte reportState;
    private String reportStateName;



    private Byte status;


    /**
     * Overwrites checkTypeName on every read from the comma-separated checkTypes, so a value set
     * through the setter never survives a get.
     */
    public String getCheckTypeName(){
        checkTypeName = CheckTypeEnum.getThirdOrgNames(checkTypes,",");
        return checkTypeName;
    }

    public String getReportStateName(){
        reportStateName = CheckReportStateEnum.getName(reportState);
        return reportStateName;
    }

}
