package cn.belrilia.modules.health.entity.work.check.vo.count;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

@Data
public class CheckTypeCount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String checkType;

    private String checkTypeName;

    private String harmIds;

    private Set<Long> checkStaffIds;

    private Set<Long> womenStaffIds;

    private Set<Long> manStaffIds;

    private Set<Long> sdStaffIds;

    private Set<Long> ocStaffIds;

    private Set<Long> recheckStaffIds;

    private Set<Long> missingStaffIds;

    private Integer needChecks;

    private Integer checks;

    private String checkProjects;

    private String checkReportFileIds;

    private String otherFileIds;

    private String harmNames;
}
