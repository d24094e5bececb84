/*
 * Holds one acceptance record for a reform item, mapped to the table
 * reform_item_acceptance_record, with Lombok generating the accessors. The persisted columns cover
 * the reform side (director, collaborator, deadline, measure, solution, files) and the acceptance
 * side (director, date, result, explanation, files). The @Transient fields carry file lists, a
 * message and display values that live only in memory. A few hand-written setters normalise
 * strings as they come in, and isEmpty and isMessageEmpty report whether the reform assignment and
 * the attached message have been filled in.
 */
package cn.belrilia.modules.health.entity.work.reform;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.sys.message.Message;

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

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok skips generating a setter where one is written by hand, so the five explicit setters
 * below replace the generated ones. Those five return void, so unlike the generated chained
 * setters they cannot be chained.
 */
@Data
@Accessors(chain = true)
@Table(name = "reform_item_acceptance_record")
public class ReformItemAcceptanceRecord implements Serializable {
    /**
     * 主键id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 整改项id
     */
    @Column(name = "reform_item_id")
    private Long reformItemId;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 整改负责人姓名
     */
    @Column(name = "reform_director_name")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    private String reformDirectorName;

    /**
     * 要求整改时间
     */
    @Column(name = "require_finish_time")
    private Date requireFinishTime;

    /**
     * 实际完成时间
     */
    @Column(name = "actual_finish_time")
    private Date actualFinishTime;

    /**
     * 整改措施
     */
    @Column(name = "reform_measure")
    private String reformMeasure;

    /**
     * 整改完成文件
     */
    @Column(name = "reform_finished_files")
    private String reformFinishedFiles;

    /**
     * 整改状态
     */
    private Byte status;

    /**
     * 验收负责人姓名
     */
    @Column(name = "acceptance_director_name")
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String acceptanceDirectorName;

    /**
     * 验收时间
     */
    @Column(name = "acceptance_date")
    private Date acceptanceDate;

    /**
     * 验收结果
     */
    @Column(name = "acceptance_result")
    private Byte acceptanceResult;

    /**
     * 验收结果说明
     */
    @Column(name = "acceptance_result_explain")
    private String acceptanceResultExplain;

    /**
     * 验收材料
     */
    @Column(name = "acceptance_files")
    private String acceptanceFiles;

    /**
     * 第三方机构ID
     */
    @Column(name = "third_org_id")
    private Long thirdOrgId;

    /**
     * 第三方机构名称
     */
    @Column(name = "third_org_name")
    private String thirdOrgName;

    /**
     * 处理开始时间
     */
    @Column(name = "deal_time_begin")
    private Date dealTimeBegin;

    /**
     * 处理措施
     */
    @Column(name = "deal_measure")
    private Byte dealMeasure;

    /**
     * 处理措施名称
     */
    @Column(name = "deal_measure_name")
    private String dealMeasureName;

    /**
     * 处理结束时间
     */
    @Column(name = "deal_time_end")
    private Date dealTimeEnd;

    /**
     * 整改方案文件
     */
    @Column(name = "reform_programme_files")
    private String reformProgrammeFiles;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 推荐的整改方案
     */
    @Column(name = "tj_reform_solution")
    private String tjReformSolution;

    /**
     * 下一次开始日期
     */
    @Column(name = "next_start_date")
    private Date nextStartDate;

    /**
     * 此条记录是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 验收材料文件列表
     */
    @Transient
    private List<SysFileModel> acceptanceFilesList;

    /**
     * Transient, so it is never read from or written to the table; it only travels with the object
     * in memory.
     */
    @Transient
    private List<SysFileModel> reformFinishedFilesList;

    /**
     * Also transient and kept only in memory, like the other file lists.
     */
    @Transient
    private List<SysFileModel> reformSolutionFilesList;

    /**
     * 生成来源
     */
    @Transient
    private Byte generationSource;

    /**
     * Transient reference to the related basic reform item, carried alongside the record and never
     * persisted through this entity.
     */
    @Transient
    private ReformItemBasic reformItemBasic;

    /**
     * 判断整改措施是否是老版本
     */
    @Transient
    private Boolean checkMeasureIsOld = true;

    /**
     * 验收负责人
     */
    @Column(name = "acceptance_director")
    private Long acceptanceDirector;

    /**
     * 整改措施通知附件
     */
    @Column(name = "reform_notification")
    private String reformNotification;

