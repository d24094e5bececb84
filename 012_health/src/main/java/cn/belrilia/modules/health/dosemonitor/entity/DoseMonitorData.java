/*
 * Maps one row of the dose_monitor_data table: a person's radiation dose monitoring result at a
 * hospital, with dose and big-dose report details, investigation status and the state of
 * converting the record into staff data. Lombok's @Data supplies the accessors. Name and ID card
 * are marked for encryption and desensitization and must not be blank on validation. The one
 * hand-written getter works out age from the ID card when there is one.
 */
package cn.belrilia.modules.health.dosemonitor.entity;

import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * (DoseMonitorData)实体类
 *
 */
@Data
@Table(name = "dose_monitor_data")
public class DoseMonitorData implements Serializable {

    /**
     * Primary key of the dose_monitor_data table.
     */
    @Id
    private Long id;

    private Long cid;

    private String uniqueid;

    /**
     * 上报的档案id
     */
    private String sourceId;
    /**
     *  关联的剂量监测记录id
     */
    private Long  doseMonitorId;
    /**
     * 医院名称
     */
    private String hospitalName;

    /**
     * 统一社会信用代码
     */
    private String hospitalCreditCode;
    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.NAME)
    @NotBlank(message = "人员姓名不能为空")
    private String name;
    /**
     * 身份证
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    @Desensitization(type = DesensitizationType.ID_CARD)
    @NotBlank(message = "身份证号不能为空")
    private String idCard;
    /**
     * 性别
     */
    private Integer sex;
    /**
     * 年龄
     */
    /** 其他系统渠道数据没有身份证，则存年龄*/
    private Integer age;
    /**
     * 岗位
     */
    private String post;

    /**
     * 放射工作类型
     */
    private Integer raType;

    /**
     * 受照类型
     */
    private String exposureType;

    /**
     * 结论
     */
    private String result;
    /*** 是否大剂量 */
    private Integer isBigDose;
    /*** 是否年剂量检查 */
    private Integer isYearBigDose;
    /**
     * 剂量检测数据
     */
    private String doseResult;
    /**
     * 大剂量报告
     */
    private String bigDoseReport;
    /**
     * 大剂量报告名称
     */
    private String bigDoseReportName;
    /**
     *  调查人
     */
    private String investigator;
    /** 调查状态 */
    private String investigateStatus;
    /**
     * 是否有效
     */
    private Boolean isValid;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * create_by
     */
    private Long createBy;

    /**
     * 更新时间
     */
    private Date updateDate;
    private Long updateBy;

    private Date loadTime;

    private String  delReason;
    /** 转换人员状态 */
    private Integer isConvertStaff;
    /**失败原因 */
    private String  convertStaffFailreason;
    /**转换人员入库时间*/
    private Date    convertStaffTime;

    /**
     * 有身份证时按身份证计算年龄，否则返回存储的年龄
     */
    public Integer getAge() {
        String tempIdcard = getIdCard();
        // A null, empty or whitespace-only ID card skips the calculation and falls through to the
        // stored age.
        if(StringUtils.isNotBlank(tempIdcard)){
            // When an ID card is present, the stored age field is ignored and the result comes
            // from IDCardUtil, so setAge has no effect on what this getter returns.
            return IDCardUtil.getAge(tempIdcard);
        }
        // This can be null when neither an ID card nor an age was stored.
        return age;
    }
}
