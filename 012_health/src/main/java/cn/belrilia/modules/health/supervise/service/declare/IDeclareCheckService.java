package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareCheck;

/**
 * 企业职业危害检出情况Service
 */
public interface IDeclareCheckService extends IBaseService<DeclareCheck> {
    /**
     * 根据企业申报id获取职业危害记录
     *
     * @param declareId 企业申报id
     * @return 职业危害记录信息
     */
    DeclareCheck getDeclareCheckByDecId(Long declareId);

    /**
     * 添加职业危害信息
     *
     * @param declareCheck 职业危害信息
     */
    void addWithExtend(DeclareCheck declareCheck);
}
