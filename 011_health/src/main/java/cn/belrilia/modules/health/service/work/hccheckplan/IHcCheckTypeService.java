package cn.belrilia.modules.health.service.work.hccheckplan;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.hccheckplan.HcCheckType;

/***
 * 规划方案设计 检测方案类型 工作岗位 Service接口层
 */
public interface IHcCheckTypeService extends IBaseService<HcCheckType> {

    /**
     * 添加一条新的检测类型
     * @param hcCheckType
     * @param staffId
     * @param workId
     * @return
     */
    Boolean addHcCheckTypeSubmit(HcCheckType hcCheckType,Long staffId,Long workId);

}
