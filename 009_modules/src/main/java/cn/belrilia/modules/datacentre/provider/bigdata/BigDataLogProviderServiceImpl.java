/*
 * Exposes big-data action logging over Dubbo by handing each call to the local log service without
 * checking or changing the values.
 */
package cn.belrilia.modules.datacentre.provider.bigdata;

import cn.belrilia.modules.datacentre.service.bigdata.IBigDataLogService;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;

@Slf4j
@DubboService
@RequiredArgsConstructor
public class BigDataLogProviderServiceImpl implements IBigDataLogProviderService {
    private final IBigDataLogService bigDataLogService;

    @Override
    public void handleBigDataLog(ActionTypeEnum actionType, UserRoleEnum userRole, String actionId, Long userId, String areaCode, String appCode) {
        // The delegate takes the role before the action type, the reverse of this method's
        // parameter order; the other four values pass through in their own order.
        bigDataLogService.handleBigDataLog(userRole, actionType, actionId, userId, areaCode, appCode);
    }
}
