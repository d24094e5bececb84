package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;

/**
 * 政策法规意见反馈Service
 */
public interface ISysLegalFeedbackService extends IBaseService<SysLegalFeedback>{

}
