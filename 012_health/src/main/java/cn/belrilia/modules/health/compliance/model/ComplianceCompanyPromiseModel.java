/*
 * Holds a company's compliance promise: the evaluator, main manager and occupational health
 * manager with their duties, the company name and the promise date, keyed by a compliance id and a
 * cid. Lombok's @Data generates getters, setters, equals, hashCode and toString. Fields tagged
 * @Desensitization are marked for the framework's masking by their type.
 */
package cn.belrilia.modules.health.compliance.model;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ComplianceCompanyPromiseModel implements Serializable {


    private Long complianceId;


    private Long cid;


    @Desensitization(type = DesensitizationType.NAME)
    private String evaluaterName;


    /**
     * The only field marked with the MOBILE_PHONE rule; every other tagged field here uses NAME.
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String evaluaterTel;


    /**
     * 主要负责人
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String companyManager;


    /**
     * 主要负责人职务
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String companyManagerDuty;


    /**
     * 职业卫生管理人员
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String occManagerName;


    /**
     * 职业卫生管理人员职务
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String occManagerDuty;


    private String companyName;




    /**
     *  承诺日期
     */
    private Date promiseDate;


}
