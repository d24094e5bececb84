/*
 * Lists a company's valid maintenance details and finds the latest maintenance time among its
 * saved ones.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WmMaintenanceDetailMapper extends HSEMapper<WmMaintenanceDetail>{

    /**
     * saveState narrows the rows when it is non-null. A non-empty order is placed verbatim in
     * ORDER BY before id DESC, so newer ids come first among rows with equal sort keys.
     */
    @Select("<script>SELECT * FROM wm_maintenance_detail WHERE is_valid = 1 AND cid = #{cid} <if test=\"saveState != null\">AND save_state = #{saveState}</if> ORDER BY <if test=\"order != null and order != ''\">${order}, </if>id DESC</script>")
    List<WmMaintenanceDetail> selectListByState(WmMaintenanceDetail wmMaintenanceDetail);

    /**
     * Returns the latest mainte_time among the company's valid rows with save_state 1, or NULL
     * when there are none.
     */
    @Select("SELECT MAX(mainte_time) FROM wm_maintenance_detail WHERE is_valid = 1 AND save_state = 1 AND cid = #{cid}")
    Date selectMaxMainteTimeByCid(@Param("cid") Long cid);

}
