/*
 * Serializable row that archiveJDDataPage returns page by page, with Lombok @Data generating
 * getters, setters, equals, hashCode and toString for every field.
 */
package cn.belrilia.modules.health.fcyth.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class FcythBxJDVo implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 病人id
     */
    private Long patientId;

    /**
     * 鉴定机构
     */
    private String appraisalOrgName;

    private String employersName;

    /**
     * 鉴定结论、鉴定是否尘肺
     */
    private String appraisalResult;

    /**
     * 鉴定职业病名称
     */
    private String occupationalName;

    /**
     * 诊断日期
     */
    private Date diagnosisDate;

    /**
     * 鉴定日期
     */
    private Date appraisalDate;

}
