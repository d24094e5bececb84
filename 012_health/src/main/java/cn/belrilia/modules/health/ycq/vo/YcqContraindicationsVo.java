/*
 * Records one contraindication check, with collector name, result text and check time as a
 * java.util.Date; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.ycq.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * Description: 禁忌征检查记录 Vo
 * </p>
 *
 */
@Data
public class YcqContraindicationsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 采集人员姓名
     */
    private String staffName;

    /**
     * 禁忌症检查结果
     */
    private String checkResult;

    /**
     * 禁忌症检查时间
     */
    private Date checkTime;

}
