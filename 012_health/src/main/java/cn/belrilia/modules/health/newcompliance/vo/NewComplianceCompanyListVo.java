/*
 * Holds one row of the new compliance company list: company identity, service location, contact
 * people, compliance score and status, and rectification and unresolved-risk deadlines. Status,
 * risk level, hazard type, grade and business state are stored as raw byte codes. The display text
 * for each code comes from an enum lookup in its getter. Label flags are only filled when init()
 * is called after labels is set. Day counts are recomputed from the current clock on every read,
 * so the stored day-count fields are never returned by their getters.
 */
package cn.belrilia.modules.health.newcompliance.vo;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoLabelEnum;
import cn.belrilia.modules.health.newcompliance.enums.NewComplianceInfoStatusEnum;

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
 * <p>
 * 新版合规企业列表
 * </p>
 */
@Data
public class NewComplianceCompanyListVo implements Serializable {
    private static final long serialVersionUID = 4438507375431911980L;

    private Long id;
    //合规信息id
    private Long cid;

    //公司名称
    protected String name;
    //统一社会信用代码
    private String unifiedSocialCc;
    //服务地址市名称
    private String cityName;
    //服务地址区域名称
    private String areaName;
    //服务地址街道名称
    private String streetName;
    //合规分数
    private BigDecimal complianceScore;

    //合规状态
    private Byte status;
    //合规状态转化
    private String statusStr;
    //是否存在异议项
    private Boolean hasObjection;
    //是否存在申诉项
    private Boolean hasAppeal;
    //是否存在应退场人员项
    private Boolean hasExitItems;
    //是否存在承诺信息冲突
    private Boolean promiseDataClash;
    //整改日期
    private Date reformRemainDate;

    //剩余整改天数
    private Long reformRemainDayNum;

    //上报人
    @Desensitization(type = DesensitizationType.NAME)
    private String evaluaterName;
    //联系方式
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String evaluaterTel;
    //主要负责人姓名
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;
    //主要负责人联系方式
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;
    //职业健康负责人姓名
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;
    //职业健康负责人联系方式
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;

    //具体工作地址
    protected String workAddress;
    //所属行业
    protected Long industryCategory;

    //所属行业名称
    protected String industryCategoryName;

    //重点行业分布
    private String importantTypeName;
    //经营状态
    private Byte businessState;

    //经营状态转化
    private String businessStateStr;
    //企业分级等级
    private Byte gradeLevel;

    //企业分级等级转化
    private String gradeLevelStr;
    //企业风险等级
    private Byte riskLevel;

    //企业风险等级转化
    private String riskLevelStr;
    //职业病危害种类
    private Byte occType;

    //职业病危害种类转化
    private String occTypeStr;
    //更新时间
    private Date updateDate;

    //创建时间
    private Date createDate;

    //首次承诺时间
    private Date firstPromiseDate;

    //达成日期
    private Date qualifyDate;

    //合规承诺书ids
    private String acceptanceFileIds;
    //合规承诺文件
    private List<SysFileModel> acceptanceFiles;

    //合规标签，逗号分隔
    private String labels;
    //上报类型
    private Integer complianceAccordingType;
    //整改到期时间
    private Date reformOutDowndate;
    //整改到期天数
    private Long reformOutDowndateDayNum;
    //未消除风险到期时间
    private Date noDefusedRiskOutdate;
    //未消除风险到期天数
    private Long noDefusedRiskOutdateDayNum;

    //隐患来源
    private List<Byte> riskSources;

    //未消除风险数量
    private Integer noDefusedRiskNum;
    //未消除风险天数
    private Integer noDefusedRiskDayNum;

    /**
     * Turns the comma-separated label keys into the four Boolean flags by exact string match
     * against each enum key. For example, if OBJECTION has key k, labels "x,k" sets hasObjection
     * true and leaves it false when k is absent.
     */
    public void init() {
        // With null or empty labels the flags keep whatever they held before, null unless set
        // elsewhere.
        if (labels != null && !labels.isEmpty()) {
            // Tokens are not trimmed, so "1, 2" yields " 2", which matches no key.
            List<String> labelList = Arrays.asList(labels.split(","));
            this.setHasExitItems(labelList.contains(String.valueOf(NewComplianceInfoLabelEnum.EXITITEMS.getKey())));
            this.setHasObjection(labelList.contains(String.valueOf(NewComplianceInfoLabelEnum.OBJECTION.getKey())));
            this.setHasAppeal(labelList.contains(String.valueOf(NewComplianceInfoLabelEnum.APPEAL.getKey())));
            this.setPromiseDataClash(labelList.contains(String.valueOf(NewComplianceInfoLabelEnum.PROMISEDATACLASH.getKey())));

        }
    }

    /**
     * Because this getter is written out, Lombok does not generate one, and a value put in through
     * setStatusStr is never returned. A null status gives an empty string.
     */
    public String getStatusStr() {
        if (status != null) {
            return NewComplianceInfoStatusEnum.getValue((int) status);
        }
        return "";
    }

    /**
     * Same pattern as the status text: the code is widened to int for the lookup, and null gives
     * an empty string.
     */
    public String getRiskLevelStr() {
        if (riskLevel != null) {
            return HazardsExposureRiskLevelEnum.getNameByCode((int) riskLevel);
        }
        return "";
    }


    public String getOccTypeStr() {
        if (occType != null) {
            return CompanyOccTypeEnum.getName((int) occType);
        }
        return "";
    }

    /**
     * Unlike the other lookups, this passes the Byte itself without an int cast. Null gives an
     * empty string.
     */
    public String getGradeLevelStr() {
        if (gradeLevel != null) {
            return CompanyGradeEnum.getName(gradeLevel);
        }
        return "";
    }

    /**
     * A null business state returns the fixed text for "not closed" instead of an empty string.
     */
    public String getBusinessStateStr() {
        if (businessState != null) {
            return CompanyBusinessState.getName((int) businessState);
        }
        return "未关闭";
    }

    /**
     * Counts calendar days from today to the rectification date, converting the Date in the JVM
     * default time zone.
     */
    public Long getReformRemainDayNum() {
        if (reformRemainDate != null) {
            LocalDate currentDate = LocalDate.now();
            LocalDate reformDate = reformRemainDate.toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate();
            long daysUntilReform = ChronoUnit.DAYS.between(currentDate, reformDate);
            // If today is the 10th and the date is the 13th, the result is 3. The same day gives
            // 0. A past date gives null rather than a negative count.
            return daysUntilReform >= 0 ? daysUntilReform : null;
        }
        return null;
    }

    public Long getReformOutDowndateDayNum() {
        if (reformOutDowndate != null) {
            // Hutool resets both dates to the start of their day and returns the absolute gap. A
            // deadline three days ahead and one three days past both give 3, so this number does
            // not show which side of the deadline it is.
            return DateUtil.betweenDay(reformOutDowndate, new Date(), true);
        }
        return null;
    }

    /**
     * Same start-of-day absolute day gap, measured from the unresolved-risk expiry date to now. A
     * null date gives null.
     */
    public Long getNoDefusedRiskOutdateDayNum() {
        if (noDefusedRiskOutdate != null) {
            return DateUtil.betweenDay(noDefusedRiskOutdate, new Date(), true);
        }
        return null;
    }
}
