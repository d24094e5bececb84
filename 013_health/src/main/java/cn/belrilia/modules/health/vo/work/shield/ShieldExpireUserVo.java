/*
 * Groups expiring protective equipment by the person who took it: one requirer id with the shield
 * ids of that person's items.
 */
package cn.belrilia.modules.health.vo.work.shield;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 按领用人分组的到期防护用品
 */
@Data
public class ShieldExpireUserVo implements Serializable {
    private Long requirerId;
    private List<ExpireShield> shieldList;

    private static final long serialVersionUID = 1L;

    @Data
    public static class ExpireShield implements Serializable {
        private Long shieldId;

        private static final long serialVersionUID = 1L;
    }
}
