package cn.belrilia.modules.health.dao.base.device;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.device.DeviceType;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 设备基础数据Mapper
 */
public interface DeviceTypeMapper extends HSEMapper<DeviceType> {

    /**
     * Primitive long, so passing a null Long fails before the query runs.
     */
    List<DeviceType> selectByCid(long cid);

    List<Long> getChildrenTypeIdsByPid(@Param("pids") List<Long> pids, @Param("cid") Long cid);

}
