/*
 * Holds counts, yes/no flags and lists of SysCoreWorkModuleCorrelation entries for a single view,
 * with no logic of its own. Each field has one plain getter and setter, and nothing here fills,
 * checks or links the values, so the code that builds the object decides which fields are set.
 * Counts are boxed Integer and flags boxed Boolean, so an unset value reads as null rather than 0
 * or false.
 */
package cn.belrilia.modules.health.vo.work.harmFactorTest;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;

import java.io.Serializable;
import java.util.List;

public class HcCheckPlanFirstPageVo implements Serializable {
    /**
     * Fixed at 1 so the serialization id stays the same when members are edited; a stream written
     * before a field was added can still be read, with the new field left null.
     */
    private static final long serialVersionUID = 1L;

    private List<SysCoreWorkModuleCorrelation> thirdTimeList;

    private List<SysCoreWorkModuleCorrelation> nowStatusList;

    //控制效果评价
    private List<SysCoreWorkModuleCorrelation> controlEvaluationList;

    //出现职业禁忌证的劳动者数
    private Integer appearHcCheckCount;

    //出现职业禁忌证的劳动者
    private List<SysCoreWorkModuleCorrelation> appearHcCheckList;

    //体检计划中的检查项目
    private List<SysCoreWorkModuleCorrelation> healthCheckCorrelationList;

    /**
     * Boxed so that null means not filled, apart from a real count of zero; unboxing an unset
     * value into an int throws a NullPointerException.
     */
    private Integer accidentCount;

    /**
     * Each Boolean flag from here on has three states, null, true and false, so a test such as if
     * (flag) throws when the flag was never set.
     */
    private Boolean isNeedAddCheck;
    private Integer underwayCount;
    private Boolean isHasNoAccordItem;
    private Integer reformedCount;
    private Boolean isHasNeedReport;
    private Boolean isHasOneYearToCheck;
    private Boolean isHasThreeYearsToCheck;
    private Integer underwayUnionHcTotal;

    public Integer getUnderwayCount() {
        return underwayCount;
    }

    public void setUnderwayCount(Integer underwayCount) {
        this.underwayCount = underwayCount;
    }

    /**
     * Boolean getters use the getIs prefix rather than is, so bean introspection names the
     * property isHasNoAccordItem, keeping the is in the property name.
     */
    public Boolean getIsHasNoAccordItem() {
        return isHasNoAccordItem;
    }

    public void setIsHasNoAccordItem(Boolean isHasNoAccordItem) {
        this.isHasNoAccordItem = isHasNoAccordItem;
    }

    public Integer getReformedCount() {
        return reformedCount;
    }

    public void setReformedCount(Integer reformedCount) {
        this.reformedCount = reformedCount;
    }

    public Boolean getIsHasNeedReport() {
        return isHasNeedReport;
    }

    public void setIsHasNeedReport(Boolean isHasNeedReport) {
        this.isHasNeedReport = isHasNeedReport;
    }

    public Boolean getIsHasOneYearToCheck() {
        return isHasOneYearToCheck;
    }

    public void setIsHasOneYearToCheck(Boolean isHasOneYearToCheck) {
        this.isHasOneYearToCheck = isHasOneYearToCheck;
    }

    public Boolean getIsHasThreeYearsToCheck() {
        return isHasThreeYearsToCheck;
    }

    public void setIsHasThreeYearsToCheck(Boolean isHasThreeYearsToCheck) {
        this.isHasThreeYearsToCheck = isHasThreeYearsToCheck;
    }

    public Boolean getIsNeedAddCheck() {
        return isNeedAddCheck;
    }

    public void setIsNeedAddCheck(Boolean isNeedAddCheck) {
        this.isNeedAddCheck = isNeedAddCheck;
    }

    public Integer getAccidentCount() {
        return accidentCount;
    }

    public void setAccidentCount(Integer accidentCount) {
        this.accidentCount = accidentCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * in this object.
     */
    public List<SysCoreWorkModuleCorrelation> getThirdTimeList() {
        return thirdTimeList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * here too.
     */
    public void setThirdTimeList(List<SysCoreWorkModuleCorrelation> thirdTimeList) {
        this.thirdTimeList = thirdTimeList;
    }

    public List<SysCoreWorkModuleCorrelation> getNowStatusList() {
        return nowStatusList;
    }

    public void setNowStatusList(List<SysCoreWorkModuleCorrelation> nowStatusList) {
        this.nowStatusList = nowStatusList;
    }

    public List<SysCoreWorkModuleCorrelation> getControlEvaluationList() {
        return controlEvaluationList;
    }

    public void setControlEvaluationList(List<SysCoreWorkModuleCorrelation> controlEvaluationList) {
        this.controlEvaluationList = controlEvaluationList;
    }

    public Integer getAppearHcCheckCount() {
        return appearHcCheckCount;
    }

    /**
     * Nothing ties this count to the size of appearHcCheckList; the two are set separately and can
     * disagree.
     */
    public void setAppearHcCheckCount(Integer appearHcCheckCount) {
        this.appearHcCheckCount = appearHcCheckCount;
    }

    public List<SysCoreWorkModuleCorrelation> getAppearHcCheckList() {
        return appearHcCheckList;
    }

    public void setAppearHcCheckList(List<SysCoreWorkModuleCorrelation> appearHcCheckList) {
        this.appearHcCheckList = appearHcCheckList;
    }

    public List<SysCoreWorkModuleCorrelation> getHealthCheckCorrelationList() {
        return healthCheckCorrelationList;
    }

    public void setHealthCheckCorrelationList(List<SysCoreWorkModuleCorrelation> healthCheckCorrelationList) {
        this.healthCheckCorrelationList = healthCheckCorrelationList;
    }

    public Integer getUnderwayUnionHcTotal() {
        return underwayUnionHcTotal;
    }

    public void setUnderwayUnionHcTotal(Integer underwayUnionHcTotal) {
        this.underwayUnionHcTotal = underwayUnionHcTotal;
    }
}
