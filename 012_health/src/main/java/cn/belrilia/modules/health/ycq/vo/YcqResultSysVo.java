/*
 * Holds one blood-indicator result row of an abnormal case, mapped to table ycq_result_sys; Lombok
 * @Data generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.ycq.vo;

import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * description:异常情况血液指标Entity
 */
@Data
@Table(name = "ycq_result_sys")
public class YcqResultSysVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set by YcqVo.setYcqResultSysList from the diagnosis's jzlsh when the diagnosis is already
     * present.
     */
    private String jzlsh;

    /** 报告单类别 */
    private String sysBgdlb;

    /** 检验日期 */
    private Date sysJyrq;

    /** 检测指标名称 */
    private String sysJczbmc;

    /** 检查结果 */
    private String sysJcjg;

    /** 异常结果 */
    private String sysYcjg;

}
