/*
 * Reads warning sign pictures from wm_recommendpic by a set of recommendation IDs or all at once.
 * It also joins them to wm_recommend for an admin list pairing each hazard with its label and
 * symbol.
 */
package cn.belrilia.modules.datacentre.dao.apps.wm;

import org.apache.ibatis.annotations.Select;

import cn.belrilia.modules.datacentre.model.apps.WmAdminModel;
import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;
import java.util.Map;

public interface WmRecommendpicMapper extends ZYJMapper<WmRecommendpic> {

    /**
     * The map must hold a non-empty collection under the key recommendIds, since it expands into
     * the IN list. Only valid rows are returned, in ID order.
     */
    @Select("<script>SELECT * FROM wm_recommendpic WHERE is_valid = 1 AND ID IN <foreach collection='recommendIds' item='i' open='(' separator=',' close=')'>#{i}</foreach> ORDER BY ID</script>")
    List<WmRecommendpic> selectPicListByMap(Map<String, Object> map);

    /**
     * Only is_valid filters this list, which is ordered by ID.
     */
    @Select("SELECT * FROM wm_recommendpic WHERE is_valid = 1 ORDER BY ID")
    List<WmRecommendpic> selectAllPicList();

    /** Each hazard's recommendation with its sign (the picture of the same ID, as in selectPicListByMap), by hazardId or a hazardName part. */
    @Select("<script>SELECT r.hazard_id, r.ID recommend_id, r.namech hazard_name, p.type_id, p.name warning_label, p.graphic_symbol warning_img, IFNULL(r.update_date, r.create_date) update_date"
            + " FROM wm_recommend r JOIN wm_recommendpic p ON p.ID = r.ID AND p.is_valid = 1 WHERE r.is_valid = 1<if test='hazardId != null'> AND r.hazard_id = #{hazardId}</if>"
            + "<if test='hazardName != null and hazardName != \"\"'> AND r.namech LIKE CONCAT('%', #{hazardName}, '%')</if> ORDER BY r.hazard_id, r.ID</script>")
    List<WmAdminModel> selectAdminPicList(Map<String, Object> param);
}
