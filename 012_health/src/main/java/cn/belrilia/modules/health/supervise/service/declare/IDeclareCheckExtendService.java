package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareCheckExtend;

import java.util.List;

/**
 * 职业病装害因素检出情况扩展表Service
 */
public interface IDeclareCheckExtendService extends IBaseService<DeclareCheckExtend> {
    /**
     * 根据职业危害记录id与类型获取扩展信息
     *
     * @param declareId 职业危害记录id
     * @param type      类型 0检出 非0未检出
     * @return 扩展信息
     */
    List<DeclareCheckExtend> getExtendsByCheckIdAndHarmType(Long declareId, String type);
}
