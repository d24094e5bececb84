/*
 * Service contract for ApiLog records, with only the inherited IBaseService operations.
 */
package cn.belrilia.modules.health.service.out;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.out.ApiLog;

public interface IApiLogService extends IBaseService<ApiLog> {

}
