/*
 * Carries one staff member's recheck record as a serializable value object: who the staff member
 * is, their department and post, the check and result it belongs to, the check type, how the
 * exception is handled with its status text, and the previous check id. Most members are plain
 * accessors, but three getters work out a display value when read. getCheckTypeName and
 * getDealTypeName look up a name from the stored code through CheckTypeEnum or DealTypeEnum, and
 * getCheckDate builds a date-range string from checkBeginTime and checkEndTIme. Each of them
 * writes its result back into its field before returning it, so the matching setter only has an
 * effect while the source values are null.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description: 员工复查信息
 */
public class PhcPhysicalCheckRecheckInfo implements Serializable {

    /**
     * Fixed serial version, so serialized copies stay readable as long as the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1023002379984936893L;

    private Long id;

    /**
     * 员工id
     */
    private Long staffId;

    /**
     * 员工姓名
     */
    private String staffName;

    /**
     * 员工工号
     */
    private String staffWorkNo;

    /**
     * 员工部门id
     */
    private Long staffDeptId;

    /**
     * 员工部门名称
     */
    private String deptName;

    /**
     * 员工岗位Id
     */
    private Long staffWorkId;

    /**
     * 员工岗位名称
     */
    private String workName;

    /**
     * 复查id
     */
    private Long checkId;

    /**
     * 结果id
     */
    private Long resultId;

    /**
     * 体检类型
     */
    private String checkType;

    /**
     * 体检类型名称
     */
    private String checkTypeName;

    /**
     * 体检日期
     */
    private Date checkBeginTime;
    /**
     * End of the check period. The getter and setter use the same spelling, and getCheckDate shows
     * a range only when both this field and checkBeginTime are set.
     */
    private Date checkEndTIme;
    /**
     * 体检日期
     */
    private String checkDate;

    /**
     * 异常处理方式
     * @see DealTypeEnum
     */
    private String dealType;

    /**
     * 异常处理方式名称
     * {@link #dealType}
     */
    private String dealTypeName;

    /**
     * 在岗状态
     */
    private String infoDesc;

    /**
     * 处理情况
     */
    private String dealDesc;


    /**
     * 上次体检Id
     */
    private Long lastCheckId;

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

    /**
     * Recomputes the name on every call while checkType is non-null, overwriting any value given
     * to setCheckTypeName. The stored name comes back unchanged only when checkType is null.
     */
    public String getCheckTypeName() {
        if (this.checkType != null) {
            this.checkTypeName = CheckTypeEnum.getName(checkType);
        }
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    /**
     * Follows the same rule as getCheckTypeName: a non-null dealType replaces the stored name with
     * the DealTypeEnum lookup, so setDealTypeName matters only when dealType is null.
     */
    public String getDealTypeName() {
        if (this.dealType != null) {
            this.dealTypeName = DealTypeEnum.getName(dealType);
        }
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
        return dealDesc;
    }

    public void setDealDesc(String dealDesc) {
        this.dealDesc = dealDesc;
    }

    public Long getCheckId() {
        return checkId;
    }

    public void setCheckId(Long checkId) {
        this.checkId = checkId;
    }

    public Long getResultId() {
        return resultId;
    }

    public void setResultId(Long resultId) {
        this.resultId = resultId;
    }

    public Date getCheckBeginTime() {
        return checkBeginTime;
    }

    public void setCheckBeginTime(Date checkBeginTime) {
        this.checkBeginTime = checkBeginTime;
    }

    public Date getCheckEndTIme() {
        return checkEndTIme;
    }

    public void setCheckEndTIme(Date checkEndTIme) {
        this.checkEndTIme = checkEndTIme;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Builds the range text only when both ends are present: each date is formatted as yyyy-MM-dd,
     * and the two are joined with " 至 ", start first. If either end is null, the last stored
     * string is returned as it is, whether it came from setCheckDate or an earlier call, and it
     * may be null.
     */
    public String getCheckDate() {
        if(checkBeginTime != null && checkEndTIme != null){
            String pattern = "yyyy-MM-dd";
            this.checkDate = DateUtils.format(checkBeginTime, pattern) + " 至 " + DateUtils.format(checkEndTIme, pattern);
        }
        return this.checkDate;
    }

    /**
     * A value set here lasts only until getCheckDate is called with both the begin and end times
     * present.
     */
    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public Long getLastCheckId() {
        return lastCheckId;
    }

    public void setLastCheckId(Long lastCheckId) {
        this.lastCheckId = lastCheckId;
    }
}
