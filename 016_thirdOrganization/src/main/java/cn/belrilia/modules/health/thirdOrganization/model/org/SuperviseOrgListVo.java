/*
 * Holds one row of a third-party organization list: it extends ThirdOrganization with account
 * state (username, forbidden and logout flags and times), per-organization counts, service-range
 * dictionary lists and display strings such as status names and area name. getOrgTypeList splits
 * the inherited comma-separated org types value into a list. equals, hashCode and toString read
 * every field this class declares, always through its getters, and never consult
 * ThirdOrganization's own fields. Two rows that differ only in inherited data are therefore equal
 * and hash alike. The values are filled in through the setters before the row is read.
 */
package cn.belrilia.modules.health.thirdOrganization.model.org;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @program: 获取第三方机构列表vo
 **/

public class SuperviseOrgListVo extends ThirdOrganization {
    /**
     * 用户名
     */
    private String username;

    /**
     * 是否被禁用
     */
    private Boolean isForbidden;

    /**
     * 禁用时间
     */
    private Date forbiddenTime;

    /**
     * 取消禁用时间
     */
    private Date cancelForbiddenTime;

    /**
     * 检测机构可检测服务范围dic数据
     */
    private List<ThirdOrgInfoDic> detectionOrgServiceRange;

    /**
     * 检测机构可服务范围dic数据
     */
    private List<ThirdOrgInfoDic> detectionOrgServeRange;

    /**
     * 是否注销
     */
    private Boolean logout;

    /**
     * 注销时间
     */
    private Date logoutTime;

    /**
     * 机构拥有诊断项目
     */
    private String diagnoseProjects;

    /**
     * 体检报告数
     */
    private Integer examReportNum = 0;

    /**
     * 预评价数
     */
    private Integer preEvaluateNum = 0;

    /**
     * 现状评价数
     */
    private Integer nowEvaluateNum = 0;

    /**
     * 检测数
     */
    private Integer checkNum = 0;

    /**
     * 诊断数
     */
    private Integer diagnoseNum = 0;

    /**
     * 诊断项目数
     */
    private Integer diagnoseNumProjectNum;

    /**
     * 鉴定项目数
     */
    private Integer appraisalNumProjectNum;

    /**
     * 培训项目数
     */
    private Integer trainNumProjectNum;

    /**
     * 排序所属数量
     */
    private String sortNum;

    /**
     * 所属区域名称
     */
    private String areaName;

    /**
     * 无分派并且可分派的服务机构拼接
     */
    private String canOutCheckStr;

    /**
     * 分派服务机构名注册的项目
     */
    private String checkAndProjStr;

    /**
     * 机构评级中文名字
     */
    private String levelName;

    /**
     * 无分派并且可分派的服务机构
     */
    private String serviceOrgName;

    /**
     * 无分派并且可分派评价的服务机构
     */
    private String serviceOrgEvaName;

    /**
     * 无分派并且可分派检测的服务机构
     */
    private String serviceOrgCheckName;

    /**
     * Free-text address held exactly as set; like every field here it takes part in equals,
     * hashCode and toString.
     */
    private String addressDetail;

    /**
     * Has no access modifier, so classes in the same package can read or replace this map directly
     * without the setter; equals and hashCode still pick up such changes because they read it
     * through getProjCount.
     */
    Map<String, Object> projCount;

    /**
     * 体检类型
     */
    private String examTypes;

    /**
     * 服务范围
     */
    private String canServiceStr;

    /**
     * 检测机构方式中文名字
     */
    private String orgTypesName;

    //StatusNumber中文状态描述(机构经营状态)
    private String businessStatusName;

    //StatusNumber中文状态描述(测试数据)
    private String testDataStr;

    //BasicStatus中文状态描述(是否隐藏)
    private String hiddenStr;

    //BasicStatus中文状态描述(是否注销)
    private String logOutStr;

    //BasicStatus中文状态描述(是否禁用)
    private String isForbiddenStr;

    /**
     * 行政监管人员单位名称
     */
    private String supervisionUnitName;

