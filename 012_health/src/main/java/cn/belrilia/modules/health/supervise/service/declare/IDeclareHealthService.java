package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHealth;

/**
 * 企业职业卫生管理情况Service
 */
public interface IDeclareHealthService extends IBaseService<DeclareHealth> {
    /**
     * 根据企业申报id获取职业卫生管理记录
     *
     * @param declareId 企业申报id
     * @return 职业卫生管理记录信息
     */
    DeclareHealth getDeclareHealthByDecId(Long declareId);

    /**
     * 根据添加职业卫生管理信息
     *
     * @param declareHealth 职业卫生管理信息
     */
    void addWithExtend(DeclareHealth declareHealth);
}
