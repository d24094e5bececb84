/*
 * Holds one occupational health examination record for a patient: the examining organization,
 * company, job, conclusion, advice and audit fields. Lombok @Data supplies getters, setters,
 * equals, hashCode and toString.
 */
package cn.belrilia.modules.health.fcyth.entity;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class FcythPatientArchive implements Serializable {
    @Id
    private Long id;
    // 客户企业id
    private Long cid;
    private Long patientId;
    private Long physicalExamOrgId;
    private String physicalExamOrgName;
    private String companyName;
    private Date checkTime;  // 体检时间
    /**
     * 生产岗位
     */
    private String jobName;

    private String conclusionText;

    /**
     * 检查建议
     */
    private String suggest;

    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    // 职业健康检查结论
    private String occupationalName;
    private Byte confirmType;
    private String harmYear;
    private String harmMonth;
}
