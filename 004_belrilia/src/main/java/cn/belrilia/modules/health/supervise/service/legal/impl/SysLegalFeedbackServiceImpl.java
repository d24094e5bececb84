/*
 * Registers the legal feedback entity service as both a Spring bean and a Dubbo service, adding no
 * methods of its own, so callers get only what BaseServiceImpl and ISysLegalFeedbackService
 * provide, under a read-only class-level transaction.
 */
package cn.belrilia.modules.health.supervise.service.legal.impl;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.supervise.dao.legal.SysLegalFeedbackMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalFeedbackService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class SysLegalFeedbackServiceImpl extends BaseServiceImpl<SysLegalFeedbackMapper, SysLegalFeedback> implements ISysLegalFeedbackService {

    /**
     * Injected by Spring when the bean is built, so it is null if the class is created with new
     * outside the container.
     */
    @Autowired
    SysLegalFeedbackMapper sysLegalFeedbackMapper;

}
