package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHarm;

/**
 * 企业职业危害因素Service
 */
public interface IDeclareHarmService extends IBaseService<DeclareHarm> {
    /**
     * 根据企业申报id获取职业危害因素记录
     *
     * @param declareId 企业申报id
     * @return 职业危害因素记录信息
     */
    DeclareHarm getDeclareHarmByDecId(Long declareId);

    /**
     * 添加职业危害因素信息
     *
     * @param declareHarm 职业危害因素信息
     */
    void addWithExtend(DeclareHarm declareHarm);
}
