/*
 * Pairs an enterprise scale with how many plan enterprises fall in it, as a serializable Lombok
 * data object.
 */
package cn.belrilia.modules.health.supervise.vo.train;

import java.io.Serializable;

import lombok.Data;

/**
 * 计划中企业规模返回
 */
@Data
public class TrainPlanCountScaleVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 企业规模
     */
    private Integer scaleId;

    /**
     * 企业规模内的企业数量
     */
    private Integer cidCount;
}
