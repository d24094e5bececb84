/*
 * Bundles the hazard factor area list and the content type list for occupational health use,
 * through plain accessors that store and return the given list references without copying or null
 * checks.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;

import java.io.Serializable;
import java.util.List;

/** 职业健康用到的列表数据参数 */
public class WmBaseContentList implements Serializable {
    private static final long serialVersionUID = 8768241340625603260L;

    /** 危害因素区域数据 */
    List<HarmfactorAreaVo> harmList;

    /** 内容类型列表 */
    List<WmContentType> contentList;

    public List<HarmfactorAreaVo> getHarmList() {
        return harmList;
    }

    public void setHarmList(List<HarmfactorAreaVo> harmList) {
        this.harmList = harmList;
    }

    public List<WmContentType> getContentList() {
        return contentList;
    }

    public void setContentList(List<WmContentType> contentList) {
        this.contentList = contentList;
    }
}
