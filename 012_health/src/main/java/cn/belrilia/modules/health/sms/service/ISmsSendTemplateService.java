/*
 * Contract for SmsSendTemplate records on IBaseService: read a combined management and template
 * view, list templates by parameter or in full, save from a parameter object, and delete by id.
 */
package cn.belrilia.modules.health.sms.service;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.sms.entity.SmsSendTemplate;
import cn.belrilia.modules.health.sms.param.SmsSendTemplateParam;
import cn.belrilia.modules.health.sms.vo.SmsSendManageTemplateVo;
import cn.belrilia.modules.health.sms.vo.SmsSendTemplateVo;

import java.util.List;

public interface ISmsSendTemplateService extends IBaseService<SmsSendTemplate> {

    SmsSendManageTemplateVo getTemplate();

    List<SmsSendTemplateVo> getSmsSendTemplateListByParam(SmsSendTemplateParam smsSendTemplateParam);

    void saveSmsSendTemplate(SmsSendTemplateParam smsSendTemplateParam);

    void deleteSmsTemplate(Long id);

    /**
     * Unlike getSmsSendTemplateListByParam, applies no filter and returns entities rather than
     * view objects.
     */
    List<SmsSendTemplate> getAllSmsSendTemplateList();
}
