/*
 * Pairs the attachment record EvaluateOtherfile with eleven Boolean flags, one per column, each
 * marking whether that column may take a new value. The flags are independent wrappers that start
 * as null; the class only stores and returns them, and any decision based on them is made by
 * whoever reads the getters.
 */
package cn.belrilia.modules.health.entity.work.evaluate;

import java.io.Serializable;

/***
* 功   能：作业条件改变附表-Updable标记
*
*
*/
public class EvaluateOtherfileUpdable extends  EvaluateOtherfile implements Serializable
{
    /**
     * cidUpdable==true表示字段 “客户id” 可设置新值
     */
    private Boolean cidUpdable;

    /**
     * evaluateIdUpdable==true表示字段 “评价id” 可设置新值
     */
    private Boolean evaluateIdUpdable;

    /**
     * evaluateTypeUpdable==true表示字段 “评价种类（用户角色）” 可设置新值
     */
    private Boolean evaluateTypeUpdable;

    /**
     * categoryUpdable==true表示字段 “附件类别（用户角色时候：服务监管/服务单位/监管服务/风险告知）” 可设置新值
     */
    private Boolean categoryUpdable;

    /**
     * attachmentFidUpdable==true表示字段 “附件fid（如果有）” 可设置新值
     */
    private Boolean attachmentFidUpdable;

    /**
     * paperLocationUpdable==true表示字段 “纸质版（原件）存放地” 可设置新值
     */
    private Boolean paperLocationUpdable;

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
     * Kept at 1L; changing it would stop instances serialized under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * May return null when the flag was never set; compare with Boolean.TRUE.equals rather than
     * unboxing.
     */
    public Boolean getCidUpdable() {
        return cidUpdable;
    }

    public void setCidUpdable(Boolean cidUpdable) {
        this.cidUpdable = cidUpdable;
    }

    public Boolean getEvaluateIdUpdable() {
        return evaluateIdUpdable;
    }

    public void setEvaluateIdUpdable(Boolean evaluateIdUpdable) {
        this.evaluateIdUpdable = evaluateIdUpdable;
    }

    /**
     * Type and category are flagged separately, so allowing the category to change does not also
     * allow the evaluation type to change.
     */
    public Boolean getEvaluateTypeUpdable() {
        return evaluateTypeUpdable;
    }

    public void setEvaluateTypeUpdable(Boolean evaluateTypeUpdable) {
        this.evaluateTypeUpdable = evaluateTypeUpdable;
    }

    public Boolean getCategoryUpdable() {
        return categoryUpdable;
    }

    public void setCategoryUpdable(Boolean categoryUpdable) {
        this.categoryUpdable = categoryUpdable;
    }

    public Boolean getAttachmentFidUpdable() {
        return attachmentFidUpdable;
    }

    /**
     * Flags the attachment fid only; the paper-original location has its own flag, so the two
     * storage forms can be opened for change independently.
     */
    public void setAttachmentFidUpdable(Boolean attachmentFidUpdable) {
        this.attachmentFidUpdable = attachmentFidUpdable;
    }

    public Boolean getPaperLocationUpdable() {
        return paperLocationUpdable;
    }

    public void setPaperLocationUpdable(Boolean paperLocationUpdable) {
        this.paperLocationUpdable = paperLocationUpdable;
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
     * The Boolean wrapper return type gives this getter a get prefix; introspection sees the
     * property isValidUpdable.
     */
    public Boolean getIsValidUpdable() {
        return isValidUpdable;
    }

    /**
     * Passing null returns the flag to its unset state.
     */
    public void setIsValidUpdable(Boolean isValidUpdable) {
        this.isValidUpdable = isValidUpdable;
    }
}
