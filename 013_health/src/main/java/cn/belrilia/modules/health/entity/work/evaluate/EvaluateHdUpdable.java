/*
 * Holds one Boolean flag per column of the hazard-identification record, layered on EvaluateHd so
 * a single object carries the inherited values together with a mark for each value saying whether
 * it may be written. The flags are independent: setting one never touches another flag or any
 * inherited value, and no method in this class reads them, so their effect rests wholly on
 * whatever code inspects the getters. Each flag is a Boolean wrapper, so it starts as null and can
 * hold three states, null, true or false; only true has a meaning given by the field comments.
 */
package cn.belrilia.modules.health.entity.work.evaluate;

import java.io.Serializable;

/***
* 功   能：作业条件改变（危险有害因素辨识附表）-Updable标记
*
*
*/
public class EvaluateHdUpdable extends  EvaluateHd implements Serializable
{
    /**
     * cidUpdable==true表示字段 “cid” 可设置新值
     */
    private Boolean cidUpdable;

    /**
     * evaluateIdUpdable==true表示字段 “评价id” 可设置新值
     */
    private Boolean evaluateIdUpdable;

    /**
     * hdNoUpdable==true表示字段 “辨识序号” 可设置新值
     */
    private Boolean hdNoUpdable;

    /**
     * hdNameUpdable==true表示字段 “因素名称（固定）” 可设置新值
     */
    private Boolean hdNameUpdable;

    /**
     * findSidUpdable==true表示字段 “发现人员sid” 可设置新值
     */
    private Boolean findSidUpdable;

    /**
     * findSnameUpdable==true表示字段 “发现人员sname” 可设置新值
     */
    private Boolean findSnameUpdable;

    /**
     * findTimeUpdable==true表示字段 “发现时间（yyyy-MM-dd）” 可设置新值
     */
    private Boolean findTimeUpdable;

    /**
     * findSourceUpdable==true表示字段 “发现时间来源（yyyy-MM）” 可设置新值
     */
    private Boolean findSourceUpdable;

    /**
     * hdAidUpdable==true表示字段 “处置人员sid” 可设置新值
     */
    private Boolean hdAidUpdable;

    /**
     * hdAnameUpdable==true表示字段 “处置人员尊名” 可设置新值
     */
    private Boolean hdAnameUpdable;

    /**
     * hdLevelUpdable==true表示字段 “风险等级（固定，但是危险有害因素修改后要变化）” 可设置新值
     */
    private Boolean hdLevelUpdable;

    /**
     * hdCategoryUpdable==true表示字段 “事故类别（固定，但是危险有害因素修改后要变化)” 可设置新值
     */
    private Boolean hdCategoryUpdable;

    /**
     * hdDescUpdable==true表示字段 “风险描述（文本域）” 可设置新值
     */
    private Boolean hdDescUpdable;

    /**
     * hdInfoFidUpdable==true表示字段 “风险信息fid（文本域）” 可设置新值
     */
    private Boolean hdInfoFidUpdable;

    /**
     * reformLeaderSidUpdable==true表示字段 “整改责任人员sid” 可设置新值
     */
    private Boolean reformLeaderSidUpdable;

    /**
     * reformLeaderNameUpdable==true表示字段 “整改责任人员姓名（文本域）” 可设置新值
     */
    private Boolean reformLeaderNameUpdable;

    /**
     * reformCollaboratorSidUpdable==true表示字段 “协助人员sids（文本域，逗号分隔）” 可设置新值
     */
    private Boolean reformCollaboratorSidUpdable;

    /**
     * reformTimeUpdable==true表示字段 “整改期限（yyyy-MM-dd）” 可设置新值
     */
    private Boolean reformTimeUpdable;

    /**
     * reformWayUpdable==true表示字段 “整改期限（文本域）” 可设置新值
     */
    private Boolean reformWayUpdable;

    /**
     * isFinishUpdable==true表示字段 “是否完成（true：是，false：否）” 可设置新值
     */
    private Boolean isFinishUpdable;

    /**
     * createDateUpdable==true表示字段 “创建时间” 可设置新值
     */
    private Boolean createDateUpdable;

    /**
     * createByUpdable==true表示字段 “创建人员” 可设置新值
     */
    private Boolean createByUpdable;

    /**
     * updateDateUpdable==true表示字段 “更新时间” 可设置新值
     */
    private Boolean updateDateUpdable;

    /**
     * updateByUpdable==true表示字段 “更新人员” 可设置新值
     */
    private Boolean updateByUpdable;

    /**
     * isValidUpdable==true表示字段 “是否有效” 可设置新值
     */
    private Boolean isValidUpdable;

    /**
     * Fixed at 1L for Java serialization; the runtime checks it against the value in a serialized
     * stream, so changing it makes objects written before the change fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the stored wrapper unchanged, possibly null; assigning the result to a primitive
     * boolean or testing it directly in an if would unbox a null and throw NullPointerException,
     * so a null-safe test such as Boolean.TRUE.equals(...) is needed wherever the flag may be
     * unset.
     */
    public Boolean getCidUpdable() {
        return cidUpdable;
    }

    /**
     * Stores the reference as given, null included, and leaves the inherited cid value untouched;
     * the flag and the value it guards are set by separate calls.
     */
    public void setCidUpdable(Boolean cidUpdable) {
        this.cidUpdable = cidUpdable;
    }

    public Boolean getEvaluateIdUpdable() {
        return evaluateIdUpdable;
    }

    /**
     * Accepts null as the way back to the unset state, since no default is applied anywhere in
     * this class.
     */
    public void setEvaluateIdUpdable(Boolean evaluateIdUpdable) {
        this.evaluateIdUpdable = evaluateIdUpdable;
    }

