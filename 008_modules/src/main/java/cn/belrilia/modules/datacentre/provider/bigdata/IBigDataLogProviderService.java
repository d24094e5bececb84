package cn.belrilia.modules.datacentre.provider.bigdata;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

/**
 * 统一处理大数据日志
 */
public interface IBigDataLogProviderService {

    /**
     * userId is boxed and may be null; actionId and areaCode are free text.
     */
    void handleBigDataLog(ActionTypeEnum type, UserRoleEnum role, String actionId,
                          Long userId, String areaCode, String appCode);


}
