/*
 * Carries one employee's unprocessed abnormal health-check finding, gathering staff, department,
 * post, check, result and disease identifiers with descriptive and status text. Three getters
 * derive display values when read instead of only returning what was set: the check-type and
 * deal-type names are looked up from their codes, and the check date is built from the begin and
 * end times. Each of these getters writes the derived value back into its field. Once the source
 * fields are present, anything a setter stored there is replaced, and serializers that read
 * through getters see the derived form.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.modules.health.enums.check.CheckTypeEnum;
import cn.belrilia.modules.health.enums.check.DealTypeEnum;

import java.io.Serializable;
import java.util.Date;

public class PhcDieaserUnprocessInfo implements Serializable {

    /**
     * Fixed version id for Java serialization, so stored or transmitted copies keep matching this
     * class only while its field layout stays compatible.
     */
    private static final long serialVersionUID = 3127411955405371174L;

    /**
     * 员工Id
     */
    private Long staffId;
    /**
     * 员工姓名
     */
    private String staffName;
    /**
     * 员工编号
     */
    private String staffWorkNo;
    /**
     * 员工部门Id
     */
    private Long staffDeptId;
    /**
     * 员工部门名称
     */
    private String deptName;
    /**
     * 岗位Id
     */
    private Long staffWorkId;
    /**
     * 岗位名称
     */
    private String workName;
    /**
     * 检测类型
     *
     * @see CheckTypeEnum
     */
    private String checkType;
    /**
     * 检测类型名称
     *
     * @see CheckTypeEnum
     */
    private String checkTypeName;
    /**
     * 检测开始日期
     */
    private Date checkBeginTime;
    /**
     * 检测结束日期
     */
    private Date checkEndTIme;
    /**
     * 检测日期
     */
    private String checkDate;
    /**
     * 异常结果
     */
    private String abnormal;
    /**
     * 疾病名称
     */
    private String dieaseName;

    /**
     * 处理结果
     *
     * @see DealTypeEnum
     */
    private String dealType;
    /**
     * 处理结果名称
     *
     * @see DealTypeEnum
     */
    private String dealTypeName;
    /**
     * 告知说明
     */
    private String infoDesc;
    /**
     * 处理说明
     */
    private String dealDesc;
    /**
     * 检测Id
     */
    private Long checkId;
    /**
     * 检测结果Id
     */
    private Long resultId;
    /**
     * 疾病结果Id
     */
    private Long dataId;
    /**
     * 未处理Id
     */
    private Long unprocessId;

    private String occIds;

    private String occNames;

    private Integer examResult;
    /**
     * 整改结果
     */
    private Byte reformResult;

    private Boolean isInduction;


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
        // Only a non-null code triggers the lookup, and the lookup result always overwrites
        // checkTypeName, so a value from setCheckTypeName survives only while checkType is null.
        if (checkType != null) {
            checkTypeName = CheckTypeEnum.getName(checkType);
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

    public String getDealTypeName() {
        // Same rule as the check-type name: a non-null dealType makes the enum lookup win over any
        // value passed to setDealTypeName.
        if (dealType != null) {
            dealTypeName = DealTypeEnum.getName(dealType);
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

    /**
     * The accessor keeps the field's capital I, so bean-property tools see the property as
     * checkEndTIme; renaming either side changes that mapping.
     */
    public Date getCheckEndTIme() {
        return checkEndTIme;
    }

    public void setCheckEndTIme(Date checkEndTIme) {
        this.checkEndTIme = checkEndTIme;
    }

    public String getCheckDate() {
        // Both ends must be present; if either is null, the string from setCheckDate, or null, is
        // returned unchanged. The text is rebuilt on every call, so later changes to either time
        // show up on the next read.
        if (checkBeginTime != null && checkEndTIme != null) {
            String pattern = "yyyy-MM-dd";
            // Both times are cut to day precision by the pattern and joined with the 至 separator:
            // a check from the first to the fifth of a month reads as two ten-character yyyy-MM-dd
            // dates ending in -01 and -05.
            this.checkDate = DateUtils.format(this.checkBeginTime, pattern) + " 至 " + DateUtils.format(this.checkEndTIme, pattern);
        }
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public Long getUnprocessId() {
        return unprocessId;
    }

    public void setUnprocessId(Long unprocessId) {
        this.unprocessId = unprocessId;
    }

    public String getDieaseName() {
        return dieaseName;
    }

    public void setDieaseName(String dieaseName) {
        this.dieaseName = dieaseName;
    }

    public String getOccIds() {
        return occIds;
    }

    public void setOccIds(String occIds) {
        this.occIds = occIds;
    }

    public String getOccNames() {
        return occNames;
    }

    public void setOccNames(String occNames) {
        this.occNames = occNames;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public Integer getExamResult() {
        return examResult;
    }

    public void setExamResult(Integer examResult) {
        this.examResult = examResult;
    }

    public Byte getReformResult() {
        return reformResult;
    }

    public void setReformResult(Byte reformResult) {
        this.reformResult = reformResult;
    }

    /**
     * Naming the getter getIsInduction makes the bean property isInduction rather than induction,
     * which matters for tools that map properties by name.
     */
    public Boolean getIsInduction() {
        return isInduction;
    }

    /**
     * The parameter is named induction but assigns the same isInduction field, so no
     * this-qualifier is needed.
     */
    public void setIsInduction(Boolean induction) {
        isInduction = induction;
    }
}
