package cn.belrilia.modules.health.dao.base.wmbase;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WmMaintenanceDetail;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WmMaintenanceDetailMapper extends HSEMapper<WmMaintenanceDetail>{

    /**
     * The entity's properties act as filters, read without a prefix.
     */
    List<WmMaintenanceDetail> selectListByState(WmMaintenanceDetail wmMaintenanceDetail);

    /**
     * Callers must allow null, because a Date return is null when the query yields no value.
     */
    Date selectMaxMainteTimeByCid(@Param("cid") Long cid);

}
