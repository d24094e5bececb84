/*
 * Serializable pairing of one SmsSendManage entity with a list of SmsSendTemplate entities; Lombok
 * makes public accessors for both package-private fields.
 */
package cn.belrilia.modules.health.sms.vo;

import cn.belrilia.modules.health.sms.entity.SmsSendManage;
import cn.belrilia.modules.health.sms.entity.SmsSendTemplate;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SmsSendManageTemplateVo implements Serializable {
    List<SmsSendTemplate> templateVos;
    SmsSendManage smsSendManage;
}
