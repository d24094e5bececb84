/*
 * Holds three head counts, one per work stage, in a serializable bean whose accessors, equals and
 * hashCode come from Lombok.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 检查数量统计信息
 */
@Data
public class CheckNumInfo implements Serializable {

    // 上岗前人数
    private Integer beforeWorkNum;
    // 在岗期间人数
    private Integer onWorkNum;
    // 离岗时人数
    private Integer leaveWorkNum;

    /**
     * Starts every count at zero rather than null, so a new instance can be added to without a
     * null check.
     */
    public CheckNumInfo() {
        this.beforeWorkNum = 0;
        this.onWorkNum = 0;
        this.leaveWorkNum = 0;
    }
}