    /**
     * 整改方案
     */
    @Column(name = "reform_solution")
    private String reformSolution;

    /**
     * 整改协助人
     */
    @Column(name = "reform_collaborator")
    private String reformCollaborator;

    /**
     * 整改协助人姓名
     */
    @Column(name = "reform_collaborator_name")
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String reformCollaboratorName;

    /**
     * 整改负责人
     */
    @Column(name = "reform_director")
    private Long reformDirector;

    @Column(name = "is_induction")
    private Boolean isInduction;

    /**
     * 情况描述
     */
    @Column(name = "situation_description")
    private String situationDescription;

    /**
     * 验收协助人
     */
    @Column(name = "acceptance_collaborator")
    private String acceptanceCollaborator;

    /**
     * 验收协助人姓名
     */
    @Column(name = "acceptance_collaborator_name")
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String acceptanceCollaboratorName;

    /**
     * 要发送的消息
     */
    @Transient
    private Message message;

    /**
     * 整改措施通知附件列表
     */
    @Transient
    private List<SysFileModel> reformNotifyFilesList;

    /**
     * 是否是系统自动验收的
     */
    @Transient
    private boolean isAutoAcceptance;

    /**
     * 自动验收时展示的负责人名称
     */
    @Transient
    private String autoAcceptanceDirectorName;

    /**
     * Trims surrounding whitespace and keeps null as null, so a whitespace-only value such as "  "
     * is stored as "" rather than null.
     */
    public void setReformFinishedFiles(String reformFinishedFiles) {
        this.reformFinishedFiles = (reformFinishedFiles == null ? null : reformFinishedFiles.trim());
    }

    /**
     * Same trim rule as the other setters: null stays null and other values lose surrounding
     * whitespace.
     */
    public void setAcceptanceResultExplain(String acceptanceResultExplain) {
        this.acceptanceResultExplain = acceptanceResultExplain == null ? null : acceptanceResultExplain.trim();
    }

    /**
     * Unlike the other setters, blank input becomes null, so both "  " and "" are stored as null
     * and never as an empty string.
     */
    public void setAcceptanceFiles(String acceptanceFiles) {
        this.acceptanceFiles = (StringUtils.isBlank(acceptanceFiles) ? null : acceptanceFiles.trim());
    }

    /**
     * Trimming means " " becomes "", which is non-null and so makes isEmpty return false.
     */
    public void setReformMeasure(String reformMeasure) {
        this.reformMeasure = reformMeasure == null ? null : reformMeasure.trim();
    }

    /**
     * Trimming here feeds isEmpty, which tests this field with isNotEmpty, so " " becomes "" and
     * counts as not set.
     */
    public void setReformCollaborator(String reformCollaborator) {
        this.reformCollaborator = reformCollaborator == null ? null : reformCollaborator.trim();
    }

    /**
     * Returns true only when all five reform assignment fields are unset, and the first one found
     * set returns false at once. For example, with only reformMeasure set to "" it returns false,
     * because that field is checked only for null.
     */
    public boolean isEmpty() {
        if (this.getReformDirector() != null) {
            return false;
        }
        // The collaborator is the only field tested for emptiness rather than null, so both null
        // and "" count as unset.
        if (StringUtils.isNotEmpty(this.getReformCollaborator())) {
            return false;
        }
        if (this.getRequireFinishTime() != null) {
            return false;
        }
        // reformSolution has no trimming setter, so any non-null string, "" included, counts as
        // filled.
        if (this.getReformSolution() != null) {
            return false;
        }
        if (this.getReformMeasure() != null) {
            return false;
        }

        return true;
    }

    /**
     * Reports the message as empty when there is no message, when it has no receivers, or when the
     * first receiver's getReveiver() is null. Only the first receiver is inspected, so a list
     * whose first entry lacks a receiver is empty even if later entries have one.
     */
    public boolean isMessageEmpty() {
        boolean isEmpty = true;

        if (this.message == null) {
            return isEmpty;
        }

        // Expects getReceivers() to return a list; only an empty list is handled here.
        if (this.message.getReceivers().isEmpty()) {
            return isEmpty;
        }

        if (this.message.getReceivers().get(0).getReveiver() == null) {
            return isEmpty;
        }

        // Reached only when a message exists and its first receiver has a non-null value from
        // getReveiver().
        isEmpty = false;
        return isEmpty;
    }
}
