/*
 * Carries one occupational disease report card, with the staff member, employer, harm factors,
 * diagnosis and report status fields that Lombok's @Data gives accessors for. Name, ID card and
 * phone are marked with the framework's desensitization annotation. A few getters are written by
 * hand, so Lombok does not generate them. Each of these rebuilds a display string from raw fields
 * every time it is read, so the displayed value always follows the current raw values.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.IDCardUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.enums.check.DiagnosedTypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 职业病例报告卡对象
 */
@Data
public class PhcThirdOccupationalDiseaserVo implements Serializable {

	/**
	 * A fixed serial version keeps already serialized instances readable after the class changes;
	 * altering it breaks their deserialization.
	 */
	private static final long serialVersionUID = -1L;

    // 主键
    private Long id;

    // 体检明细id
    private Long detailId;

    // 员工id
    private Long staffId;

    // 姓名
    @Desensitization(type = DesensitizationType.NAME)
    private String staffName;

    // 身份证号
    @Desensitization(type = DesensitizationType.ID_CARD)
    private String idCard;

    // 性别
    private Byte byteGender;

    // 性别
    private String gender;

    // 年龄
    private Integer age;

    // 联系方式
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String contactWay;

    // 体检工种
    private String checkWorkName;

    // 接触工龄
    private String harmYear;

    // 接触期限
    private Integer issueNum;

    // 接触职业病危害因素id
    private String harmId;

    // 接触职业病危害因素名称
    private String harmName;

    // 确诊种类
    private Byte diagnosedType;

    // 疾病名称
    private String diseaseName;

    // 确诊时间开始
    private Date diagnosedTime;

    // 确诊时间结束
    private Date diagnosedEndTime;

    // 诊断机构id
    private Long diagnosedId;

    // 诊断机构名称
    private String diagnosedName;

    // 用人单位id
    private Long cid;

    // 用人单位名称
    private String companyName;

    // 劳动合同主体id
    private Long employerId;

    // 劳动合同主体名称
    private String employerName;

    // 工作场所
    private String workPlace;

    // 其它检测结果
    private String otherResult;

    // 报告发卡时间
    private Date reportIssuingTime;

    // 报告发卡时间str
    private String reportIssuingTimeStr;

    // 省
    private Long provinceList;

    // 市
    private Long cityList;

    // 区县
    private Long areaList;

    // 街道
    private Long streetList;

    // 用人单位所在地
    private Long companyAreaId;

    // 确诊时间str
    private String diagnosedTimeStr;

    // 添加方式
    private Byte addFrom;

    // 报告卡状态
    private Byte reportStatus;

    // 报告卡状态
    private String reportStatusStr;

    // 报告卡填写人
    private Long createBy;

    // 报告卡填写人
    private String createByName;

    // 填写时间
    private Date reportCommitTime;

    // 报告卡是否已填写
    private Integer ifReport;

    // 工作地点
    private String workPlaceStr;

    // 体检人员检测工种id
    private Long workId;

    // 职业性检测模块
    private Byte workModule;

    // 原因
    private String reason;

    // 用人单位类型
    private Byte companyType;

    // 序号
    private Integer num;

    // 添加人
    private Long userId;

    // 更新时间
    private Date updateDate;

    // 确诊种类
    private String diagnosedTypeName;

    // 是否覆盖
    private Integer coverStaff = 0;

    // 已存在的名字
    private String existStaffName;

    // 危害因素
    private List<HarmFactor> harms;

    // 疾病
    private List<Disease> diseases;

    public String getDiagnosedTypeName() {
        // The name is looked up from diagnosedType on every read and written back, so any value
        // set earlier through the setter is overwritten.
        this.diagnosedTypeName = DiagnosedTypeEnum.getName(diagnosedType);
        return diagnosedTypeName;
    }

    /**
     * The stored byte takes precedence; the ID card number is used only when the byte is null.
     */
    public String getGender() {
        if (null != byteGender) {
            // Only 1 maps to "男"; any other non-null byte, such as 0 or 2, yields "女".
            this.gender = byteGender == 1 ? "男" : "女";
            return gender;
        } else {
            if (StringUtils.isNotEmpty(idCard)) {
                // Gender is derived from the ID card number through IDCardUtil and cached in the
                // field.
                this.gender = IDCardUtil.getGenderName(idCard);
                return gender;
            }
            // With neither a byte nor an ID card, whatever gender was last set or derived is
            // returned, possibly null.
            return gender;
        }
    }

    /**
     * The result is built from the two diagnosis dates on each call and is not stored in the
     * field. With only an end date, it is that date alone; with only a start, the start alone;
     * with both, it is "start至end"; with neither, it is null.
     */
    public String getDiagnosedTimeStr() {
        if (null == diagnosedTime && null != diagnosedEndTime) {
            return DateUtils.getDate(diagnosedEndTime);
        } else if (null == diagnosedEndTime && null != diagnosedTime) {
            return DateUtils.getDate(diagnosedTime);
        } else if (null != diagnosedTime && null != diagnosedEndTime){
            return DateUtils.getDate(diagnosedTime) + "至" + DateUtils.getDate(diagnosedEndTime);
        }
        return null;
    }

    /**
     * The string is formatted from reportIssuingTime on each call. It is null when that date is
     * absent, whatever was set on the string field.
     */
    public String getReportIssuingTimeStr() {
        if (null != reportIssuingTime) {
            return DateUtils.getDate(reportIssuingTime);
        }
        return null;
    }
}
