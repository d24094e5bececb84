/*
 * Carries one imaging-result record as input data, with Lombok generating its accessors; only
 * yxyxJcxm and yxyxJcbw have a length limit, so the result and abnormal-result texts may be any
 * length.
 */
package cn.belrilia.modules.health.ycq.param;

import jakarta.persistence.Table;
import jakarta.validation.constraints.Size;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "ycq_result_xyyx")
public class YcqResultYxyxParam implements Serializable {

    private static final long serialVersionUID = 1L;

    //就诊流水号
    private String jzlsh;

    //检查项目
    @Size(max = 32)
    private String yxyxJcxm;

    //影像检查-检查(验)日期
    private Date yxyxJyrq;

    //影像检查-检查（验）部位
    @Size(max = 32)
    private String yxyxJcbw;

    //检查结果
    private String yxyxJcjg;

    //异常结果
    private String yxyxYcjg;



}
