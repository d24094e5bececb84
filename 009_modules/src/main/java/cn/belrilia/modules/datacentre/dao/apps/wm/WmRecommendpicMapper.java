package cn.belrilia.modules.datacentre.dao.apps.wm;

import cn.belrilia.modules.datacentre.model.apps.WmAdminModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;
import java.util.Map;

public interface WmRecommendpicMapper extends ZYJMapper<WmRecommendpic> {

    /**
     * The map keys act as the SQL parameter names, so the compiler never checks them.
     */
    List<WmRecommendpic> selectPicListByMap(Map<String, Object> map);

    List<WmRecommendpic> selectAllPicList();

    List<WmAdminModel> selectAdminPicList(Map<String, Object> param);
}
