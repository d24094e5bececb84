package cn.belrilia.modules.datacentre.dao.apps.protective;

import cn.belrilia.modules.datacentre.entity.apps.protective.RoleDefenderRecommend;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RoleDefenderRecommendMapper extends ZYJMapper<RoleDefenderRecommend> {

    List<RoleDefenderRecommendModel> selectModelListByKeyword(@Param("keyword") String keyword);

}
