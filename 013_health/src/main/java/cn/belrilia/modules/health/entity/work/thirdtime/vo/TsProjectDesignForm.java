/*
 * Bundles one design-stage record, a list of other-file records and an action string into a single
 * form object; the accessors hold no logic and every field is null until set.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectDesignUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfileUpdable;

import java.io.Serializable;
import java.util.List;

/**
 * 项目服务 _ 设计阶段表单
 *
 */
public class TsProjectDesignForm implements Serializable {

    /**
     * Fixed serialization version; altering it breaks reading earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 设计阶段
     */
    private TsProjectDesignUpdable tspd;
    /**
     * 其他文件
     */
    private List<TsProjectOtherfileUpdable> otherfile;
    /**
     * 操作
     */
    private String action;

    public TsProjectDesignUpdable getTspd() {
        return tspd;
    }

    public void setTspd(TsProjectDesignUpdable tspd) {
        this.tspd = tspd;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Hands back the stored list reference, so edits made through it change this form.
     */
    public List<TsProjectOtherfileUpdable> getOtherfile() {
        return otherfile;
    }

    public void setOtherfile(List<TsProjectOtherfileUpdable> otherfile) {
        this.otherfile = otherfile;
    }
}
