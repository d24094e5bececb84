package cn.belrilia.modules.health.vo.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A quarterly check of a company served by the organisation, with the company's and the
 * organisation's names (companyName, orgName of the row).
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class TrusteeshipCheckedVo extends TrusteeshipInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
