/*
 * Dubbo service that hands out numbers for hidden-danger rectification requests. It passes the
 * company id and the HIDDEN_DANGER_REFORM type code to IBusinessNoService and returns the result
 * unchanged.
 */
package cn.belrilia.modules.health.service.provider;

import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.modules.health.provider.IOnlineMorintorProviderService;
import cn.belrilia.modules.health.service.base.IBusinessNoService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

@DubboService
public class OnlineMorintorProviderServiceImpl implements IOnlineMorintorProviderService {

    @Autowired
    IBusinessNoService businessNoService;

    /**
     * 生成隐患整改申请编号
     *
     * @param cid
     * @return
     */
    @Override
    public String getBusinessNo(Long cid) {
        return businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.HIDDEN_DANGER_REFORM.getCode());
    }
}
