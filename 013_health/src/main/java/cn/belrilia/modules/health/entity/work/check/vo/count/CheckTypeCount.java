/*
 * Builds up the results for one check type. The distinct staff IDs seen overall, and split by
 * gender and by result (suspected disease, contraindication, recheck, missing), are kept in
 * HashSets. Harm factors, projects and file IDs are kept as strings, and the checked count is
 * always derived from the overall set.
 */
package cn.belrilia.modules.health.entity.work.check.vo.count;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

/**
 * 检测类型统计
 */
@Data
public class CheckTypeCount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**检测类型**/
    private String checkType;

    /**检测类型名称**/
    private String checkTypeName;

    /**应检测人数**/
    private Integer needChecks;

    /**检测人数**/
    private Integer checks;

    /**检测人员ID**/
    private Set<Long> checkStaffIds = new HashSet<>();

    /**检测人员ID-男**/
    private Set<Long> manStaffIds = new HashSet<>();

    /**检测人员ID-女**/
    private Set<Long> womenStaffIds = new HashSet<>();

    /**检测人员ID-疑似职业病**/
    private Set<Long> sdStaffIds = new HashSet<>();

    /**检测人员ID-职业禁忌证**/
    private Set<Long> ocStaffIds = new HashSet<>();

    /**检测人员ID-需复查**/
    private Set<Long> recheckStaffIds = new HashSet<>();

    /**检测人员ID-缺检**/
    private Set<Long> missingStaffIds = new HashSet<>();

    /**职业健康危害因素**/
    private String harmIds;

    /**职业健康危害因素名称**/
    private String harmNames;

    /**项目**/
    private String checkProjects;

    /**检测报告附件Id**/
    private String checkReportFileIds;

    /**其他附件Id**/
    private String otherFileIds;

    /**
     * 检测人数取检测人员ID集合的大小
     */
    public Integer getChecks() {
        // This overwrites any value passed to setChecks, so the count always follows the set.
        // Lombok's toString, equals and hashCode read through getters, so they refresh it as well.
        // For example, adding IDs 7, 8 and 7 leaves two entries, and getChecks returns 2.
        // checkStaffIds must not be null here.
        this.checks = this.checkStaffIds.size();
        return checks;
    }
}
