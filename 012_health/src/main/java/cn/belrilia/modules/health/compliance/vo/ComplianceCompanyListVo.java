/*
 * Carries one company's row in a compliance list: stored codes, scores, dates, contacts and a
 * comma-separated label string, with display text and flags derived from them. Lombok generates
 * the plain accessors, while the hand-written getters turn each code into text through its enum
 * and compute the days left in the reform period. The boolean flags are filled only when init is
 * called, so a caller must invoke init after labels is populated and before reading them.
 */
package cn.belrilia.modules.health.compliance.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoLabelEnum;
import cn.belrilia.modules.health.compliance.enums.ComplianceInfoStatusEnum;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok skips any getter written by hand below, so for statusStr, riskLevelStr, occTypeStr,
 * gradeLevelStr, businessStateStr and reformRemainDayNum the value is derived on each call and
 * whatever was passed to the setter is not returned.
 */
@Data
public class ComplianceCompanyListVo implements Serializable {

    /**
     * A fixed serial version keeps the serialized form compatible while the class changes, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 4438507375431911980L;

    private Long id;

    private Long cid;
    /**
     * 名称
     */
    protected String name;

    /**
     * 社会统一信用代码
     */
    private String unifiedSocialCc;

    private String cityName;

    private String areaName;

    private String streetName;

    /**
     * 综合评分
     */
    private BigDecimal complianceScore;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 状态字符串
     */
    private String statusStr;

    /**
     * 是否异议处理(是:true，否:false)
     */
    private Boolean hasObjection;

    /**
     * 是否申诉(是:true，否:false)
     */
    private Boolean hasAppeal;

    /**
     * 是否出项目处理(是:true，否:false)
     */
    private Boolean hasExitItems;

    /**
     * 是否存在承诺数据冲突
     */
    private Boolean promiseDataClash;

    /**
     * 改造期期限
     */
    private Date reformRemainDate;

    /**
     * 改造期期限剩余天数
     */
    private Long reformRemainDayNum;

    /**
     * 评估人
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String evaluaterName;

    /**
     * The evaluator's name and phone are only masked, while the leader and manager contacts below
     * also carry the encryption annotation.
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String evaluaterTel;

    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;

    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;

    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;

    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;

    /**
     * 经营地址
     */
    protected String workAddress;

    /**
     * 行业分类
     */
    protected Long industryCategory;

    protected String industryCategoryName;

    /**
     * 重点类型名称
     */
    private String importantTypeName;

    /**
     * 当前经营状态
     */
    private Byte businessState;

    private String businessStateStr;

    /**
     * 企业等级
     */
    private Byte gradeLevel;

    private String gradeLevelStr;

    /**
     * 当前企业风险等级
     */
    private Byte riskLevel;

    private String riskLevelStr;

    private Byte occType;

    private String occTypeStr;

    private Date updateDate;
    /**
     * 评估时间
     */
    private Date createDate;

    /**
     * 首次承诺时间
     */
    private Date firstPromiseDate;

    /**
     * 首次达标时间
     */
    private Date qualifyDate;

    /**
     * 验收文件
     */
    private String acceptanceFileIds;

    private List<SysFileModel> acceptanceFiles;

    /**
     * 标签，逗号分隔
     */
    private String labels;

    /**
     * Splits labels on commas and sets each flag by whether the enum key, as a string, appears as
     * a whole token, so a label "12" does not match key "1", and " 2" with a space does not match
     * "2". When labels is null or empty, nothing is set and the flags keep their previous values,
     * which are null if never set.
     */
    public void init(){
        if(labels != null && !labels.isEmpty()){
            List<String> labelList = Arrays.asList(labels.split(","));
            setHasExitItems(labelList.contains(String.valueOf(ComplianceInfoLabelEnum.EXITITEMS.getKey())));
            setHasObjection(labelList.contains(String.valueOf(ComplianceInfoLabelEnum.OBJECTION.getKey())));
            setHasAppeal(labelList.contains(String.valueOf(ComplianceInfoLabelEnum.APPEAL.getKey())));
            setPromiseDataClash(labelList.contains(String.valueOf(ComplianceInfoLabelEnum.PROMISEDATACLASH.getKey())));
        }
    }

    /**
     * Widens the stored byte to an Integer for the status lookup; a null status gives an empty
     * string rather than null.
     */
    public String getStatusStr() {
        if(status != null) {
            return ComplianceInfoStatusEnum.getValue(Integer.valueOf(status));
        }
        return "";
    }

    public String getRiskLevelStr() {
        if(riskLevel != null) {
            return HazardsExposureRiskLevelEnum.getNameByCode((int)riskLevel);
        }
        return "";
    }

    public String getOccTypeStr() {
        if(occType != null) {
            return CompanyOccTypeEnum.getName((int)occType);
        }
        return "";
    }

    public String getGradeLevelStr() {
        if(gradeLevel != null) {
            return CompanyGradeEnum.getName(gradeLevel);
        }
        return "";
    }

    public String getBusinessStateStr() {
        if(businessState != null) {
            return CompanyBusinessState.getName((int)businessState);
        }
        // Unlike the other text getters, which return an empty string, a missing business state is
        // shown as not closed.
        return "未关闭";
    }
    
    /**
     * 计算改造期期限剩余天数
     */
    public Long getReformRemainDayNum() {
		// Both dates become local calendar days in the system default time zone, so the time of
		// day is dropped. If the deadline is three days after today the result is 3, if it is
		// today it is 0, and once it has passed the result is negative, for example -1 the day
		// after.
		if (reformRemainDate != null) {
			LocalDate currentDate = LocalDate.now();
			// 将java.util.Date转换为LocalDate
			LocalDate reformDate = reformRemainDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
			// 计算时间差，单位为天
			return ChronoUnit.DAYS.between(currentDate, reformDate);
		} else {
			// With no deadline recorded, the result is null rather than zero, so callers can tell
			// "no reform period" from "ends today".
			return null;
		}
    }
}
