/*
 * Carries one test-result record as input data; Lombok's @Data generates its getters, setters,
 * equals, hashCode and toString, and the @Size limits take effect only when a Bean Validation
 * validator checks the object.
 */
package cn.belrilia.modules.health.ycq.param;

import jakarta.persistence.Table;
import jakarta.validation.constraints.Size;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "ycq_result_sys")
public class YcqResultSysParam implements Serializable {

    /**
     * A fixed value keeps serialized copies readable after the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    //就诊流水号
    private String jzlsh;

    //报告单类别
    @Size(max = 256)
    private String sysBgdlb;

    //检查日期
    private Date sysJyrq;

    //检查子目名称
    @Size(max = 100)
    private String sysJczbmc;

    //检查结果
    @Size(max = 1)
    private String sysJcjg;

    //异常结果
    @Size(max = 2)
    private String sysYcjg;


}
