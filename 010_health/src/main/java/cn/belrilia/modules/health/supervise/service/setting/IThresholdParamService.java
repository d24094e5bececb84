/*
 * Service contract for ThresholdParam records; beyond the inherited base operations it offers one
 * parameterless call returning the full list.
 */
package cn.belrilia.modules.health.supervise.service.setting;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.setting.ThresholdParam;

import java.util.List;

public interface IThresholdParamService extends IBaseService<ThresholdParam>{
    /**
     * 获取钩稽关系参数值设置
     * @return
     */
    List<ThresholdParam> getAll();

}
