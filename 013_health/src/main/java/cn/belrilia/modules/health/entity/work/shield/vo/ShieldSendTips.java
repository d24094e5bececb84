/*
 * Holds the count of unsent items and a need-to-send flag as boxed values that may be null; Lombok
 * @Data names the flag's getter getIsNeedSend.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShieldSendTips implements Serializable {
    private static final long serialVersionUID = -8684948757547930737L;
    /**
     * 统计未寄送的数量
     */
    private Integer unfinishSum;

    /**
     * 是否需要寄送
     */
    private Boolean isNeedSend;
}
