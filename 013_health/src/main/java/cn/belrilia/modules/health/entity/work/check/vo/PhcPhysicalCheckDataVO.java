/*
 * Flattens one person's check result into string and number fields for export, with hand-written
 * accessors and no Lombok. Only two fields do more than store a value: the result name is derived
 * from the numeric result each time it is read, and the report file list starts empty.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 体检信息 数据 导出 数据模型
 */
public class PhcPhysicalCheckDataVO implements Serializable {
    /**
     * Fixed so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 259049602025490389L;
    private String dataId;
    private Byte checkType;
    /**
     * Kept as a String here, although the other parameter classes in this package hold the staff
     * id as Long.
     */
    private String staffId;
    private String name;
    private String workNo;
    private String dept;
    private String workRole;
    private Long resultId;
    private Byte examResult;
    private String examResultName;
    private String abnormal;
    private String harmYear;
    private String harmDesc;
    private String checkAdivse;
    private String medicalAdvice;
    private String missingItems;
    /**
     * Stands apart from reportFileList; nothing in this class keeps the two in step.
     */
    private String reportFiles;

    /**
     * Begins as an empty ArrayList, so the getter returns null only after null is passed to the
     * setter; the setter stores the given list reference instead of copying it.
     */
    private List<SysFileModel> reportFileList = new ArrayList<>();

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public Byte getCheckType() {
        return checkType;
    }

    public void setCheckType(Byte checkType) {
        this.checkType = checkType;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getWorkRole() {
        return workRole;
    }

    public void setWorkRole(String workRole) {
        this.workRole = workRole;
    }

    public Byte getExamResult() {
        return examResult;
    }

    public void setExamResult(Byte examResult) {
        this.examResult = examResult;
    }

    /**
     * Whenever examResult is set, this overwrites the stored name with the enum lookup, so a value
     * from setExamResultName survives only while examResult is null. The byte is passed as its
     * decimal text, for example examResult 2 is looked up as "2".
     */
    public String getExamResultName() {
        if (examResult != null) {
            examResultName = ExamResultEnum.getName(String.valueOf(examResult));
        }
        return examResultName;
    }

    public void setExamResultName(String examResultName) {
        this.examResultName = examResultName;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getHarmYear() {
        return harmYear;
    }

    public void setHarmYear(String harmYear) {
        this.harmYear = harmYear;
    }

    public String getHarmDesc() {
        return harmDesc;
    }

    public void setHarmDesc(String harmDesc) {
        this.harmDesc = harmDesc;
    }

    public String getCheckAdivse() {
        return checkAdivse;
    }

    public void setCheckAdivse(String checkAdivse) {
        this.checkAdivse = checkAdivse;
    }

    public Long getResultId() {
        return resultId;
    }

    public void setResultId(Long resultId) {
        this.resultId = resultId;
    }

    public String getMedicalAdvice() {
        return medicalAdvice;
    }

    public void setMedicalAdvice(String medicalAdvice) {
        this.medicalAdvice = medicalAdvice;
    }

    public String getMissingItems() {
        return missingItems;
    }

    public void setMissingItems(String missingItems) {
        this.missingItems = missingItems;
    }

    public String getReportFiles() {
        return reportFiles;
    }

    public void setReportFiles(String reportFiles) {
        this.reportFiles = reportFiles;
    }

    public List<SysFileModel> getReportFileList() {
        return reportFileList;
    }

    public void setReportFileList(List<SysFileModel> reportFileList) {
        this.reportFileList = reportFileList;
    }
}
