/*
 * Pairs a work-source record, inherited from HarmfactorWorkSource, with one Boolean flag per field
 * recording whether that field was changed, as the class comment says. Each flag is a plain
 * private field with a matching getter and setter and no logic between them, so the flags are
 * independent of one another and of the inherited values. Being Serializable lets the record and
 * its flags be written out as one object.
 */
package cn.belrilia.modules.health.entity.work.harmfactor;

import java.io.Serializable;

/**
 * 记录修改的字段
 */
public class HarmfactorWorkSourceUpdable extends HarmfactorWorkSource implements Serializable {
    /**
     * 所属公司修改标志
     */
    private Boolean cidUpdable;
    /**
     * 该检测工种的岗位信息id修改标志
     */
    private Boolean workHarmfactorIdUpdable;
    /**
     * 该检测工种的有害因素信息id修改标志
     */
    private Boolean harmIdUpdable;
    /**
     * 危害来源修改标志
     */
    private Boolean hazardSourceUpdable;
    /**
     * 职检计划的id修改标志
     */
    private Boolean checkPlanIdUpdable;
    /**
     * 检测日期修改标志
     */
    private Boolean checkDateUpdable;
    /**
     * 改职检计划对该检测部门的检测标志
     */
    private Boolean isFinishUpdable;

    /**
     * 添加时间修改标志
     */
    private Boolean createDateUpdable;
    /**
     * 添加人修改标志
     */
    private Boolean createByUpdable;
    /**
     * 更新时间修改标志
     */
    private Boolean updateDateUpdable;
    /**
     * 更新人修改标志
     */
    private Boolean updateByUpdable;
    /**
     * 是否有效修改标志
     */
    private Boolean isValidUpdable;
    /**
     * Fixed serial version so serialized forms stay compatible across recompiles; changing it
     * makes earlier serialized copies fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the wrapper object as stored, so an unset flag comes back as null, not false;
     * unboxing it in a condition such as if (getCidUpdable()) would then throw a
     * NullPointerException.
     */
    public Boolean getCidUpdable() {
        return cidUpdable;
    }

    /**
     * Stores the value as given, null included; nothing ties it to the inherited field it marks.
     */
    public void setCidUpdable(Boolean cidUpdable) {
        this.cidUpdable = cidUpdable;
    }

    public Boolean getWorkHarmfactorIdUpdable() {
        return workHarmfactorIdUpdable;
    }

    public void setWorkHarmfactorIdUpdable(Boolean workHarmfactorIdUpdable) {
        this.workHarmfactorIdUpdable = workHarmfactorIdUpdable;
    }

    public Boolean getHarmIdUpdable() {
        return harmIdUpdable;
    }

    public void setHarmIdUpdable(Boolean harmIdUpdable) {
        this.harmIdUpdable = harmIdUpdable;
    }

    public Boolean getHazardSourceUpdable() {
        return hazardSourceUpdable;
    }

    public void setHazardSourceUpdable(Boolean hazardSourceUpdable) {
        this.hazardSourceUpdable = hazardSourceUpdable;
    }

    public Boolean getCheckPlanIdUpdable() {
        return checkPlanIdUpdable;
    }

    public void setCheckPlanIdUpdable(Boolean checkPlanIdUpdable) {
        this.checkPlanIdUpdable = checkPlanIdUpdable;
    }

    public Boolean getCheckDateUpdable() {
        return checkDateUpdable;
    }

    public void setCheckDateUpdable(Boolean checkDateUpdable) {
        this.checkDateUpdable = checkDateUpdable;
    }

    /**
     * Keeps the get prefix in front of the Is of the field name, so bean tools see the property as
     * isFinishUpdable.
     */
    public Boolean getIsFinishUpdable() {
        return isFinishUpdable;
    }

    public void setIsFinishUpdable(Boolean isFinishUpdable) {
        this.isFinishUpdable = isFinishUpdable;
    }

    public Boolean getCreateDateUpdable() {
        return createDateUpdable;
    }

    public void setCreateDateUpdable(Boolean createDateUpdable) {
        this.createDateUpdable = createDateUpdable;
    }

    public Boolean getCreateByUpdable() {
        return createByUpdable;
    }

    public void setCreateByUpdable(Boolean createByUpdable) {
        this.createByUpdable = createByUpdable;
    }

    public Boolean getUpdateDateUpdable() {
        return updateDateUpdable;
    }

    public void setUpdateDateUpdable(Boolean updateDateUpdable) {
        this.updateDateUpdable = updateDateUpdable;
    }

    public Boolean getUpdateByUpdable() {
        return updateByUpdable;
    }

    public void setUpdateByUpdable(Boolean updateByUpdable) {
        this.updateByUpdable = updateByUpdable;
    }

    /**
     * As with the other flag getters, null here means the flag was never set, which is distinct
     * from an explicit false.
     */
    public Boolean getIsValidUpdable() {
        return isValidUpdable;
    }

    public void setIsValidUpdable(Boolean isValidUpdable) {
        this.isValidUpdable = isValidUpdable;
    }
}
