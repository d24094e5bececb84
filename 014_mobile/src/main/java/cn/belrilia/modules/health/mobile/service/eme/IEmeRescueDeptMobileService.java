package cn.belrilia.modules.health.mobile.service.eme;

import cn.belrilia.modules.health.entity.work.eme.EmeRescueDeptPerson;

import java.util.List;

/**
 * 移动端救援/联系单位
 *
 */
public interface IEmeRescueDeptMobileService  {

    /**
     * 根据企业id获取救援单位联系人信息
     * 
     * @param companyId
     * @param keyword
     * @return
     */
    List<EmeRescueDeptPerson> getMobileEmeRescueDeptPersonContactList(Long companyId, String keyword);

}
