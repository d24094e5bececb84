/*
 * Holds one compliance score-change record for a company: the rule and objection application it
 * ties to, the data before and after, the score change, attached files, and who recorded it and
 * when. Lombok @Data generates getters, setters, equals, hashCode and toString. Because of the
 * chain accessors, each setter returns this, so setter calls can be strung together. Jackson
 * writes both dates in the pattern yyyy-MM-dd HH:mm:ss.
 */
package cn.belrilia.modules.health.newcompliance.vo;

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
 * @ClassName: NewComplianceCompanyRecordVo
 * @Description: 合规得分分记录
 */
@Data
@Accessors(chain = true)
public class NewComplianceCompanyRecordVo implements Serializable {

    /**
     * Keeping this value fixed keeps Java serialization compatible when fields change; changing it
     * makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -5812505101571155164L;
    /**
     * 记录主键ID
     */
    private Long id;

    /**
     * 企业ID
     */
    private Long cid;

    /**
     * 企业名称
     */
    private String cname;

    /**
     * 合规规则配置ID
     */
    private Long complianceId;

    /**
     * 复议申请单Id
     */
    private Long objectionApplyId;

    /**
     * 数据类型来源ID
     */
    private Long itemcodeId;

    /**
     * 修改前数据
     */
    private String beforeData;

    /**
     * 修改后数据
     */
    private String afterData;

    /**
     * 扣分
     */
    private BigDecimal changeScore;

    /**
     * 记录key
     */
    private Integer recordKey;

    /**
     * 记录value
     */
    private String recordValue;

    /**
     * 说明
     */
    private String comment;

    /**
     * 文件IDs
     */
    private String fileIds;

    /**
     * 文件列表
     */
    private List<SysFileModel> fileList;

    /**
     * 来源
     */
    private Integer source;

    /**
     * 记录人ID
     */
    private Long recorderId;

    /**
     * 记录人名称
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

    @Transient
    private Map<String, String> appendConditions;
}
