/*
 * Maps rows of the microcom_pre_smart_content table as a Lombok @Data bean. It holds persisted
 * columns plus several @Transient fields: three Byte claim states and a signer's name and id,
 * which JPA leaves out of the table. The staffName field carries the framework's @EncryptField
 * marker with the ACCURATE processing type.
 */
package cn.belrilia.modules.health.micro.entity;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 解析文档对象
 *
 */
@Data
@Table(name = "microcom_pre_smart_content")
public class MicrocomPreSmartContent implements Serializable {

    /**
     * Fixed serialization version, so serialized instances stay readable while this id is
     * unchanged.
     */
    private static final long serialVersionUID = -8641447152814317460L;

    /**
     * id
     */
    @Id
    private Long id;
    /**
     * 微辅导云端的ID, 企业服务云不存在
     */
    private Long cid;

    /**
     * 与医生约定的计划ID
     */
    private Long planId;

    /**
     * 业务ID
     */
    private String bussinessId;

    /**
     * 代码
     */
    private String code;
    /**
     * 文档的动态数据, JSON(根据工作卡的值进行替换)
     */
    private String dynamicData;
    /**
     * 文档的有效期(月)
     */
    private Integer expireMonth;
    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 记录创建人
     */
    private Long createBy;
    /**
     * 记录创建时间
     */
    private LocalDateTime createDate;
    /**
     * 记录更新人
     */
    private Long updateBy;
    /**
     * 记录最后一次更新时间
     */
    private LocalDateTime updateDate;

    /**
     * 文档验证状态 0:待认领;1:已认领
     */
    @Transient
    private Byte evalState;
    /**
     * 设备验证状态 0:待认领;1:已认领
     */
    @Transient
    private Byte designState;

    /**
     * 管控验证状态 0:待认领;1:已认领
     */
    @Transient
    private Byte controlState;

    /**
     * 签名人name
     */
    @Transient
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;
    /**
     * 签名人id
     */
    @Transient
    private Long certId;

    /**
     * Sets only these five values. The id, planId, isValid, audit fields and all transient fields
     * stay null until set through the generated setters.
     */
    public MicrocomPreSmartContent(Long cid, String code, String dynamicData, Integer expireMonth, String bussinessId) {
        this.cid = cid;
        this.code = code;
        this.dynamicData = dynamicData;
        this.expireMonth = expireMonth;
        this.bussinessId = bussinessId;
    }
}