    /**
     * Derives a list view of the inherited getOrgTypes string rather than storing one, so it
     * always reflects the current parent value and adds no state to equals or hashCode.
     */
    public List<String> getOrgTypeList() {
        // With no org types set the caller gets null, not an empty list, so callers must
        // null-check before iterating.
        if (null == this.getOrgTypes()) {
            return null;
        }
        // String.split drops trailing empty pieces but keeps inner ones and does no trimming:
        // "a,b" gives [a, b], "a,,b" gives [a, "", b], "a,b," gives [a, b], and "a, b" keeps the
        // leading space in " b".
        String[] split = this.getOrgTypes().split(",");
        // Length zero only happens when the text is nothing but commas, such as ",,", which also
        // yields null; an empty string splits to one empty element, so "" returns a one-element
        // list holding "". Arrays.asList is fixed-size, so add or remove on the result throws
        // UnsupportedOperationException, while set writes through to the split array.
        return null == split || split.length == 0 ? null : Arrays.asList(split);
    }

    public String getUsername() {
        return this.username;
    }

    /**
     * Boxed Boolean, so it may be null as well as true or false; unboxing it into a boolean in
     * calling code throws NullPointerException when unset.
     */
    public Boolean getIsForbidden() {
        return this.isForbidden;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it with setTime also changes this
     * row and its hashCode.
     */
    public Date getForbiddenTime() {
        return this.forbiddenTime;
    }

    public Date getCancelForbiddenTime() {
        return this.cancelForbiddenTime;
    }

    /**
     * Returns the stored list reference; changes made through it alter this object's equality and
     * hash.
     */
    public List<ThirdOrgInfoDic> getDetectionOrgServiceRange() {
        return this.detectionOrgServiceRange;
    }

    public List<ThirdOrgInfoDic> getDetectionOrgServeRange() {
        return this.detectionOrgServeRange;
    }

    public Boolean getLogout() {
        return this.logout;
    }

    public Date getLogoutTime() {
        return this.logoutTime;
    }

    public String getDiagnoseProjects() {
        return this.diagnoseProjects;
    }

    /**
     * Starts at 0 rather than null, as do preEvaluateNum, nowEvaluateNum, checkNum and
     * diagnoseNum, so an untouched row reports zero counts; setting null replaces that default.
     */
    public Integer getExamReportNum() {
        return this.examReportNum;
    }

    public Integer getPreEvaluateNum() {
        return this.preEvaluateNum;
    }

    public Integer getNowEvaluateNum() {
        return this.nowEvaluateNum;
    }

    public Integer getCheckNum() {
        return this.checkNum;
    }

    public Integer getDiagnoseNum() {
        return this.diagnoseNum;
    }

    /**
     * Unlike the five counts above it, this value and the appraisal and training project counts
     * have no initializer and stay null until set.
     */
    public Integer getDiagnoseNumProjectNum() {
        return this.diagnoseNumProjectNum;
    }

    public Integer getAppraisalNumProjectNum() {
        return this.appraisalNumProjectNum;
    }

    public Integer getTrainNumProjectNum() {
        return this.trainNumProjectNum;
    }

    public String getSortNum() {
        return this.sortNum;
    }

    /**
     * Overrides the parent accessor, so code holding this object as a ThirdOrganization reads this
     * class's areaName, not whatever the parent stores.
     */
    @Override
    public String getAreaName() {
        return this.areaName;
    }

    public String getCanOutCheckStr() {
        return this.canOutCheckStr;
    }

    public String getCheckAndProjStr() {
        return this.checkAndProjStr;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public String getServiceOrgName() {
        return this.serviceOrgName;
    }

    public String getServiceOrgEvaName() {
        return this.serviceOrgEvaName;
    }

    public String getServiceOrgCheckName() {
        return this.serviceOrgCheckName;
    }

    public String getAddressDetail() {
        return this.addressDetail;
    }

    /**
     * Hands out the live map; its keys and values are whatever the setter received.
     */
    public Map<String, Object> getProjCount() {
        return this.projCount;
    }

    public String getExamTypes() {
        return this.examTypes;
    }

    public String getCanServiceStr() {
        return this.canServiceStr;
    }

    public String getOrgTypesName() {
        return this.orgTypesName;
    }

    public String getBusinessStatusName() {
        return this.businessStatusName;
    }

    public String getTestDataStr() {
        return this.testDataStr;
    }

    public String getHiddenStr() {
        return this.hiddenStr;
    }

    public String getLogOutStr() {
        return this.logOutStr;
    }

    public String getIsForbiddenStr() {
        return this.isForbiddenStr;
    }

    /**
     * Overrides the parent accessor the same way as getAreaName: through any reference type the
     * value comes from this class's own field.
     */
    @Override
    public String getSupervisionUnitName() {
        return this.supervisionUnitName;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setIsForbidden(final Boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public void setForbiddenTime(final Date forbiddenTime) {
        this.forbiddenTime = forbiddenTime;
    }

    public void setCancelForbiddenTime(final Date cancelForbiddenTime) {
        this.cancelForbiddenTime = cancelForbiddenTime;
    }

    /**
     * Keeps the caller's list itself without copying, so later edits by the caller show up here
     * and shift equals and hashCode.
     */
    public void setDetectionOrgServiceRange(final List<ThirdOrgInfoDic> detectionOrgServiceRange) {
        this.detectionOrgServiceRange = detectionOrgServiceRange;
    }

    public void setDetectionOrgServeRange(final List<ThirdOrgInfoDic> detectionOrgServeRange) {
        this.detectionOrgServeRange = detectionOrgServeRange;
    }

    public void setLogout(final Boolean logout) {
        this.logout = logout;
    }

    public void setLogoutTime(final Date logoutTime) {
        this.logoutTime = logoutTime;
    }

    public void setDiagnoseProjects(final String diagnoseProjects) {
        this.diagnoseProjects = diagnoseProjects;
    }

    /**
     * Accepts null, which replaces the 0 default; equals and hashCode treat that null as different
     * from 0.
     */
    public void setExamReportNum(final Integer examReportNum) {
        this.examReportNum = examReportNum;
    }

    public void setPreEvaluateNum(final Integer preEvaluateNum) {
        this.preEvaluateNum = preEvaluateNum;
    }

    public void setNowEvaluateNum(final Integer nowEvaluateNum) {
        this.nowEvaluateNum = nowEvaluateNum;
    }

    public void setCheckNum(final Integer checkNum) {
        this.checkNum = checkNum;
    }

    public void setDiagnoseNum(final Integer diagnoseNum) {
        this.diagnoseNum = diagnoseNum;
    }

    public void setDiagnoseNumProjectNum(final Integer diagnoseNumProjectNum) {
        this.diagnoseNumProjectNum = diagnoseNumProjectNum;
    }

    public void setAppraisalNumProjectNum(final Integer appraisalNumProjectNum) {
        this.appraisalNumProjectNum = appraisalNumProjectNum;
    }

    public void setTrainNumProjectNum(final Integer trainNumProjectNum) {
        this.trainNumProjectNum = trainNumProjectNum;
    }

    public void setSortNum(final String sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Pairs with the getAreaName override: a write made through a ThirdOrganization reference
     * lands in this class's field, so parent code reading its own field directly will not see it.
     */
    @Override
    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    public void setCanOutCheckStr(final String canOutCheckStr) {
        this.canOutCheckStr = canOutCheckStr;
    }

    public void setCheckAndProjStr(final String checkAndProjStr) {
        this.checkAndProjStr = checkAndProjStr;
    }

    public void setLevelName(final String levelName) {
        this.levelName = levelName;
    }

    public void setServiceOrgName(final String serviceOrgName) {
        this.serviceOrgName = serviceOrgName;
    }

    public void setServiceOrgEvaName(final String serviceOrgEvaName) {
        this.serviceOrgEvaName = serviceOrgEvaName;
    }

    public void setServiceOrgCheckName(final String serviceOrgCheckName) {
        this.serviceOrgCheckName = serviceOrgCheckName;
    }

    public void setAddressDetail(final String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * Stores the given map reference as is; a null map is allowed and hashes as 43 like any other
     * null field.
     */
    public void setProjCount(final Map<String, Object> projCount) {
        this.projCount = projCount;
    }

    public void setExamTypes(final String examTypes) {
        this.examTypes = examTypes;
    }

    public void setCanServiceStr(final String canServiceStr) {
        this.canServiceStr = canServiceStr;
    }

    public void setOrgTypesName(final String orgTypesName) {
        this.orgTypesName = orgTypesName;
    }

    public void setBusinessStatusName(final String businessStatusName) {
        this.businessStatusName = businessStatusName;
    }

    public void setTestDataStr(final String testDataStr) {
        this.testDataStr = testDataStr;
    }

    public void setHiddenStr(final String hiddenStr) {
        this.hiddenStr = hiddenStr;
    }

    public void setLogOutStr(final String logOutStr) {
        this.logOutStr = logOutStr;
    }

    public void setIsForbiddenStr(final String isForbiddenStr) {
        this.isForbiddenStr = isForbiddenStr;
    }

    /**
     * Pairs with the getSupervisionUnitName override, so reads and writes of this value through
     * either type stay on this class's field.
     */
    @Override
    public void setSupervisionUnitName(final String supervisionUnitName) {
        this.supervisionUnitName = supervisionUnitName;
    }

    /**
     * Compares the two rows field by field through their getters and returns false at the first
     * mismatch; the order of checks only affects how soon it stops, not the result. Inherited
     * ThirdOrganization fields are never compared.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference is equal without looking at any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        if (!(o instanceof SuperviseOrgListVo)) return false;
        final SuperviseOrgListVo other = (SuperviseOrgListVo) o;
        // Asks the other object whether it accepts this class; a subclass that overrides canEqual
        // to require its own type will refuse, which keeps equals symmetric across the hierarchy.
        if (!other.canEqual((Object) this)) return false;
        // Each check treats two nulls as equal and one null as unequal, then defers to the value's
        // own equals: null with null passes, null with Boolean.FALSE fails, TRUE with TRUE passes.
        final Object this$isForbidden = this.getIsForbidden();
        final Object other$isForbidden = other.getIsForbidden();
        if (this$isForbidden == null ? other$isForbidden != null : !this$isForbidden.equals(other$isForbidden))
            return false;
        final Object this$logout = this.getLogout();
        final Object other$logout = other.getLogout();
        if (this$logout == null ? other$logout != null : !this$logout.equals(other$logout)) return false;
        final Object this$examReportNum = this.getExamReportNum();
        final Object other$examReportNum = other.getExamReportNum();
        // Integer.equals compares values, so two separately boxed 1000s are equal here even though
        // == on them could be false.
        if (this$examReportNum == null ? other$examReportNum != null : !this$examReportNum.equals(other$examReportNum))
            return false;
        final Object this$preEvaluateNum = this.getPreEvaluateNum();
        final Object other$preEvaluateNum = other.getPreEvaluateNum();
        if (this$preEvaluateNum == null ? other$preEvaluateNum != null : !this$preEvaluateNum.equals(other$preEvaluateNum))
            return false;
        final Object this$nowEvaluateNum = this.getNowEvaluateNum();
        final Object other$nowEvaluateNum = other.getNowEvaluateNum();
        if (this$nowEvaluateNum == null ? other$nowEvaluateNum != null : !this$nowEvaluateNum.equals(other$nowEvaluateNum))
            return false;
        final Object this$checkNum = this.getCheckNum();
        final Object other$checkNum = other.getCheckNum();
        if (this$checkNum == null ? other$checkNum != null : !this$checkNum.equals(other$checkNum)) return false;
        final Object this$diagnoseNum = this.getDiagnoseNum();
        final Object other$diagnoseNum = other.getDiagnoseNum();
        if (this$diagnoseNum == null ? other$diagnoseNum != null : !this$diagnoseNum.equals(other$diagnoseNum))
            return false;
        final Object this$diagnoseNumProjectNum = this.getDiagnoseNumProjectNum();
        final Object other$diagnoseNumProjectNum = other.getDiagnoseNumProjectNum();
        if (this$diagnoseNumProjectNum == null ? other$diagnoseNumProjectNum != null : !this$diagnoseNumProjectNum.equals(other$diagnoseNumProjectNum))
            return false;
        final Object this$appraisalNumProjectNum = this.getAppraisalNumProjectNum();
        final Object other$appraisalNumProjectNum = other.getAppraisalNumProjectNum();
        if (this$appraisalNumProjectNum == null ? other$appraisalNumProjectNum != null : !this$appraisalNumProjectNum.equals(other$appraisalNumProjectNum))
            return false;
        final Object this$trainNumProjectNum = this.getTrainNumProjectNum();
        final Object other$trainNumProjectNum = other.getTrainNumProjectNum();
        if (this$trainNumProjectNum == null ? other$trainNumProjectNum != null : !this$trainNumProjectNum.equals(other$trainNumProjectNum))
            return false;
        final Object this$username = this.getUsername();
        final Object other$username = other.getUsername();
        if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
        // Date.equals compares the millisecond instant, so two Dates at the same moment match even
        // when they are different objects.
        final Object this$forbiddenTime = this.getForbiddenTime();
        final Object other$forbiddenTime = other.getForbiddenTime();
        if (this$forbiddenTime == null ? other$forbiddenTime != null : !this$forbiddenTime.equals(other$forbiddenTime))
            return false;
        final Object this$cancelForbiddenTime = this.getCancelForbiddenTime();
        final Object other$cancelForbiddenTime = other.getCancelForbiddenTime();
        if (this$cancelForbiddenTime == null ? other$cancelForbiddenTime != null : !this$cancelForbiddenTime.equals(other$cancelForbiddenTime))
            return false;
        // List.equals compares size and then elements in order, each with its own equals, so the
        // same dictionary entries in a different order make the rows unequal.
        final Object this$detectionOrgServiceRange = this.getDetectionOrgServiceRange();
        final Object other$detectionOrgServiceRange = other.getDetectionOrgServiceRange();
        if (this$detectionOrgServiceRange == null ? other$detectionOrgServiceRange != null : !this$detectionOrgServiceRange.equals(other$detectionOrgServiceRange))
            return false;
        final Object this$detectionOrgServeRange = this.getDetectionOrgServeRange();
        final Object other$detectionOrgServeRange = other.getDetectionOrgServeRange();
        if (this$detectionOrgServeRange == null ? other$detectionOrgServeRange != null : !this$detectionOrgServeRange.equals(other$detectionOrgServeRange))
            return false;
        final Object this$logoutTime = this.getLogoutTime();
        final Object other$logoutTime = other.getLogoutTime();
        if (this$logoutTime == null ? other$logoutTime != null : !this$logoutTime.equals(other$logoutTime))
            return false;
        final Object this$diagnoseProjects = this.getDiagnoseProjects();
        final Object other$diagnoseProjects = other.getDiagnoseProjects();
        if (this$diagnoseProjects == null ? other$diagnoseProjects != null : !this$diagnoseProjects.equals(other$diagnoseProjects))
            return false;
        final Object this$sortNum = this.getSortNum();
        final Object other$sortNum = other.getSortNum();
        if (this$sortNum == null ? other$sortNum != null : !this$sortNum.equals(other$sortNum)) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        final Object this$canOutCheckStr = this.getCanOutCheckStr();
        final Object other$canOutCheckStr = other.getCanOutCheckStr();
        if (this$canOutCheckStr == null ? other$canOutCheckStr != null : !this$canOutCheckStr.equals(other$canOutCheckStr))
            return false;
        final Object this$checkAndProjStr = this.getCheckAndProjStr();
        final Object other$checkAndProjStr = other.getCheckAndProjStr();
        if (this$checkAndProjStr == null ? other$checkAndProjStr != null : !this$checkAndProjStr.equals(other$checkAndProjStr))
            return false;
        final Object this$levelName = this.getLevelName();
        final Object other$levelName = other.getLevelName();
        if (this$levelName == null ? other$levelName != null : !this$levelName.equals(other$levelName)) return false;
        final Object this$serviceOrgName = this.getServiceOrgName();
        final Object other$serviceOrgName = other.getServiceOrgName();
        if (this$serviceOrgName == null ? other$serviceOrgName != null : !this$serviceOrgName.equals(other$serviceOrgName))
            return false;
        final Object this$serviceOrgEvaName = this.getServiceOrgEvaName();
        final Object other$serviceOrgEvaName = other.getServiceOrgEvaName();
        if (this$serviceOrgEvaName == null ? other$serviceOrgEvaName != null : !this$serviceOrgEvaName.equals(other$serviceOrgEvaName))
            return false;
        final Object this$serviceOrgCheckName = this.getServiceOrgCheckName();
        final Object other$serviceOrgCheckName = other.getServiceOrgCheckName();
        if (this$serviceOrgCheckName == null ? other$serviceOrgCheckName != null : !this$serviceOrgCheckName.equals(other$serviceOrgCheckName))
            return false;
        final Object this$addressDetail = this.getAddressDetail();
        final Object other$addressDetail = other.getAddressDetail();
        if (this$addressDetail == null ? other$addressDetail != null : !this$addressDetail.equals(other$addressDetail))
            return false;
        // Map.equals compares entry sets, so key order does not matter but every key and value
        // must match.
        final Object this$projCount = this.getProjCount();
        final Object other$projCount = other.getProjCount();
        if (this$projCount == null ? other$projCount != null : !this$projCount.equals(other$projCount)) return false;
        final Object this$examTypes = this.getExamTypes();
        final Object other$examTypes = other.getExamTypes();
        if (this$examTypes == null ? other$examTypes != null : !this$examTypes.equals(other$examTypes)) return false;
        final Object this$canServiceStr = this.getCanServiceStr();
        final Object other$canServiceStr = other.getCanServiceStr();
        if (this$canServiceStr == null ? other$canServiceStr != null : !this$canServiceStr.equals(other$canServiceStr))
            return false;
        final Object this$orgTypesName = this.getOrgTypesName();
        final Object other$orgTypesName = other.getOrgTypesName();
        if (this$orgTypesName == null ? other$orgTypesName != null : !this$orgTypesName.equals(other$orgTypesName))
            return false;
        final Object this$businessStatusName = this.getBusinessStatusName();
        final Object other$businessStatusName = other.getBusinessStatusName();
        if (this$businessStatusName == null ? other$businessStatusName != null : !this$businessStatusName.equals(other$businessStatusName))
            return false;
        final Object this$testDataStr = this.getTestDataStr();
        final Object other$testDataStr = other.getTestDataStr();
        if (this$testDataStr == null ? other$testDataStr != null : !this$testDataStr.equals(other$testDataStr))
            return false;
        final Object this$hiddenStr = this.getHiddenStr();
        final Object other$hiddenStr = other.getHiddenStr();
        if (this$hiddenStr == null ? other$hiddenStr != null : !this$hiddenStr.equals(other$hiddenStr)) return false;
        final Object this$logOutStr = this.getLogOutStr();
        final Object other$logOutStr = other.getLogOutStr();
        if (this$logOutStr == null ? other$logOutStr != null : !this$logOutStr.equals(other$logOutStr)) return false;
        final Object this$isForbiddenStr = this.getIsForbiddenStr();
        final Object other$isForbiddenStr = other.getIsForbiddenStr();
        if (this$isForbiddenStr == null ? other$isForbiddenStr != null : !this$isForbiddenStr.equals(other$isForbiddenStr))
            return false;
        final Object this$supervisionUnitName = this.getSupervisionUnitName();
        final Object other$supervisionUnitName = other.getSupervisionUnitName();
        if (this$supervisionUnitName == null ? other$supervisionUnitName != null : !this$supervisionUnitName.equals(other$supervisionUnitName))
            return false;
        // Reached only when every field declared in this class has matched.
        return true;
    }

    /**
     * Overridden so the check in equals accepts only SuperviseOrgListVo and its subclasses, rather
     * than any ThirdOrganization.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SuperviseOrgListVo;
    }

    /**
     * Reads the same fields as equals, in the same order, so objects equal under equals get the
     * same hash; a field added to one method has to be added to the other.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the next field's hash, so the
        // field order affects the result.
        final int PRIME = 59;
        // Starting at 1 instead of 0 keeps an all-zero leading run from collapsing to 0.
        int result = 1;
        final Object $isForbidden = this.getIsForbidden();
        // A null field contributes 43. Tracing an object whose first two fields are null and whose
        // examReportNum is still 0: 1*59+43=102, then 102*59+43=6061, then 6061*59+0=357599.
        result = result * PRIME + ($isForbidden == null ? 43 : $isForbidden.hashCode());
        final Object $logout = this.getLogout();
        // Boolean hashes as 1231 for true and 1237 for false, so a set flag gives a different
        // contribution from the null case's 43.
        result = result * PRIME + ($logout == null ? 43 : $logout.hashCode());
        final Object $examReportNum = this.getExamReportNum();
        result = result * PRIME + ($examReportNum == null ? 43 : $examReportNum.hashCode());
        final Object $preEvaluateNum = this.getPreEvaluateNum();
        result = result * PRIME + ($preEvaluateNum == null ? 43 : $preEvaluateNum.hashCode());
        final Object $nowEvaluateNum = this.getNowEvaluateNum();
        result = result * PRIME + ($nowEvaluateNum == null ? 43 : $nowEvaluateNum.hashCode());
        final Object $checkNum = this.getCheckNum();
        result = result * PRIME + ($checkNum == null ? 43 : $checkNum.hashCode());
        final Object $diagnoseNum = this.getDiagnoseNum();
        result = result * PRIME + ($diagnoseNum == null ? 43 : $diagnoseNum.hashCode());
        final Object $diagnoseNumProjectNum = this.getDiagnoseNumProjectNum();
        result = result * PRIME + ($diagnoseNumProjectNum == null ? 43 : $diagnoseNumProjectNum.hashCode());
        final Object $appraisalNumProjectNum = this.getAppraisalNumProjectNum();
        result = result * PRIME + ($appraisalNumProjectNum == null ? 43 : $appraisalNumProjectNum.hashCode());
        final Object $trainNumProjectNum = this.getTrainNumProjectNum();
        result = result * PRIME + ($trainNumProjectNum == null ? 43 : $trainNumProjectNum.hashCode());
        final Object $username = this.getUsername();
        result = result * PRIME + ($username == null ? 43 : $username.hashCode());
        final Object $forbiddenTime = this.getForbiddenTime();
        result = result * PRIME + ($forbiddenTime == null ? 43 : $forbiddenTime.hashCode());
        final Object $cancelForbiddenTime = this.getCancelForbiddenTime();
        result = result * PRIME + ($cancelForbiddenTime == null ? 43 : $cancelForbiddenTime.hashCode());
        final Object $detectionOrgServiceRange = this.getDetectionOrgServiceRange();
        // List.hashCode combines element hashes in order, so reordering the dictionary list
        // changes the hash just as it changes equality.
        result = result * PRIME + ($detectionOrgServiceRange == null ? 43 : $detectionOrgServiceRange.hashCode());
        final Object $detectionOrgServeRange = this.getDetectionOrgServeRange();
        result = result * PRIME + ($detectionOrgServeRange == null ? 43 : $detectionOrgServeRange.hashCode());
        final Object $logoutTime = this.getLogoutTime();
        result = result * PRIME + ($logoutTime == null ? 43 : $logoutTime.hashCode());
        final Object $diagnoseProjects = this.getDiagnoseProjects();
        result = result * PRIME + ($diagnoseProjects == null ? 43 : $diagnoseProjects.hashCode());
        final Object $sortNum = this.getSortNum();
        result = result * PRIME + ($sortNum == null ? 43 : $sortNum.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $canOutCheckStr = this.getCanOutCheckStr();
        result = result * PRIME + ($canOutCheckStr == null ? 43 : $canOutCheckStr.hashCode());
        final Object $checkAndProjStr = this.getCheckAndProjStr();
        result = result * PRIME + ($checkAndProjStr == null ? 43 : $checkAndProjStr.hashCode());
        final Object $levelName = this.getLevelName();
        result = result * PRIME + ($levelName == null ? 43 : $levelName.hashCode());
        final Object $serviceOrgName = this.getServiceOrgName();
        result = result * PRIME + ($serviceOrgName == null ? 43 : $serviceOrgName.hashCode());
        final Object $serviceOrgEvaName = this.getServiceOrgEvaName();
        result = result * PRIME + ($serviceOrgEvaName == null ? 43 : $serviceOrgEvaName.hashCode());
        final Object $serviceOrgCheckName = this.getServiceOrgCheckName();
        result = result * PRIME + ($serviceOrgCheckName == null ? 43 : $serviceOrgCheckName.hashCode());
        final Object $addressDetail = this.getAddressDetail();
        result = result * PRIME + ($addressDetail == null ? 43 : $addressDetail.hashCode());
        final Object $projCount = this.getProjCount();
        // Changing the map's contents after this object is placed in a HashSet or used as a
        // HashMap key leaves it in the wrong bucket, and lookups will then miss it.
        result = result * PRIME + ($projCount == null ? 43 : $projCount.hashCode());
        final Object $examTypes = this.getExamTypes();
        result = result * PRIME + ($examTypes == null ? 43 : $examTypes.hashCode());
        final Object $canServiceStr = this.getCanServiceStr();
        result = result * PRIME + ($canServiceStr == null ? 43 : $canServiceStr.hashCode());
        final Object $orgTypesName = this.getOrgTypesName();
        result = result * PRIME + ($orgTypesName == null ? 43 : $orgTypesName.hashCode());
        final Object $businessStatusName = this.getBusinessStatusName();
        result = result * PRIME + ($businessStatusName == null ? 43 : $businessStatusName.hashCode());
        final Object $testDataStr = this.getTestDataStr();
        result = result * PRIME + ($testDataStr == null ? 43 : $testDataStr.hashCode());
        final Object $hiddenStr = this.getHiddenStr();
        result = result * PRIME + ($hiddenStr == null ? 43 : $hiddenStr.hashCode());
        final Object $logOutStr = this.getLogOutStr();
        result = result * PRIME + ($logOutStr == null ? 43 : $logOutStr.hashCode());
        final Object $isForbiddenStr = this.getIsForbiddenStr();
        result = result * PRIME + ($isForbiddenStr == null ? 43 : $isForbiddenStr.hashCode());
        final Object $supervisionUnitName = this.getSupervisionUnitName();
        result = result * PRIME + ($supervisionUnitName == null ? 43 : $supervisionUnitName.hashCode());
        // The multiplications overflow int and wrap silently; that is expected and any int value
        // may come out.
        return result;
    }

    /**
     * Lists every field declared in this class in declaration order, formatting nested lists, the
     * map and the Dates with their own toString, and prints null as "null"; inherited fields do
     * not appear.
     */
    @Override
    public String toString() {
        return "SuperviseOrgListVo(username=" + this.getUsername() + ", isForbidden=" + this.getIsForbidden() + ", forbiddenTime=" + this.getForbiddenTime() + ", cancelForbiddenTime=" + this.getCancelForbiddenTime() + ", detectionOrgServiceRange=" + this.getDetectionOrgServiceRange() + ", detectionOrgServeRange=" + this.getDetectionOrgServeRange() + ", logout=" + this.getLogout() + ", logoutTime=" + this.getLogoutTime() + ", diagnoseProjects=" + this.getDiagnoseProjects() + ", examReportNum=" + this.getExamReportNum() + ", preEvaluateNum=" + this.getPreEvaluateNum() + ", nowEvaluateNum=" + this.getNowEvaluateNum() + ", checkNum=" + this.getCheckNum() + ", diagnoseNum=" + this.getDiagnoseNum() + ", diagnoseNumProjectNum=" + this.getDiagnoseNumProjectNum() + ", appraisalNumProjectNum=" + this.getAppraisalNumProjectNum() + ", trainNumProjectNum=" + this.getTrainNumProjectNum() + ", sortNum=" + this.getSortNum() + ", areaName=" + this.getAreaName() + ", canOutCheckStr=" + this.getCanOutCheckStr() + ", checkAndProjStr=" + this.getCheckAndProjStr() + ", levelName=" + this.getLevelName() + ", serviceOrgName=" + this.getServiceOrgName() + ", serviceOrgEvaName=" + this.getServiceOrgEvaName() + ", serviceOrgCheckName=" + this.getServiceOrgCheckName() + ", addressDetail=" + this.getAddressDetail() + ", projCount=" + this.getProjCount() + ", examTypes=" + this.getExamTypes() + ", canServiceStr=" + this.getCanServiceStr() + ", orgTypesName=" + this.getOrgTypesName() + ", businessStatusName=" + this.getBusinessStatusName() + ", testDataStr=" + this.getTestDataStr() + ", hiddenStr=" + this.getHiddenStr() + ", logOutStr=" + this.getLogOutStr() + ", isForbiddenStr=" + this.getIsForbiddenStr() + ", supervisionUnitName=" + this.getSupervisionUnitName() + ")";
    }
}
