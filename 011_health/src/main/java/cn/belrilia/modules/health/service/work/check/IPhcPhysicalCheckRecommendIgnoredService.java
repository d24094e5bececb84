/*
 * Declares the service recording staff left out of check recommendations, typed on
 * PhcPhysicalCheckRecommendIgnored.
 */
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendIgnored;

import java.util.List;

/**
 * 待体检推荐人员忽略信息Service接口
 */
public interface IPhcPhysicalCheckRecommendIgnoredService extends IBaseService<PhcPhysicalCheckRecommendIgnored> {

    void ignored(PhcPhysicalCheckRecommendIgnored insData, Long userId, Long cid);

    void removeIgnoredByStaffId(Long staffId);

    /**
     * Filtering is by company, a Byte recommend type and an Integer year, while
     * removeIgnoredByStaffId works from a staff id alone.
     */
    List<PhcPhysicalCheckRecommendIgnored> getIgnoredStaffIds(Long companyId, Byte recommendType, Integer recommendYear);
}
