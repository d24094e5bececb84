/*
 * Reads the wm_base_harm rows attached to one base.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm;

import java.util.List;

public interface WmBaseHarmMapper  extends HSEMapper<WmBaseHarm> {

    /**
     * Returns every row with that base_id in id order, with no is_valid filter. An unknown id
     * gives an empty list.
     */
    @Select("SELECT * FROM wm_base_harm WHERE base_id = #{wmbaseId} ORDER BY id")
    List<WmBaseHarm> selectListByWmbaseId(Long wmbaseId);
}
