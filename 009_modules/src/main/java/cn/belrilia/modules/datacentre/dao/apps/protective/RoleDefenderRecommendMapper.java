/*
 * Looks up occupation-based protective equipment recommendations in role_defender_recommend by a
 * free-text keyword.
 */
package cn.belrilia.modules.datacentre.dao.apps.protective;

import cn.belrilia.modules.datacentre.entity.apps.protective.RoleDefenderRecommend;
import cn.belrilia.modules.datacentre.model.apps.protective.RoleDefenderRecommendModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface RoleDefenderRecommendMapper extends ZYJMapper<RoleDefenderRecommend> {

    /**
     * A null or empty keyword drops the WHERE clause, returning every row with no is_valid check.
     * Otherwise a row matches when occupation or py contains the keyword.
     */
    @Select("<script>SELECT * FROM role_defender_recommend<if test='keyword != null and keyword != \"\"'> WHERE occupation LIKE CONCAT('%', #{keyword}, '%') OR py LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY py, id</script>")
    List<RoleDefenderRecommendModel> selectModelListByKeyword(@Param("keyword") String keyword);

}
