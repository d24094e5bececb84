/*
 * Service contract for ThresholdValue records: it reads one area's values as a String-to-String
 * map and stores a whole list of values in one batch call.
 */
package cn.belrilia.modules.health.supervise.service.setting;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.setting.ThresholdValue;

import java.util.List;
import java.util.Map;

public interface IThresholdValueService extends IBaseService<ThresholdValue>{

    /**
     * 根据用户Id获取钩稽关系值
     * @param areaId
     */
    Map<String, String> getByUser(Long areaId);

    /**
     * 批量新增钩稽关系值
     * @param list 钩稽关系值列表
     */
    void addValues(List<ThresholdValue> list);
}
