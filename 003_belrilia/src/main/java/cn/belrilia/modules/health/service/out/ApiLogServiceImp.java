/*
 * Spring service bean for ApiLog rows with an empty body, so every persistence method comes from
 * BaseServiceImpl over ApiLogMapper.
 */
package cn.belrilia.modules.health.service.out;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.out.ApiLogMapper;
import cn.belrilia.modules.health.entity.out.ApiLog;

import org.springframework.stereotype.Service;

@Service
public class ApiLogServiceImp extends BaseServiceImpl<ApiLogMapper, ApiLog> implements IApiLogService {
}
