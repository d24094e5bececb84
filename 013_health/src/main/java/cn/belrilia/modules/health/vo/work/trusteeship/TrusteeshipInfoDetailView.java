package cn.belrilia.modules.health.vo.work.trusteeship;

import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * An item of a quarterly check with the number and text of its check item.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class TrusteeshipInfoDetailView extends TrusteeshipInfoDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer itemNo;

    private String content;
}
