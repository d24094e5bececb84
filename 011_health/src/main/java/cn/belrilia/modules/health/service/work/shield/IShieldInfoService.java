package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.shield.ShieldInfo;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;

import java.util.List;

/**
 * <p>
 * 防护用品信息Service接口
 * </p>
 */
public interface IShieldInfoService extends IBaseService<ShieldInfo> {

    /**
     * 根据防护用品信息的基本数据进行查找
     *
     * @param shieldInfo
     * @return
     */
    List<ShieldInfo> getList(ShieldInfo shieldInfo);

    /**
     * 查询防护用品信息及其参数
     *
     * @param workId
     * @param companyId
     * @return
     */
    List<ShieldWorkRelation> getShieldInfosByWorkId(Long workId, Long companyId);

}
