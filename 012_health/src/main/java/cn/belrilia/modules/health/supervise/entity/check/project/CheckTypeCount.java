/*
 * Collects the statistics of one check type within a work order: the staff who were checked, split
 * by sex and by outcome (suspected occupational disease, occupational contraindication, recheck
 * needed, missing), along with harm factors, projects and attachment lists. Callers add staff IDs
 * to the sets. The count getters below replace Lombok's generated ones, so each count is rebuilt
 * from the size of its set every time it is read.
 */
package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Data;

/**
 *
 * 检测类型统计
 *
 */
@Data
public class CheckTypeCount implements Serializable {
    /**检测ID**/
    private Long id;
    /**工单ID**/
    private Long cid;
    /**作业编号**/
    private Long checkId;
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
    /**检测人数-男**/
    private Integer men;
    /**检测人员ID-男**/
    private Set<Long> manStaffIds = new HashSet<>();
    /**检测人数-女**/
    private Integer women;
    /**检测人员ID-女**/
    private Set<Long> womenStaffIds = new HashSet<>();
    /**检测人数-疑似职业病**/
    private Integer sd;
    /**检测人员ID-疑似职业病**/
    private Set<Long> sdStaffIds = new HashSet<>();
    /**检测人数-职业禁忌证**/
    private Integer oc;
    /**检测人员ID-职业禁忌证**/
    private Set<Long> ocStaffIds = new HashSet<>();
    /**检测人数-需复查**/
    private Integer recheck;
    /**检测人员ID-需复查**/
    private Set<Long> recheckStaffIds = new HashSet<>();
    /**检测人数-缺检**/
    private Integer missing;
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
    /**检测报告附件IdList**/
    private String[] reportIds;
    /**检测报告附件List**/
    private List<CheckFileInfo> reportFiles;

    /**其他附件Id**/
    private String otherFileIds;
    /**其他附件IdList**/
    private String[] otherIds;
    /**其他附件List**/
    private List<CheckFileInfo> otherFiles;

    public Integer getChecks() {
        // Because a Set ignores duplicates, adding staff ID 7 twice still gives 1. Any value set
        // through setChecks is overwritten here on the next read. A null set would throw a
        // NullPointerException.
        this.checks = this.checkStaffIds.size();
        return checks;
    }

    /**
     * Counts only the IDs in manStaffIds, so men plus women can differ from checks if a caller
     * fills the sets unevenly.
     */
    public Integer getMen() {
        this.men = this.manStaffIds.size();
        return men;
    }

    public Integer getWomen() {
        this.women = this.womenStaffIds.size();
        return women;
    }

    public Integer getSd() {
        this.sd = this.sdStaffIds.size();
        return sd;
    }

    public Integer getOc() {
        this.oc = this.ocStaffIds.size();
        return oc;
    }

    public Integer getRecheck() {
        this.recheck = this.recheckStaffIds.size();
        return recheck;
    }

    /**
     * The same set-size rule applies to sd, oc, recheck and missing.
     */
    public Integer getMissing() {
        this.missing = this.missingStaffIds.size();
        return missing;
    }
}
