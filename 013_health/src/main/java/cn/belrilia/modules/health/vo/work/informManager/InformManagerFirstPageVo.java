/*
 * Serializable value holder for two counts on a first-page summary, filled through setters and
 * read through getters, with no checks or derived values.
 */
package cn.belrilia.modules.health.vo.work.informManager;

import java.io.Serializable;

public class InformManagerFirstPageVo implements Serializable {
    private static final long serialVersionUID = 1L;

    //进行中的告知书
    private Integer underwayInformCount;

    // 告知书的人数
    private Integer  underwayInformPersonCount;

    /**
     * Both counts are boxed Integer, so each getter returns null until its setter runs, and
     * callers must check before unboxing.
     */
    public Integer getUnderwayInformCount() {
        return underwayInformCount;
    }

    public void setUnderwayInformCount(Integer underwayInformCount) {
        this.underwayInformCount = underwayInformCount;
    }

    public Integer getUnderwayInformPersonCount() {
        return underwayInformPersonCount;
    }

    public void setUnderwayInformPersonCount(Integer underwayInformPersonCount) {
        this.underwayInformPersonCount = underwayInformPersonCount;
    }
}
