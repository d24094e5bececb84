/*
 * Serializable holder pairing a count name with its total and unhandled counts; Lombok @Data
 * generates all accessors.
 */
package cn.belrilia.modules.health.supervise.entity.onlineMonitoring;

import java.io.Serializable;

import lombok.Data;

@Data
public class WarnTopDataVo implements Serializable {
    /**
     * 数量名称
     */
    private String countName;
    /**
     * 总数
     */
    private Integer totalNum;
    /**
     * 未处理数量
     */
    private Integer unDealNUm;

}
