package cn.belrilia.modules.health.fcyth.entity;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description 疑似患者申诉历史表
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(name = "fcyth_patient_suspected_apply_history")
public class FcythPatientSuspectedApplyHistory implements Serializable {

    /**
     * 序列
     */
    private static final long serialVersionUID = -8238213806136012656L;

    /**
     * 主键
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * 申诉id
     */
    @Column(name = "appeal_id")
    private Long appealId;

    /**
     * 申诉时间
     */
    @Column(name = "appeal_time")
    private Date appealTime;

    /**
     * 申诉人ID
     */
    @Column(name = "operator_id")
    private Long operatorId;

    /**
     * 申诉人名称
     */
    @Column(name = "operator_name")
    private String operatorName;

    /**
     * 对应的patient id
     */
    @Column(name = "patient_id")
    private Long patientId;

    /**
     * 疑似患者名称
     */
    @Column(name = "patient_name")
    @Desensitization(type = DesensitizationType.NAME)
    private String patientName;

    /**
     * 疑似患者性别
     */
    @Column(name = "patient_gender")
    private Byte patientGender;

    /**
     * 身份证号
     */
    @Column(name = "id_card")
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idCard;

    /**
     * 申诉处理类型
     */
    @Column(name = "type")
    private Integer type;

    /**
     * 申诉处理类型名称
     */
    @Transient
    private String typeName;

    /**
     * 申诉内容
     */
    @Column(name = "appeal_content")
    private String appealContent;

    /**
     * 证明文件
     */
    @Column(name = "prove_file")
    private String proveFile;

    /**
     * 证明文件列表
     */
    @Transient
    private List<SysFileModel> proveFileModel;

    /**
     * 申诉状态
     */
    @Column(name = "status")
    private Integer status;

    /**
     * 申诉状态名称
     */
    @Transient
    private String statusName;

    /**
     * 审批意见
     */
    @Column(name = "audit_remarks")
    private String auditRemarks;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 操作人ID
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 添加时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 修改人ID
     */
    @Column(name = "updated_by")
    private Long updatedBy;

    /**
     * 修改时间
     */
    @Column(name = "update_date")
    private Date updateDate;
}
