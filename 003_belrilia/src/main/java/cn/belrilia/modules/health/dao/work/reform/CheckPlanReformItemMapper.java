/*
 * Lists valid reform items, optionally for one company and one source item, as lightweight rows.
 */
package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.pojo.CheckPlanReformItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface CheckPlanReformItemMapper extends HSEMapper<CheckPlanReformItem> {

    /**
     * The row id is selected twice so that it fills both id and reform_basic_id. A null cid or
     * itemId drops that filter, and the newest reform comes first.
     */
    @Select("<script>SELECT r.id, r.id reform_basic_id, r.reform_director_name FROM reform_item_basic r WHERE r.is_valid = 1 <if test=\"cid != null\">AND r.cid = #{cid}</if> <if test=\"itemId != null\">AND r.reform_item_source_id = #{itemId}</if> ORDER BY r.id DESC</script>")
    List<CheckPlanReformItemVo> page(@Param("cid") Long cid, @Param("itemId") Long itemId);

}
