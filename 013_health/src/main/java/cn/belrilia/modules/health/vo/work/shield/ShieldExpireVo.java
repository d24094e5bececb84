/*
 * One expiring item as a flat pair of requirer id and shield id.
 */
package cn.belrilia.modules.health.vo.work.shield;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShieldExpireVo implements Serializable {
    private Long requirerId;
    private Long shieldId;

    private static final long serialVersionUID = 1L;
}
