/*
 * Publishes the inherited generic base-service operations for big-text entities as a Dubbo
 * service, adding no methods of its own.
 */
package cn.belrilia.modules.health.service.information;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.information.BigTextMapper;
import cn.belrilia.modules.health.entity.information.BigText;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
public class BigTextServiceImpl extends BaseServiceImpl<BigTextMapper, BigText> implements IBigTextService {
}
