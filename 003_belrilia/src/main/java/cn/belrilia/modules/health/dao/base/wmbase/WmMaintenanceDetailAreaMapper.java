/*
 * Reads the area rows linked to one maintenance detail.
 */
package cn.belrilia.modules.health.dao.base.wmbase;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetailArea;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WmMaintenanceDetailAreaMapper extends HSEMapper<WmMaintenanceDetailArea> {
    /**
     * mainId is matched against maintenance_detail_id. Rows come back in id order, with no
     * is_valid filter.
     */
    @Select("SELECT * FROM wm_maintenance_detail_area WHERE maintenance_detail_id = #{mainId} ORDER BY id")
    List<WmMaintenanceDetailArea> selectListByMainId(Long mainId);

    void delByDetailId(@Param("detailId") Long detailId);
}
