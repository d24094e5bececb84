package cn.belrilia.modules.health.mobile.service.feedback;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.base.feedback.Feedback;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 用户抱怨、吐槽、建议表 服务类
 * </p>
 *
 */
@Transactional
public interface IFeedbackService extends IBaseService<Feedback> {
}
