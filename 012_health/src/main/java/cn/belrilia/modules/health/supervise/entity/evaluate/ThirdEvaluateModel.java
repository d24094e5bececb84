/*
 * Lombok @Data supplies accessors for this serializable parameter model. It carries the unit, the
 * date and the display names of an evaluation type and a third-party body, with no logic.
 */
package cn.belrilia.modules.health.supervise.entity.evaluate;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业申请视同无害化第三方评价参数模型
 *
 */
@Data
public class ThirdEvaluateModel implements Serializable{

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 作业单位
     */
    private String workName;

    /**
     * 评价时间
     */
    private Date evaluateTime;

    /**
     * 评价类型
     */
    private String evaluateTypeName;

    /**
     * 第三方机构类型
     */
    private String occTypeName;

    /**
     * 第三方机构
     */
    private String tpcName;
}
