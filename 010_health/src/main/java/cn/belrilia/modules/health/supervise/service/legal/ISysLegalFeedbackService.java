package cn.belrilia.modules.health.supervise.service.legal;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFeedback;

/**
 * 法律法规-监管人员意见反馈表 服务类
 *
 */
public interface ISysLegalFeedbackService extends IBaseService<SysLegalFeedback> {

}
