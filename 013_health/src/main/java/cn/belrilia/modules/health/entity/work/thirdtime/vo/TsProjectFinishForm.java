/*
 * Bundles a project record with its Updable flags, a list of other-file records, an action string
 * and a completion time into one form object with plain accessors; nothing is defaulted, so each
 * field is null until set.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfileUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectUpdable;

import java.io.Serializable;
import java.util.List;

/**
 * 项目服务 _ 完成项目表单
 *
 */
public class TsProjectFinishForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 项目表对象
     */
    private TsProjectUpdable tsp;
    /**
     * 其他文件
     */
    private List<TsProjectOtherfileUpdable> otherfile;
    /**
     * 操作
     */
    private String action;
    /**
     * 实际完工时间
     */
    private String actualize;

    public TsProjectUpdable getTsp() {
        return tsp;
    }

    public void setTsp(TsProjectUpdable tsp) {
        this.tsp = tsp;
    }

    public List<TsProjectOtherfileUpdable> getOtherfile() {
        return otherfile;
    }

    public void setOtherfile(List<TsProjectOtherfileUpdable> otherfile) {
        this.otherfile = otherfile;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The completion time is kept as a String, so any date parsing or format check happens in the
     * code that reads it.
     */
    public String getActualize() {
        return actualize;
    }

    public void setActualize(String actualize) {
        this.actualize = actualize;
    }
}
