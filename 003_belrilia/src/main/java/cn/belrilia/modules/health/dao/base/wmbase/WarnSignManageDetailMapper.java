package cn.belrilia.modules.health.dao.base.wmbase;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WarnSignManageDetailMapper extends HSEMapper<WarnSignManageDetail> {
    /**
     * Criteria are read from the model as searchModel.x, so the statement is tied to
     * WarnSignManage's property names.
     */
    List<WarnSignManageDetail> getSignManageDetailListBySearchModel(@Param("searchModel") WarnSignManageDetail searchModel);
}
