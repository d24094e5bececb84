/*
 * Holds one imaging result row of an abnormal case, mapped to table ycq_result_xyyx; Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.ycq.vo;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * description:异常情况影像学特征Entity
 */
@Data
@Table(name = "ycq_result_xyyx")
public class YcqResultYxyxVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set by YcqVo.setYcqResultYxyxList from the diagnosis's jzlsh when the diagnosis is already
     * present.
     */
    private String jzlsh;

    /** 检查项目 */
    private String yxyxJcxm;

    /** 检验日期 */
    private Date yxyxJyrq;

    /** 检查部位 */
    private String yxyxJcbw;

    /** 检查结果 */
    private String yxyxJcjg;

    /** 异常结果 */
    private String yxyxYcjg;

}
