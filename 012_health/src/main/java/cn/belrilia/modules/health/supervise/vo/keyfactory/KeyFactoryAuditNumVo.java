/*
 * Holds review counts for risk points by type, and setValue stores one count in one of four
 * counter fields, chosen from the type code through KeyFactoryTypeEnum.
 */
package cn.belrilia.modules.health.supervise.vo.keyfactory;

import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;

import java.io.Serializable;
import java.util.Objects;

import lombok.Data;

/**
 * 风险点 审核数量 统计辅助
 *
 */
@Data
public class KeyFactoryAuditNumVo implements Serializable {

    /**
     * 类型
     */
    private java.lang.Byte type;
    /**
     * 类型数量
     */
    private Integer typeNum;
    /**
     * 三违 数量
     */
    private Integer threeTimeNum;
    /**
     * 培训 数量
     */
    private Integer trainNum;
    /**
     * 预警 数量
     */
    private Integer warnNum;
    /**
     * 防护 数量
     */
    private Integer protectNum;


    /**
     * Each call overwrites one counter rather than adding to it, and it never sets type or
     * typeNum.
     */
    public void setValue(Byte type, Integer currNum) {
        // A null count is stored as 0.
        currNum = currNum == null ? 0 : currNum;
        // If getByType gives null for this code, requireNonNull throws NullPointerException, so
        // the switch never sees null.
        switch (Objects.requireNonNull(KeyFactoryTypeEnum.getByType(type))) {
            case WARNING_SIGNS:
                warnNum = currNum;
                break;
            case PROTECTIVE:
                protectNum = currNum;
                break;
            case THREE_TIME:
                threeTimeNum = currNum;
                break;
            case TRAIN:
                trainNum = currNum;
                break;
            // Any other enum constant leaves every counter unchanged.
            default:
                break;
        }
    }
}
