/*
 * Reform to-do list view that extends the base work item with an add flag, finished and unfinished
 * counts, a count text and the reform items. Accessors are hand-written; @EqualsAndHashCode leaves
 * out superclass fields, as callSuper defaults to false.
 */
package cn.belrilia.modules.health.vo.work.reform;

import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;

/**
 * 整改项待办列表
 **/
@EqualsAndHashCode
public class ReformItemTodolistVO extends BaseWorkItemVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean hasAdd = false;
    /**
     * Primitive counts start at 0, so unset ones read 0, never null.
     */
    private int unfinishedCount = 0;
    private int finishedCount = 0;
    /**
     * Text count, not derived here from the two int counts.
     */
    private String todolistCount;
    private List<ReformItemBasic> reformList;

    public boolean isHasAdd() {
        return hasAdd;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public int getUnfinishedCount() {
        return unfinishedCount;
    }

    public void setUnfinishedCount(int unfinishedCount) {
        this.unfinishedCount = unfinishedCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public String getTodolistCount() {
        return todolistCount;
    }

    public void setTodolistCount(String todolistCount) {
        this.todolistCount = todolistCount;
    }

    public List<ReformItemBasic> getReformList() {
        return reformList;
    }

    /**
     * Keeps the caller's list reference uncopied, so later edits to it show through getReformList.
     */
    public void setReformList(List<ReformItemBasic> reformList) {
        this.reformList = reformList;
    }


}
