package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendIgnored;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PhcPhysicalCheckRecommendIgnoredMapper extends HSEMapper<PhcPhysicalCheckRecommendIgnored> {
    /**
     * checkType is a Byte here, whereas PhcPhysicalCheckMapper passes checkType as a String.
     */
    List<PhcPhysicalCheckRecommendIgnored> getIgnoredStaffIds(@Param("cid") Long cid, @Param("checkType") Byte checkType, @Param("year") Integer year);
}
