package cn.belrilia.modules.datacentre.model.zlb;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

/**
 * 法人信息
 *
 */
@Data
@Table(name = "zlb_legal_person_info")
public class LegalPersonInfo implements Serializable {

    /**
     * @serial 序列化id
     */
    @Serial
    private static final long serialVersionUID = -3878704671044474536L;

    /**
     * 机构ID
     */
    @Id
    @Column(name = "corp_id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private String corpId;

    /**
     * 机构名称
     */
    private String name;

    /**
     * 统一社会信用代码/注册号
     */
    private String unifiedSocialId;

    /**
     * 机构类型 业务参考字典
     */
    private String orgType;

    /**
     * 法人联系人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String attnName;

    /**
     * 法人联系人电话
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String attnPhone;

    /**
     * 法人联系人证件类型 业务参考字典
     */
    private String attnIdType;

    /**
     * 法人联系人证件号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String attnIdNo;

    /**
     * 法人联系人用户类型
     */
    private String attnUserType;

    /**
     * 当前代理人姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String principal;

    /**
     * 当前代理人性别 1：男，0：女
     */
    private Integer gender;

    /**
     * 当前代理人名族
     */
    private Integer nation;

    /**
     * 当前代理人证件类型 2：港澳台自然人身份证 5：港澳台自然人外国护照 8：海外自然人护照 12：外国人永久居留证 14：居民户口簿 16：港澳居民居住证 17：台湾居民居住证 20：临时居民身份证 21：统一社会信用代码
     */
    private Integer idType;

    /**
     * 当前代理人证件类型 业务参考字典
     */
    private String outerIdType;

    /**
     * 当前代理人证件号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idNo;

    /**
     * 代理人userId
     */
    private String principalUserId;

    /**
     * 法人附件信息
     */
    private Object attributes;
}
