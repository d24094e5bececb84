/*
 * Holds one staff member's abnormal physical-check record as a serializable bean: check, staff,
 * department, post, hospital, result and handling fields, mostly behind plain getters and setters.
 * Four getters compute their value instead of simply reading the field. The three name getters
 * look up a display name from the matching code, and the handling-opinion getter depends on the
 * result code. Each of them writes its result back into the field it returns, so reading the
 * object changes its state.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;

import java.io.Serializable;

/**
 * @Description : 体检异常表单Hos
 */
public class PhcPhysicalCheckAbnormal implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after fields are added
     * or reordered, as long as the changes stay compatible.
     */
    private static final long serialVersionUID = 1023002379984936893L;
    /**
     *检查ID
     */
    private Long checkId;
    /**
     *主键ID
     */
    private Long id;
    /**
     *检查日期
     */
    private String checkDate;
    /**
     *员工id
     */
    private Long staffId;
    /**
     *员工姓名
     */
    private String staffName;
    /**
     *员工工号
     */
    private String staffWorkNo;

    /**
     *岗位部门编号
     */
    private Long staffDeptId;

    /**
     *部门名称
     */
    private String deptName;

    /**
     *岗位id
     */
    private Long staffWorkId;

    /**
     *岗位
     */
    private String workName;

    /**
     *检查编号
     */
    private String checkNo;

    /**
     *体检机构名称
     */
    private String hospitalName;

    /**
     *检查类型
     */
    private String checkType;
    /**
     *检查类型名字
     */
    private String checkTypeName;
    /**
     *是否复查
     */
    private String reCheck;
    /**
     *检查结果
     */
    private String examResult;
    /**
     *检查结果名字
     */
    private String examResultName;
    /**
     *与职业病相关性描述
     */
    private String harmDesc;
    /**
     *健康处理方式编号
     */
    private String dealType;
    /**
     *健康处理方式名字
     */
    private String dealTypeName;
    /**
     *体检信息
     */
    private String infoDesc;
    /**
     *处理意见
     */
    private String dealDesc;
    /**
     * 处理状态
     */
    private Byte dealStatus;
    /**
     * 主管领导处理状态
     */
    private Byte superviseDealStatus;
    /**
     * 本次复查忽略标记
     */
    private Boolean ignoreFlag;
    /**
     * This is the record's own key. It is separate from checkId, which points to the check that
     * the record belongs to.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStaffId() {
        return staffId;
    }

    public void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffWorkNo() {
        return staffWorkNo;
    }

    public void setStaffWorkNo(String staffWorkNo) {
        this.staffWorkNo = staffWorkNo;
    }

    public Long getStaffDeptId() {
        return staffDeptId;
    }

    public void setStaffDeptId(Long staffDeptId) {
        this.staffDeptId = staffDeptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Long getStaffWorkId() {
        return staffWorkId;
    }

    public void setStaffWorkId(Long staffWorkId) {
        this.staffWorkId = staffWorkId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCheckTypeName() {
        // The code wins over any stored name. If setCheckTypeName is called with some text and
        // setCheckType is later given a code, this getter returns CheckTypeEnum's name for that
        // code and overwrites the text in the field. The order of the two setter calls makes no
        // difference.
        if(checkType!=null){
            //按检查类型编号取名称
            checkTypeName = CheckTypeEnum.getName(checkType);
        }
        // When checkType is null, nothing is looked up. The getter then returns whatever
        // setCheckTypeName stored, which may be null.
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getReCheck() {
        return reCheck;
    }

    public void setReCheck(String reCheck) {
        this.reCheck = reCheck;
    }

    public String getExamResult() {
        return examResult;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

    public String getExamResultName() {
        // This works like getCheckTypeName, using ExamResultEnum. A non-null examResult replaces
        // any examResultName passed to the setter, both in the return value and in the field.
        if(examResult!=null){
            //按检查结果编号取名称
            examResultName = ExamResultEnum.getName(examResult);
        }
        // With no result code, the name from setExamResultName is returned unchanged.
        return examResultName;
    }

    public void setExamResultName(String examResultName) {
        this.examResultName = examResultName;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getDealTypeName() {
        // The same code-first rule applies to the handling type. DealTypeEnum's name for dealType
        // replaces the stored dealTypeName whenever dealType is set.
        if(dealType != null) {
            dealTypeName = DealTypeEnum.getName(dealType);
        }
        // The stored name reaches the caller only when dealType is null.
        return dealTypeName;
    }

    public void setDealTypeName(String dealTypeName) {
        this.dealTypeName = dealTypeName;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    public String getDealDesc() {
        // The comparison is called on the constant's code, so a null examResult simply fails the
        // match and leaves the stored opinion as it is.
        if(ExamResultEnum.mis.getCode().equals(examResult)) {
            // For the ExamResultEnum.mis result, the opinion is forced to "/" and saved to the
            // field. Any text from setDealDesc is lost for good, even if examResult is changed
            // afterwards.
            dealDesc = "/";
        }
        // For every other result code, or when there is none, the opinion set through setDealDesc
        // comes back unchanged.
        return dealDesc;
    }

    public void setDealDesc(String dealDesc) {
        this.dealDesc = dealDesc;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getHarmDesc() {
        return harmDesc;
    }

    public void setHarmDesc(String harmDesc) {
        this.harmDesc = harmDesc;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public Long getCheckId() {
        return checkId;
    }

    public void setCheckId(Long checkId) {
        this.checkId = checkId;
    }
    /**
     * The status is a nullable Byte, so null means it has not been set.
     */
    public Byte getDealStatus() {
        return dealStatus;
    }
    public void setDealStatus(Byte dealStatus) {
        this.dealStatus = dealStatus;
    }

    /**
     * The supervising leader's status is kept apart from dealStatus, so each can change without
     * touching the other.
     */
    public Byte getSuperviseDealStatus() {
        return superviseDealStatus;
    }

    public void setSuperviseDealStatus(Byte superviseDealStatus) {
        this.superviseDealStatus = superviseDealStatus;
    }

    /**
     * The flag is a boxed Boolean and can be null, so callers that unbox it must check for null
     * first.
     */
    public Boolean getIgnoreFlag() {
        return ignoreFlag;
    }

    public void setIgnoreFlag(Boolean ignoreFlag) {
        this.ignoreFlag = ignoreFlag;
    }
}
