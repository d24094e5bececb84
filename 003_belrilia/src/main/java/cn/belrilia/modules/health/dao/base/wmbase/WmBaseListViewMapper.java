/*
 * Lists a company's valid warning-sign bases through a derived table that adds each base's
 * smallest valid area_id. The lists can be filtered by sign type, by one area or a set of areas,
 * and by an area-name keyword.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseListView;

import java.util.List;

public interface WmBaseListViewMapper extends HSEMapper<WmBaseListView> {

    /** The valid warning signs of the list, each with its first placed area. */
    String WM_BASE_VIEW = "(SELECT b.id, b.cid, b.sign_type, b.area_name, b.create_date, b.update_date, (SELECT MIN(a.area_id) FROM wm_base_area a WHERE a.base_id = b.id AND a.is_valid = 1) area_id FROM wm_base b WHERE b.is_valid = 1) v";

    /**
     * The areaId filter checks all of the base's valid area links, not only the derived area_id. A
     * base linked to areas 5 and 9 matches areaId 9 even though its area_id is 5. A non-empty
     * order is placed verbatim in ORDER BY ahead of v.id, so it must be column syntax such as
     * v.create_date DESC.
     */
    @Select("<script>SELECT v.* FROM " + WM_BASE_VIEW + " WHERE v.cid = #{cid} <if test=\"signType != null\">AND v.sign_type = #{signType}</if> <if test=\"areaId != null\">AND EXISTS (SELECT 1 FROM wm_base_area a WHERE a.base_id = v.id AND a.is_valid = 1 AND a.area_id = #{areaId})</if> <if test=\"keyword != null and keyword != ''\">AND v.area_name LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY <if test=\"order != null and order != ''\">${order}, </if>v.id</script>")
    List<WmBaseListView> selectList(WmBaseListView wmBaseListView);

    /**
     * Same as selectList, but the base must link to at least one of areaIds. The IN list is always
     * emitted, so areaIds must be non-empty.
     */
    @Select("<script>SELECT v.* FROM " + WM_BASE_VIEW + " WHERE v.cid = #{cid} <if test=\"signType != null\">AND v.sign_type = #{signType}</if> AND EXISTS (SELECT 1 FROM wm_base_area a WHERE a.base_id = v.id AND a.is_valid = 1 AND a.area_id IN <foreach collection=\"areaIds\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach>) <if test=\"keyword != null and keyword != ''\">AND v.area_name LIKE CONCAT('%', #{keyword}, '%')</if> ORDER BY <if test=\"order != null and order != ''\">${order}, </if>v.id</script>")
    List<WmBaseListView> selectListByAreaIds(WmBaseListView wmBaseListView);
}
