/*
 * Serializable company row with Lombok-generated accessors, holding ids, name, credit code,
 * address and four contact fields. The occupational manager's and main leader's name and phone
 * each carry a desensitization rule and ACCURATE-mode encryption. The risk flag starts as true and
 * the missing-info flag as false until set.
 */
package cn.belrilia.modules.health.vo.note;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import jakarta.persistence.Column;

import java.io.Serializable;

import lombok.Data;

/**
 * 选择企业
 *
 */
@Data
public class ChooseCompanyVo implements Serializable {
    private Long id;
    protected Long cid;
    protected String name;

    /**
     * The column name is given explicitly, and the value is annotated for name-style masking.
     */
    @Column(name = "occ_manager_name")
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;

    /**
     * Same treatment as the manager name, but masked with the mobile-phone rule.
     */
    @Column(name = "occ_manager_tel")
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;

    protected String unifiedSocialCc;
    protected String workAddress;

    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;

    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;


    //企业是否有风险
    private Boolean hasRisk = true;
    //是否缺少企业信息
    private Boolean lackInfo = false;

}
