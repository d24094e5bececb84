/*
 * Holds one scene-inspection to-do entry on top of the base work item: an already-added flag,
 * counts of unfinished, awaiting-superior and finished checks, and a to-do count kept as text. It
 * has only plain getters and setters, so no call order applies. Lombok builds equals and hashCode
 * from these fields alone, because callSuper is not set, so inherited base fields are not
 * compared.
 */
package cn.belrilia.modules.health.vo.work.sceneInspection;

import cn.belrilia.modules.health.vo.work.BaseWorkItemVO;

import java.io.Serializable;

import lombok.EqualsAndHashCode;

/**
 * 现场检查-待办VO
 */
@EqualsAndHashCode
public class SceneInspectionTodolistVO extends BaseWorkItemVO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 是否已经添加
     */
    private boolean hasAdd = false;

    /**
     * 未完成检查数量
     */
    private int unfinishedCount = 0;
    /**
     * 待上级检查数量
     */
    private int unfinishedSuperiorsInspectCount = 0;

    /**
     * 完成的数量
     */
    private int finishedCount = 0;

    /**
     * 待办数量
     */
    private String todolistCount;

    /**
     * The getter is named isHasAdd, so bean introspection exposes it as the boolean property
     * hasAdd.
     */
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

    /**
     * Unlike the int counts, this value is a String, so it stays null until it is set rather than
     * starting at 0.
     */
    public String getTodolistCount() {
        return todolistCount;
    }

    public void setTodolistCount(String todolistCount) {
        this.todolistCount = todolistCount;
    }

    public int getUnfinishedSuperiorsInspectCount() {
        return unfinishedSuperiorsInspectCount;
    }

    public void setUnfinishedSuperiorsInspectCount(int unfinishedSuperiorsInspectCount) {
        this.unfinishedSuperiorsInspectCount = unfinishedSuperiorsInspectCount;
    }

}
