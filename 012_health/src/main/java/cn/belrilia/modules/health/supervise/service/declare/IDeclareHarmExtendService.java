package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHarmExtend;

import java.util.List;

/**
 * 职业病危害因素扩展表Service
 */
public interface IDeclareHarmExtendService extends IBaseService<DeclareHarmExtend> {
    /**
     * 根据职业危害记录id与类型获取扩展信息
     *
     * @param declareId 职业危害记录id
     * @param type      类型 0检出 非0未检出
     * @return 扩展信息
     */
    List<DeclareHarmExtend> getExtendsByCheckIdAndHarmType(Long declareId, String type);
}
