/*
 * Serializable record of how many of one shield item were sent in one year, under its counting
 * unit; Lombok @Data generates the accessors.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShieldSendInfo implements Serializable {
    private static final long serialVersionUID = 1975429033211222678L;
    /**
     * 屏蔽项目名称
     */
    private String shieldName;
    /**
     * 屏蔽项目id
     */
    private String shieldId;
    /**
     * 屏蔽项目统计方式
     */
    private String unit;
    /**
     * 年份
     */
    private int sendYear;
    /**
     * 发送数量
     */
    private int sendCount;
}
