/*
 * Records one user action, identified by role, action type, action ID, user, area and application.
 */
package cn.belrilia.modules.datacentre.service.bigdata;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

/**
 * 大数据日志service
 */
public interface IBigDataLogService {

    void handleBigDataLog(UserRoleEnum userRole, ActionTypeEnum actionType, String actionId, Long userId, String areaCode, String appCode);
}
