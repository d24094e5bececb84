/*
 * Serializable row that archiveZYBDataPage returns page by page, with Lombok @Data supplying
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.fcyth.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class FcythBxZYBVo implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 病人id
     */
    private Long patientId;

    /**
     * 诊断机构
     */
    private String diagnosisUnit;

    /**
     * 企业名称
     */
    private String employersName;

    /**
     * 工种
     */
    private String job;

    /**
     * The hazard code is held as a String, so it stays as text, including any leading zeros.
     */
    private String contactHazardCode;

    /**
     * 诊断病名
     */
    private String occupationalName;

    /**
     * 诊断日期
     */
    private Date diagnosisDate;

}
