/*
 * MyBatis mapper for online_device_real_data: a batch insert of readings and a read of one month's
 * readings in the current year.
 */
package cn.belrilia.modules.health.supervise.dao.onlineMonitoring;

import org.apache.ibatis.annotations.Select;

import org.apache.ibatis.annotations.Insert;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDeviceRealData;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备实时数据 Mapper 接口
 * </p>
 *
 */
public interface OnlineDeviceRealDataMapper extends HSEMapper<OnlineDeviceRealData> {
    /**
     * 批量插入
     *
     * @param onlineDeviceRealDataList
     */
    @Insert("<script>INSERT INTO online_device_real_data (id, device_id, factor_id, data_type, monitor_time, v_data, data_source, cid, area_id, seq, is_valid) VALUES <foreach collection='onlineDeviceRealDataList' item='r' separator=','>(#{r.id}, #{r.deviceId}, #{r.factorId}, #{r.dataType}, #{r.monitorTime}, #{r.vData}, #{r.dataSource}, #{r.cid}, #{r.areaId}, #{r.seq}, IFNULL(#{r.isValid}, 1))</foreach></script>")
    int insertRealDatas(@Param("onlineDeviceRealDataList") List<OnlineDeviceRealData> onlineDeviceRealDataList);

    /**
     * Only the given month of the current calendar year is read, so asking for month 12 in January
     * returns nothing from the previous December. Rows are ordered by device, factor, data type
     * and time, which keeps each series together.
     */
    @Select("SELECT r.* FROM online_device_real_data r WHERE IFNULL(r.is_valid, 1) = 1 AND YEAR(r.monitor_time) = YEAR(CURDATE()) AND MONTH(r.monitor_time) = #{month} ORDER BY r.device_id, r.factor_id, r.data_type, r.monitor_time")
    List<OnlineDeviceRealData> listByMonth(@Param("month") Integer month);
}
