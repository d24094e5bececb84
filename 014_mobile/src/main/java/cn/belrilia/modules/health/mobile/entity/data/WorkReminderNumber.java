/*
 * Plain serializable bean holding four Integer counts with hand-written accessors and no
 * constructor, so each count is null until set.
 */
package cn.belrilia.modules.health.mobile.entity.data;

import java.io.Serializable;

public class WorkReminderNumber implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer msNum;
    private Integer tjNum;
    private Integer jcNum;
    /**
     * This field lacks the Num suffix of the others, and its accessors follow the name as it
     * stands: getZhuji and setZhuji.
     */
    private Integer zhuji;

    public Integer getMsNum() {
        return msNum;
    }

    public void setMsNum(Integer msNum) {
        this.msNum = msNum;
    }

    public Integer getTjNum() {
        return tjNum;
    }

    public void setTjNum(Integer tjNum) {
        this.tjNum = tjNum;
    }

    public Integer getJcNum() {
        return jcNum;
    }

    public void setJcNum(Integer jcNum) {
        this.jcNum = jcNum;
    }

    public Integer getZhuji() {
        return zhuji;
    }

    public void setZhuji(Integer zhuji) {
        this.zhuji = zhuji;
    }
}
