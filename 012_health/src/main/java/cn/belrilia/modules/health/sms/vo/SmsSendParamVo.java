/*
 * Holds the inputs for one SMS send: template and send ids, the target company risk entries, a
 * login id and a send rule, with Lombok accessors.
 */
package cn.belrilia.modules.health.sms.vo;

import cn.belrilia.modules.health.vo.note.CompanyRiskListVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SmsSendParamVo implements Serializable {

    private Long templateId;

    private Long sendId;

    private List<CompanyRiskListVo> companies;

    private Long loginId;

    private Byte sendRule;
}
