package cn.belrilia.modules.health.mobile.service.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeReportContact;

import java.util.List;

/**
 * 移动端上报联系人
 * 
 *
 */
public interface IEmeReportContactMobileService {

    /**
     * 根据企业id获取上报联系人列表
     * 
     * @param companyId
     * @param keyword
     * @return
     */
    List<EmeReportContact> getEmeReportContactList(Long companyId, String keyword);

}
