/*
 * Holds one row of occupational disease report data for a query result, covering the worker, the
 * diagnosis, the harm factors and feedback. Lombok's @Data generates the accessors, equals,
 * hashCode and toString, so no methods are written by hand. The staffName and idCard fields carry
 * the framework's @EncryptField marker with the ACCURATE processing method. staffName also carries
 * @Desensitization with the NAME type, so both annotation-driven handlers see that field.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * 用于职业病报表查询数据
 * </p>
 */
@Data
public class PhcSuperviseOccupationalDiseaserVo implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable only as long as this value stays
     * unchanged.
     */
    private static final long serialVersionUID = -1L;

    /**
     * 职业病档案id
     */
    private Long diseaserId;


    /**
     * 人员id
     */
    private Long staffId;

    /**
     * 工作状态
     */
    private Integer workStatus;

    /**
     * 工人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String staffName;

    /**
     * 身份证号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    /**
     * 年龄
     */
    private Integer age;

    /**
     * 性别
     */
    private String gender;


    /**
     * 接害工种
     */
    private String checkWorkName;

    /**
     * 接害年限
     */
    private String harmYear;

    /**
     * 出生年月
     */
    private Date birthday;

    /**
     * 反馈次数
     */
    private Integer issueNum;

    /**
     * 接害因素
     */
    private String harmNames;


    /**
     * 疾病名称
     */
    private String diseaseName;
    /**
     * 诊断机构名称
     */
    private String diagnosedName;

    /**
     * 诊断日期（时间字符串）
     */
    private String diagnosedTimeStr;

    /**
     * 联系方式
     */
    private String contactWay;

    /**
     * 诊断结果
     */
    private Integer diagnosedType;


    /**
     * 报告出具时间
     */
    private Date reportIssuingTime;
    /**
     * 备注
     */
    private String otherResult;

    /**
     * 诊断开始时间
     */
    private Date diagnosedTime;
    /**
     * 诊断结束时间
     */
    private Date diagnosedEndTime;
    /**
     * 接害因素id
     */
    private String harmIds;

    /**
     * 反馈描述
     */
    private String feedBackContent;
}
