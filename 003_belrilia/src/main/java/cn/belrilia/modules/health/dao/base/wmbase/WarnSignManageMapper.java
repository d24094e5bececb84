package cn.belrilia.modules.health.dao.base.wmbase;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WarnSignManageMapper extends HSEMapper<WarnSignManage> {
    /**
     * The search fields are read as searchModel.x.
     */
    List<WarnSignManage> getListSignManageBySearchMode(@Param("searchModel") WarnSignManage searchModel);
    List<WarnSignManage> getFullSignManage(@Param("searchModel") WarnSignManage searchModel);
    List<Integer> getAllRecordYearBySearch(@Param("cid") Long cid);
    /**
     * May return null when the query yields no value, so callers should not unbox it blindly.
     */
    Integer getLastTwoYearsCompletedNum(@Param("cid") Long cid);
    /**
     * The company ids are bound as cids.
     */
    List<WarnSignManage> selectLatestData(@Param("cids") List<Long> cids);
}
