package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareHealthExtend;

import java.util.List;

/**
 * 职业卫生管理情况扩展Service
 */
public interface IDeclareHealthExtendService extends IBaseService<DeclareHealthExtend> {
    /**
     * 根据企业职业健康信息ID与类型获取扩展
     *
     * @param healthId 健康信息id
     * @param type     类型 4制度信息，5设备信息, 6防护用品
     * @return 扩展列表信息
     */
    List<DeclareHealthExtend> getExtendsByCheckIdAndHarmType(Long healthId, String type);
}
