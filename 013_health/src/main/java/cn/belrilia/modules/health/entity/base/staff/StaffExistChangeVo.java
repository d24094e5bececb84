/*
 * Serializable value object describing one staff member's on-duty or off-duty change record,
 * combining identity, department, post and work-type names, radiation work start dates,
 * examination and dose-monitoring flags, operator details and an attached review file. Lombok
 * generates all accessors, equals, hashCode, toString and the no-argument constructor, so the
 * class holds no logic of its own; its only behaviour comes from the field annotations that the
 * framework's encryption and desensitization packages act on.
 */
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class StaffExistChangeVo implements Serializable {
    /**
     * Keep this value fixed; changing it makes streams written with the old value fail to
     * deserialize with InvalidClassException, and serialization also requires the nested
     * SysFileModel to be serializable.
     */
    private static final long serialVersionUID = 449690072211720498L;
    /**
     * 离岗ID
     */
    private Long id;
    /**
     * 姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;
    /**
     * 部门名称
     */
    private String orgName;
    /**
     * 岗位名称
     */
    private String workName;
    /**
     * 岗位状态
     */
    private String workStatusName;
    /**
     * 部门ID
     */
    private Long orgId;
    /**
     * 脱敏后的身份证号
     */
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idCardDesensitization;
    /**
     * 身份证号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;
    /**
     * 工种名称
     */
    private String jobName;
    /**
     * 选择状态
     */
    private Boolean isSelect;
    /**
     * 离岗时间
     */
    private Date changeTime;
    /**
     * ecrId
     */
    private Long ecrId;
    /**
     * 人员id
     */
    private Long staffId;
    /**
     * 集团id
     */
    private Long cid;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 首次从事辐射工作的时间
     */
    private Date firstBeginTime;
    /**
     * 当前从事辐射工作的时间
     */
    private Date currentWorkBeginTime;
    /**
     * 状态，1.在职 2.离岗
     */
    private Integer state;
    /**
     * P级体检
     */
    private Integer pjPhysicalExamination;
    /**
     * O+级体检
     */
    private Integer ojPhysicalExamination;
    /**
     * O-级体检
     */
    private Integer ofjPhysicalExamination;
    /**
     * 个人剂量监测
     */
    private Integer noDoseMonitor;
    /**
     * 操作类型，1.在职 2.离岗
     */
    private Integer changeType;
    /**
     * 操作时间
     */
    private Date operateTime;
    /**
     * 离岗备注
     */
    private String reason;
    /**
     * 操作人员
     */
    private Long operator;
    /**
     * 操作人员名称
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String operatorName;
    /**
     * 审查材料
     */
    private Long reviewMaterials;
    /**
     * 审查材料文件
     */
    private SysFileModel fileModel;
    /**
     * 基础表ID
     */
    private Long staffBasicId;
}
