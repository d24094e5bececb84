/*
 * Binds the WmRecommend entity to ZYJMapper and adds no queries of its own.
 */
package cn.belrilia.modules.datacentre.dao.apps.wm;

import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommend;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

public interface WmRecommendMapper extends ZYJMapper<WmRecommend> {

}
