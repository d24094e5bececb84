/*
 * Declares a service on top of the base service typed on OtherTopBanner. It also saves a talent
 * concept bottom banner from that banner's own model type, and both saves take a user id.
 */
package cn.belrilia.modules.giian.service.other;

import cn.belrilia.modules.giian.entity.other.OtherTopBanner;
import cn.belrilia.modules.giian.model.talent.TalentConceptBottomBannerModel;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;

/**
 * 其他服务>首页Banner管理
 */
public interface IOtherTopBannerService extends IBaseService<OtherTopBanner> {
    OtherTopBanner getTopBannerById(Long id);

    void saveTopBanner(OtherTopBanner otherTopBanner, Long userId);

    void saveTalentConceptBottomBanner(TalentConceptBottomBannerModel talentConceptBottomBannerModel, Long userId);
}
