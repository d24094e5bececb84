/*
 * Holds the alert figures for the shield tip panel: purchase and send counts, warning texts and
 * need flags. Lombok's @Data generates the accessors, equals, hashCode and toString. Because the
 * flags are boxed Boolean, the accessors are getIsNeedPurchase and setIsNeedPurchase rather than
 * isX. Every field starts null, and total is stored as given.
 */
package cn.belrilia.modules.health.vo.shield;

import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * <p>
 *     告警预警实体vo。
 * </p>
 */
@Data
public class ShieldTipVO implements Serializable {

    /**
     * Pinned so that instances serialized earlier still deserialize after compatible field
     * changes; a new value would reject them.
     */
    private static final long serialVersionUID = 6757270644951662910L;
    /**
     * 未采购告警个数
     */
    private Integer unfinishPurchase;
    /**
     * 总采购申请
     */
    private Integer purchaseTotal;
    /**
     * 未收发个数 ，这部分包括出库申请和入库申请也就是物资申请
     */
    private Integer unfinishSend;
    /**
     * 总物资申请
     */
    private Integer sendTotal;
    /**
     * 疾病约束预警文案
     */
    private List<SysCoreWorkModuleCorrelation> diseases;
    /**
     * 是否需要采购  true需要，false不需要
     */
    private Boolean isNeedPurchase;
    /**
     * 是否需要收发 true需要，false不需要
     */
    private Boolean isNeedSend;

    /**
     * 工作岗位改变预警文案
     */
    private List<SysCoreWorkModuleCorrelation> workChange;

    /**
     *     所有个数总和
     */
    private Integer total;
}
