/*
 * Holds one unprocessed check record for display: identifiers, staff, department and work-type
 * details, check timing, and the problem and how it was dealt with. Most members are plain
 * accessors. Three getters derive text on read: getCheckTypeName from checkType, getDealTypeName
 * from dealType, and getCheckDate from the begin and end times. Each of these three also writes
 * the derived value back into its own field. The source fields therefore have to be set before the
 * derived text is read, and a value given to the matching setter survives only while the source is
 * null.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * @desc 未处理数据
 */
public class PhcWorkUnexchangeInfo implements Serializable {
    private static final long serialVersionUID = 3127411955405371174L;

    private Long unexchangeId;

    private Long checkId;

    private Long resultId;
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
     * 员工所在部门id
     */
    private Long staffDeptId;

    /**
     * 员工所在部门名称
     */
    private String deptName;

    /**
     * 员工工种id
     */
    private Long staffWorkId;
    /**
     * 员工工种名称
     */
    private String workName;

    /**
     * 体检种类
     */
    private String checkType;

    /**
     * 体检种类名称
     */
    private String checkTypeName;
    /**
     * Together with checkEndTIme, this feeds getCheckDate, which uses the pair only when both are
     * non-null.
     */
    private Date checkBeginTime;
    /**
     * The accessors keep this exact spelling, so bean-based mapping sees the property as
     * checkEndTIme.
     */
    private Date checkEndTIme;

    /**
     * 体检时间
     */
    private String checkDate;

    /**
     * 处理类型
     */
    private String dealType;
    /**
     * 处理类型名称
     */
    private String dealTypeName;

    /**
     * 问题描述
     */
    private String infoDesc;

    /**
     * 处理结果
     */
    private String dealDesc;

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
     * When checkType is non-null, the result of CheckTypeEnum.getName replaces the stored name,
     * including any value set earlier through setCheckTypeName. When checkType is null, the stored
     * name is returned unchanged.
     */
    public String getCheckTypeName() {
        if(checkType!=null){
            checkTypeName = CheckTypeEnum.getName(checkType);
        }
        return checkTypeName;
    }

    /**
     * A name set here is overwritten on the next getCheckTypeName call whenever checkType is
     * non-null.
     */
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
     * This follows the same rule as getCheckTypeName. A non-null dealType always recomputes the
     * name through DealTypeEnum.getName and stores it, replacing any value set directly.
     */
    public String getDealTypeName() {
        if(dealType!=null){
            dealTypeName = DealTypeEnum.getName(dealType);
        }
        return dealTypeName;
    }

    /**
     * A name set here is kept only while dealType is null.
     */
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

    /**
     * The range text is rebuilt only when both times are present. If either is missing, whatever
     * was last stored is returned, whether it came from setCheckDate or an earlier full
     * computation.
     */
    public String getCheckDate() {
        if(checkBeginTime!=null&&checkEndTIme!=null){
            String pattern = "yyyy-MM-dd";
            // Each end is formatted as yyyy-MM-dd and the two are joined with " 至 ". A check that
            // starts and ends on the same day therefore shows that day twice.
            checkDate = DateUtils.format(checkBeginTime,pattern)+" 至 "+DateUtils.format(checkEndTIme,pattern);
            return checkDate;
        }
        return checkDate;
    }

    /**
     * A string set here is replaced on the next getCheckDate call once both check times are
     * non-null.
     */
    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public Long getUnexchangeId() {
        return unexchangeId;
    }

    public void setUnexchangeId(Long unexchangeId) {
        this.unexchangeId = unexchangeId;
    }
}
