package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.pojo.CheckPlanReformItemVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CheckPlanReformItemMapper extends HSEMapper<CheckPlanReformItem> {

    /**
     * Both filters are bound by name as "cid" and "itemId". Rows come back as
     * CheckPlanReformItemVo rather than the entity.
     */
    List<CheckPlanReformItemVo> page(@Param("cid") Long cid, @Param("itemId") Long itemId);

}
