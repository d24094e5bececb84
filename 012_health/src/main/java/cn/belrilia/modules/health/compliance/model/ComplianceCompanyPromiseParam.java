/*
 * Carries the same promise fields as ComplianceCompanyPromiseModel, but with no cid and no
 * desensitization tags; Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.compliance.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ComplianceCompanyPromiseParam implements Serializable {

    private String evaluaterName;


    /**
     * No masking annotation applies here, unlike the matching model field.
     */
    private String evaluaterTel;


    /**
     * 主要负责人
     */
    private String companyManager;


    /**
     * 主要负责人职务
     */
    private String companyManagerDuty;


    /**
     * 职业卫生管理人员
     */
    private String occManagerName;


    /**
     * 职业卫生管理人员职务
     */
    private String occManagerDuty;


    private String companyName;


    /**
     * 承诺日期
     */
    private Date promiseDate;

    /**
     * 合规id
     */
    private Long complianceId;


}
