/*
 * Bundles one completion-stage record, its list of other-file records and an action string into a
 * single form object with plain accessors and no defaults, so every field is null until set.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectConstructionUpdable;
import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectOtherfileUpdable;

import java.io.Serializable;
import java.util.List;

/**
 * 项目服务 _ 竣工阶段表单
 *
 */
public class TsProjectBuildForm implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 竣工验收阶段
     */
    private TsProjectConstructionUpdable tspc;
    /**
     * 其他文件
     */
    private List<TsProjectOtherfileUpdable> otherfile;
    /**
     * 操作
     */
    private String action;

    public TsProjectConstructionUpdable getTspc() {
        return tspc;
    }

    public void setTspc(TsProjectConstructionUpdable tspc) {
        this.tspc = tspc;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this form.
     */
    public List<TsProjectOtherfileUpdable> getOtherfile() {
        return otherfile;
    }

    public void setOtherfile(List<TsProjectOtherfileUpdable> otherfile) {
        this.otherfile = otherfile;
    }
}
