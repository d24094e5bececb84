/*
 * Serializable holder for one company record: identity, registration details, contact people, a
 * level and audit records. Contact names and mobile numbers are marked with the framework's
 * Desensitization annotation by type.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, auditList
 * included.
 */
@Data
public class CompanyInfo implements Serializable {


    /**
     * Boxed Long, so it stays null until set.
     */
    private Long cid;

    //公司名称
    private String companyName;

    //统一社会信用代码
    private String unifiedSocialCc;

    //注册地址
    private String address;

    //所属行业
    private String industry;

    //主要负责人
    @Desensitization(type = DesensitizationType.NAME)
    private String mainLeaderName;
    //主要负责人电话
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String mainLeaderTel;
    //安全负责人或职业卫生负责人
    @Desensitization(type = DesensitizationType.NAME)
    private String occManagerName;
    //安全负责人或职业卫生负责人电话
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String occManagerTel;

    //等级
    private Integer companyLevel;

    //审核记录
    private List<KeyFactoryAudit> auditList;
}
