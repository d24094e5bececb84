package cn.belrilia.modules.datacentre.provider.bigdata;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

/**
 * 统一处理大数据日志
 */
public interface IBigDataLogProviderService {

    /**
     * companyId is boxed and may be null; remark and obj are free text.
     */
    void handleBigDataLog(ActionTypeEnum type, UserRoleEnum role, String remark,
                          Long companyId, String obj, String userName);


}
