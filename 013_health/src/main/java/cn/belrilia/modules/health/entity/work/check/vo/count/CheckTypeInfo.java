/*
 * Flat row that combines a check type's projects, file IDs, required count and harm factor with
 * one staff member's ID, gender, exam result and check year.
 */
package cn.belrilia.modules.health.entity.work.check.vo.count;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckTypeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String checkType;

    private String checkProjects;

    private String checkReportFileIds;

    private String otherFileIds;

    private Integer needChecks;

    private String harmFactor;

    private Long staffId;

    private String examResult;

    private Integer gender;

    private Integer checkYear;
}
