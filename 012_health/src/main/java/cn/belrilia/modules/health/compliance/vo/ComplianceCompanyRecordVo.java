/*
 * Carries one compliance change record between layers. It holds links to the company, compliance
 * entry, objection application and indicator code, the before and after data as strings, the
 * score, the source, and the recorder and time. Lombok generates the accessors, and chain
 * accessors make each setter return this so calls can be chained. The recorder name goes through
 * the framework's field encryption with ACCURATE processing. Both dates serialize in the given
 * pattern, and JPA's @Transient keeps appendConditions out of persistence.
 */
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import com.fasterxml.jackson.annotation.JsonFormat;

import jakarta.persistence.Transient;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 合规信息变更记录vo
 */
@Data
@Accessors(chain = true)
public class ComplianceCompanyRecordVo implements Serializable {

    /**
     * A fixed value keeps serialized instances compatible when the class changes.
     */
    private static final long serialVersionUID = -5812505101571155164L;
    /**
     * 合规信息变更记录ID
     */
    private Long id;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 企业name
     */
    private String cname;

    /**
     * 合规ID
     */
    private Long complianceId;

    /**
     * 异议申请ID
     */
    private Long objectionApplyId;

    /**
     * 指标码ID
     */
    private Long itemcodeId;

    /**
     * 变更前数据
     */
    private String beforeData;

    /**
     * 变更后数据
     */
    private String afterData;

    /**
     * BigDecimal keeps score values exact, without floating-point rounding.
     */
    private BigDecimal changeScore;
    /**
     * 变更字段描述码
     */
    private Integer recordKey;

    /**
     * 变更记录
     */
    private String recordValue;

    /**
     * 备注
     */
    private String comment;

    /**
     * 附件ID（,分隔）
     */
    private String fileIds;

    /**
     * Nothing in this class fills this list from fileIds, so code that sets one must keep the
     * other consistent.
     */
    private List<SysFileModel> fileList;

    /**
     * 变更来源
     */
    private Integer source;

    /**
     * 操作人id
     */
    private Long recorderId;

    /**
     * 操作人
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String recorderName;

    /**
     * 记录时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date recordTime;

    /**
     * 生产时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date productionTime;

    /**
     * 附加条件
     */
    @Transient
    private Map<String, String> appendConditions;

}
