package cn.belrilia.modules.health.service.base.selfjudge;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.selfjudge.SelfInspectionTerm;

import java.util.List;

/**
 * 职业病危害因素检测项目名称
 *
 */
public interface ISelfInspectionTermService extends IBaseService<SelfInspectionTerm> {

    /**
     * 根据编号和标志获取
     * @param termNo    编号
     * @param termType  标志
     * @return          危害因素
     */
    SelfInspectionTerm getByTermNoAndFlag(Integer termNo, Integer termType);

    /**
     * 根据标志获取非辐射因素
     * @param termType  1：辐射因素  2：非辐射因素
     * @return          返回的信息
     */
    List<SelfInspectionTerm> getListByFlag(Integer termType);
}
