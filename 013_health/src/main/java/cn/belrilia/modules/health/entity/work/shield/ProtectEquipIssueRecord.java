/*
 * JPA-mapped record of a labour-protection issue, stored in the protect_equip_issue_record table.
 * Plain fields map to columns, while the @Transient fields carry filters, display values and child
 * data that are never persisted; issuedBy is masked as a name through the Desensitization
 * annotation.
 */
package cn.belrilia.modules.health.entity.work.shield;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, transient ones
 * included; chain=true makes setters return this so they can be chained.
 */
@Data
@Accessors(chain = true)
@Table(name = "protect_equip_issue_record")
public class ProtectEquipIssueRecord implements Serializable {
    /**
     * Changing this value breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /** 企业 */
    private Long cid;

    /** 企业 */
    @Transient
    private java.util.List<Long> cids;

    @Transient
    private String companyName;

    /** 备注 */
    private String remark;

    /** 劳保发放人 */
    @Desensitization(type = DesensitizationType.NAME)
    private String issuedBy;

    /** 劳保发放时间（起始） */
    private Date issuedTime;

    /** 劳保发放时间（结束） */
    @Transient
    private Date issuedEndTime;

    /** 劳保状态 */
    private Integer reportState;

    /** 领用类型 */
    private Integer reportType;

    /** 发放凭证 */
    private String credentialFileId;

    /** 有害因素IDS */
    private String factorIds;

    /** 有害因素名称 */
    private String factorNames;

    /** 设备设施IDS */
    private String equipIds;

    /** 设备设施名称 */
    private String equipNames;

    /** 创建人 */
    private Long createBy;

    /** 创建时间 */
    private Date createDate;

    /** 更新人 */
    private Long updateBy;

    /**
     * Text counterpart to the numeric updateBy column, held only in memory.
     */
    @Transient
    private String updateByStr;

    /** 更新时间 */
    private Date updateDate;

    /** 有效标志（true有效，false无效） */
    private Boolean isValid;

    /** 年 */
    @Transient
    private Integer year;

    /** 开始时间 */
    @Transient
    private Date beginTime;

    /** 结束时间 */
    @Transient
    private Date endTime;

    /** 关键字 */
    @Transient
    private String kewWords;

    /**
     * The table stores only credentialFileId; this file model is not persisted.
     */
    @Transient
    private SysFileModel sysFile;

    /**
     * Detail rows are not saved or loaded with this entity and must be persisted separately.
     */
    @Transient
    private List<ProtectEquipIssueRecordDetail> recordDetailList;

    /**
     * Unmapped identifier; saving the record ignores it.
     */
    @Transient
    private Long keyFactoryId;
}
