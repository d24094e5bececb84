package cn.belrilia.modules.health.supervise.service.homeset;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyFactorsSet;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 地图首页关注因素设置
 *
 */
@Transactional
public interface IKeyFactorsSetService extends IBaseService<KeyFactorsSet> {
    /**
     * 地图首页关注因素设置列表
     *
     * @param userId 用户id
     * @return 列表
     */
    List<KeyFactorsSet> getListByUser(Long userId);

    /**
     * 选中的数据
     *
     * @param userId
     * @return
     */
    List<KeyFactorsSet> getCheckedListByUser(Long userId);

    /**
     * 添加默认的 数据
     *
     * @param userId
     */
    void addDefalutFactorByUserId(Long userId);
}
