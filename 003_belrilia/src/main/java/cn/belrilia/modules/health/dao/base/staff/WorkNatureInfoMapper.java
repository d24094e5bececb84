package cn.belrilia.modules.health.dao.base.staff;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.staff.WorkNatureInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description: 工种性质信息
 */
public interface WorkNatureInfoMapper extends HSEMapper<WorkNatureInfo> {

    /**
     * Both cid and type are nullable and bound by name.
     */
    List<WorkNatureInfo> selectByCidAndType(@Param("cid") Long cid, @Param("type") Byte type);
}
