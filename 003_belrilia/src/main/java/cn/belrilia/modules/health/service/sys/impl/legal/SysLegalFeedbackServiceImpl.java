/*
 * Read-only Dubbo service for legal feedback records. All operations come from BaseServiceImpl,
 * and the class itself only injects a second reference to SysLegalFeedbackMapper next to the
 * inherited dao.
 */
package cn.belrilia.modules.health.service.sys.impl.legal;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.legal.SysLegalFeedbackMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalFeedbackService;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：法规反馈
 */

@DubboService
@Transactional(readOnly = true)
public class SysLegalFeedbackServiceImpl extends BaseServiceImpl<SysLegalFeedbackMapper, SysLegalFeedback> implements
		ISysLegalFeedbackService {

	@Autowired
	SysLegalFeedbackMapper sysLegalFeedbackMapper;
	
}
