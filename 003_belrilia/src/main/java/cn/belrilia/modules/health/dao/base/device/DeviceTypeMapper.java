/*
 * Reads the device type tree, mixing a company's own types with shared ones.
 */
package cn.belrilia.modules.health.dao.base.device;

import org.apache.ibatis.annotations.Select;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备基础数据Mapper
 */
public interface DeviceTypeMapper extends HSEMapper<DeviceType> {

    /**
     * Types whose cid is null or 0 are shared and returned for every cid. Ordering by pid and then
     * id groups siblings together.
     */
    @Select("SELECT * FROM device_type WHERE is_valid = 1 AND (cid = #{cid} OR IFNULL(cid, 0) = 0) ORDER BY pid, id")
    List<DeviceType> selectByCid(long cid);

    /**
     * Returns only the direct children of the given pids, one level down. Deeper levels need
     * repeated calls with the returned ids.
     */
    @Select("<script>SELECT id FROM device_type WHERE is_valid = 1 AND (cid = #{cid} OR IFNULL(cid, 0) = 0) AND pid IN <foreach collection=\"pids\" item=\"i\" open=\"(\" separator=\",\" close=\")\">#{i}</foreach> ORDER BY id</script>")
    List<Long> getChildrenTypeIdsByPid(@Param("pids") List<Long> pids, @Param("cid") Long cid);

}
