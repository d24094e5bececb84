package cn.belrilia.modules.health.supervise.service.homeset;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyWorkViewSet;

import org.springframework.transaction.annotation.Transactional;

/**
 * 首页关注点设置
 *
 */
@Transactional
public interface IKeyWorkViewSetService extends IBaseService<KeyWorkViewSet> {
    /**
     * 根据userId 获取值
     *
     * @param userid
     * @return
     */
    KeyWorkViewSet getByUserId(Long userid);
}
