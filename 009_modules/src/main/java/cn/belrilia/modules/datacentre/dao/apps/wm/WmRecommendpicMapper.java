package cn.belrilia.modules.datacentre.dao.apps.wm;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.modules.datacentre.model.apps.WmAdminModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;
import java.util.Map;

public interface WmRecommendpicMapper extends ZYJMapper<WmRecommendpic> {

    /**
     * The map keys act as the SQL parameter names, so the compiler never checks them.
     */
    @Select("<script>SELECT * FROM wm_recommendpic WHERE is_valid = 1 AND ID IN <foreach collection='recommendIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY ID</script>")
    List<WmRecommendpic> selectPicListByMap(Map<String, Object> map);

    @Select("SELECT * FROM wm_recommendpic WHERE is_valid = 1 ORDER BY ID")
    List<WmRecommendpic> selectAllPicList();

    List<WmAdminModel> selectAdminPicList(Map<String, Object> param);
}
