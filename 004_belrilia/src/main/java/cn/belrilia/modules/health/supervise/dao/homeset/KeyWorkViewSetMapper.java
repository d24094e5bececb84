package cn.belrilia.modules.health.supervise.dao.homeset;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.homeset.KeyWorkViewSet;

/**
 * Adds nothing to HSEMapper; every KeyWorkViewSet operation comes from the base interface.
 */
public interface KeyWorkViewSetMapper extends HSEMapper<KeyWorkViewSet> {
}