    public Boolean getHdNoUpdable() {
        return hdNoUpdable;
    }

    public void setHdNoUpdable(Boolean hdNoUpdable) {
        this.hdNoUpdable = hdNoUpdable;
    }

    public Boolean getHdNameUpdable() {
        return hdNameUpdable;
    }

    public void setHdNameUpdable(Boolean hdNameUpdable) {
        this.hdNameUpdable = hdNameUpdable;
    }

    public Boolean getFindSidUpdable() {
        return findSidUpdable;
    }

    public void setFindSidUpdable(Boolean findSidUpdable) {
        this.findSidUpdable = findSidUpdable;
    }

    /**
     * Reports only whether the yyyy-MM-dd discovery date may change; the flag carries no format
     * check of its own.
     */
    public Boolean getFindTimeUpdable() {
        return findTimeUpdable;
    }

    public void setFindTimeUpdable(Boolean findTimeUpdable) {
        this.findTimeUpdable = findTimeUpdable;
    }

    /**
     * Covers only the discovery-source value; findTimeUpdable is a separate flag, so either may be
     * true while the other is false or null.
     */
    public Boolean getFindSourceUpdable() {
        return findSourceUpdable;
    }

    public void setFindSourceUpdable(Boolean findSourceUpdable) {
        this.findSourceUpdable = findSourceUpdable;
    }

    public Boolean getHdAidUpdable() {
        return hdAidUpdable;
    }

    public void setHdAidUpdable(Boolean hdAidUpdable) {
        this.hdAidUpdable = hdAidUpdable;
    }

    public Boolean getHdAnameUpdable() {
        return hdAnameUpdable;
    }

    public void setHdAnameUpdable(Boolean hdAnameUpdable) {
        this.hdAnameUpdable = hdAnameUpdable;
    }

    /**
     * Level and category have separate flags even though their field comments tie both to changes
     * in the hazard; setting one never sets the other, so enabling both takes two calls.
     */
    public Boolean getHdLevelUpdable() {
        return hdLevelUpdable;
    }

    public void setHdLevelUpdable(Boolean hdLevelUpdable) {
        this.hdLevelUpdable = hdLevelUpdable;
    }

    public Boolean getHdCategoryUpdable() {
        return hdCategoryUpdable;
    }

    public void setHdCategoryUpdable(Boolean hdCategoryUpdable) {
        this.hdCategoryUpdable = hdCategoryUpdable;
    }

    public Boolean getHdDescUpdable() {
        return hdDescUpdable;
    }

    public void setHdDescUpdable(Boolean hdDescUpdable) {
        this.hdDescUpdable = hdDescUpdable;
    }

    public Boolean getHdInfoFidUpdable() {
        return hdInfoFidUpdable;
    }

    public void setHdInfoFidUpdable(Boolean hdInfoFidUpdable) {
        this.hdInfoFidUpdable = hdInfoFidUpdable;
    }

    /**
     * Leader sid and leader name each have their own flag, so changing who is responsible in both
     * columns takes both setters.
     */
    public Boolean getReformLeaderSidUpdable() {
        return reformLeaderSidUpdable;
    }

    public void setReformLeaderSidUpdable(Boolean reformLeaderSidUpdable) {
        this.reformLeaderSidUpdable = reformLeaderSidUpdable;
    }

    public Boolean getReformLeaderNameUpdable() {
        return reformLeaderNameUpdable;
    }

    public void setReformLeaderNameUpdable(Boolean reformLeaderNameUpdable) {
        this.reformLeaderNameUpdable = reformLeaderNameUpdable;
    }

    /**
     * One flag governs the whole comma-separated list of collaborator sids; there is no per-entry
     * control.
     */
    public Boolean getReformCollaboratorSidUpdable() {
        return reformCollaboratorSidUpdable;
    }

    public void setReformCollaboratorSidUpdable(Boolean reformCollaboratorSidUpdable) {
        this.reformCollaboratorSidUpdable = reformCollaboratorSidUpdable;
    }

    public Boolean getReformTimeUpdable() {
        return reformTimeUpdable;
    }

    public void setReformTimeUpdable(Boolean reformTimeUpdable) {
        this.reformTimeUpdable = reformTimeUpdable;
    }

    public Boolean getReformWayUpdable() {
        return reformWayUpdable;
    }

    public void setReformWayUpdable(Boolean reformWayUpdable) {
        this.reformWayUpdable = reformWayUpdable;
    }

    /**
     * Named with a get prefix because the type is the Boolean wrapper, not primitive boolean; bean
     * introspection maps this pair to the property isFinishUpdable.
     */
    public Boolean getIsFinishUpdable() {
        return isFinishUpdable;
    }

    public void setIsFinishUpdable(Boolean isFinishUpdable) {
        this.isFinishUpdable = isFinishUpdable;
    }

    /**
     * The four audit flags for creation and update time and person are plain fields handled
     * exactly like the others, with no special default.
     */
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
     * Follows the same naming rule as getIsFinishUpdable, so the bean property is isValidUpdable.
     */
    public Boolean getIsValidUpdable() {
        return isValidUpdable;
    }

    public void setIsValidUpdable(Boolean isValidUpdable) {
        this.isValidUpdable = isValidUpdable;
    }

    /**
     * Placed last among the accessors although its field sits beside findSidUpdable; accessor
     * order has no effect on behaviour.
     */
    public Boolean getFindSnameUpdable() {
        return findSnameUpdable;
    }

    /**
     * Sets the flag for the discoverer name alone; findSidUpdable is changed by its own call.
     */
    public void setFindSnameUpdable(Boolean findSnameUpdable) {
        this.findSnameUpdable = findSnameUpdable;
    }
}
