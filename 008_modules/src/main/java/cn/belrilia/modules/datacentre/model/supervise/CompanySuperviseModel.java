/*
 * Carries one company's data for a visualisation and supervision view. It extends the base company
 * model with supervision flags, grading, self-check and level results, compliance items with their
 * counts and states, business-state codes and many totals. Lombok generates the accessors, and
 * equals and hashCode, which also include the superclass fields. A few hand-written getters
 * replace the generated ones and derive display names from stored codes through enum lookups.
 * setTingDetailName joins the inherited province, city, area and street names into the inherited
 * area detail name, so those location fields must be filled before it is called.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyDelReasonEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyInfoCheckVo;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;

import jakarta.persistence.Column;

import java.io.Serial;
import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.util.StringUtils;

/**
 * 可视化平台 & 监督（监管监测单位）- 组合 单位数据
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanySuperviseModel extends CompanyBaseInfoModel implements Serializable {

    /**
     * This fixed version id keeps serialized instances readable while the set of fields stays
     * compatible.
     */
    @Serial
    private static final long serialVersionUID = 8288317860634944482L;

    /**
     * This is a primitive, so it defaults to 0 and can never be null, unlike the wrapper fields
     * below.
     */
    private long inx;
    private Integer inspectionClassification; //检查标准
    private Boolean isAllowedUpdate;//是否允许更新

    //编号
    private Long superviseId; //唯一标识
    //是否隐藏
    private Boolean superviseIsHide;
    //是否删除
    private Boolean superviseIsDel;
    private Date superviseDelTime;//删除时间
    private Date recoverTime;//恢复时间
    //最佳实践
    private Boolean isBest;
    //责令整改
    private Boolean govern;//是否整改
    private Date governTime;//整改时间

    private Byte grade; //评级
    private String gradeName; //评级名称
    private Integer gradeByIndu;
    /**
     * getGradeSourceName turns this code into a display name; no name field is stored for it.
     */
    private Integer gradeSource; //评级种类来源

    private Long selfId;//自查_id
    private Long evaluateId;//定级_id
    private Long riskId;
    private Integer selfJudgeLevel;//自查
    private String selfJudgeLevelName;//自查name 对外显示
    private Integer exposureRiskLevel;//定级
    private String exposureRiskLevelName;//定级name 对外显示
    private String evaluateLevelName;

    private Integer checkState;//检查改变状态
    private Integer occType; //行业
    private String occTypeName; //行业名称
    private Integer belongType;  //所属单位类型
    /**
     * The generated setter stores into this field, but the hand-written getBelongTypeName never
     * reads it, so the name returned always comes from belongType.
     */
    private String belongTypeName;  //所属单位类型 - NAME
    private String decTypeName;//属地统计卡type name
    private String selfStaffName;//安管员name
    private String selfStaffPhoneNumber;//安管员phonenumber

    //最佳实践 更新时间
    private Date bestUpdateTime;

    private String judge;
    /**
     * This is free text; getDelReason joins it to the name of delReasonItem when that code is set.
     */
    private String delReason;//删除原因
    private Integer delReasonItem; //删除原因code
    private String operationStatus; //经营状态

    private String reportCompanyName;//填报单位名称
    private Date reportDate;//填报日期
    private String reportType;//填报类型
    //风险源申报
    @Column(name = "`declare`")
    private Boolean declare;//风险源申报
    //风险源申报 源id
    private Long declareId;
    //风险源申报-场所
    private Integer declareNum;//风险源申报场所数
    //风险源申报-风险源
    private Integer declareCount;//风险源申报风险源数
    private String declareState;

    private Boolean physicalExamination;//员工入职首检
    private Integer physicalExaminationNum;//员工入职首检
    private String physicalExaminationState;

    /**
     * The column name is quoted in backticks because check, like declare above, is an SQL keyword.
     */
    @Column(name = "`check`")
    private Boolean check;//场所复核检测
    private Integer checkNum;//场所复核检测场所
    private String checkRiskState;

    private Boolean training;//岗前培训
    private Integer trainingNum;//岗前培训
    private String trainingState;

    private Boolean threeSimultaneous;//三同时
    private Integer threeSimultaneousNum;//三同时
    /**
     * Both counters start at 0 rather than null, so reading them before any set gives zero.
     */
    private Integer threeAllComplete=0;//三同时——年度所有
    private Integer threeComplete=0;//三同时——正常
    private String threeTimeState;

    private Integer gradeReason;
    private String gradeReasonName;//评级原因
    private Date gradeCreateDate;

    //防护用品
    private Boolean protectEquip;
    private Integer protectEquipNum;
    private String protectEquipState;

    //警示标识
    private Boolean warnSignManage;
    private Integer warnSignManageNum;
    private String warnSignManageState;

    //健康档案
    private Boolean healthManageFiles;
    private Integer healthManageFilesNum;
    private Integer healthComplete;
    private String healthManageState;

    private Byte businessState; //经营状态 - Byte
    /**
     * As with belongTypeName, the getter ignores this field and derives the name from
     * businessState.
     */
    private String businessStateName; //经营状态
    private Boolean businessStateDiff;//两处经营状态是否一致
    /**
     * getIrsBusinessStateName looks up this code first; the stored name below is only a fallback.
     */
    private Byte irsBusinessState; //irs经营状态
    private String irsBusinessStateName; //经营状态
    private Date businessUpdateTime;//经营状态更新时间

    private Integer nameListTotal;            //名录总数
    private Integer externalTotal;            //外来总数
    private Integer occTotal;                 //职业病危害因素登记数目

    private Integer contactDustNum;               //接触粉尘数
    private Integer contactChemistryNum;                //接触化学数
    private Integer contactPhysicsNum;               //接触物理数
    private Integer contactRadiationNum;               //接触放射数
    private Integer contactBiologyNum;               //接触生物数
    private Integer contactOtherNum;               //接触其他数

    //危害因素
    private String hasHazardFactors; // 是否有危害因素
    private String hasHazardFactorsId; // 危害因素ID集合
    private String factorResult;
    private String typeStr;

    // 单位类型
    private Integer importantType;
    private String importantTypeName;

    /**
     * These three counts are primitives, so they default to 0 and cannot be null.
     */
    private int jhrs;//计划人数
    private int thisAreaCompanyNum;//本区域单位数
    private int thisAreaStopCompanyNum;//清退单位数
    private Boolean keyFactoryComplete;
    private Integer phcCheckResult;
    private String lastPhyOrgName;//最后一次体检机构
    private String lastPhyType;//最后一次体检类型
    private Date lastPhyOrgDate;//最后一次体检机构时间
    private String lastCheckOrgName;//最后一次诊断机构
    private Date lastCheckOrgDate;//最后一次诊断机构时间

    private Integer phyType;
    private Integer pickupCountSource;

    private String pickupCountAlias;

    private Integer isShowVictims;

    //数据来源
    private Byte insertCompanyType;

    private CompanyInfoCheckVo companyInfoCheckVo;
    private String legalCardId;//证件
    private Integer legalCardType;//证件类型
    private String manageOrgFiles;
    private String manageOrg;

    private String remark1;
    private String remark2;
    private String remark3;
    private String remark4;
    private String remark5;
    private String remark6;
    private String remark7;
    private String remark8;
    private String remark9;
    private String remark10;

    // 检测报告办理情况
    private Boolean jccb;
    // 接触证办理情况
    private Boolean jjz;
    // 一书一表办理情况
    private Boolean yszyb;
    // 检测报告整改证明办理情况
    private Boolean jccbzg;
    private Boolean personDose;
    private Boolean personDoseCb;

    private Integer jccbNum;
    private Integer jjzNum;
    private Integer yszybNum;
    private Integer personDoseNum;

    private Integer personDoseCbNum;
    private Integer jccbNoNum;
    private Integer jjzNoNum;

    private Integer yszybNoNum;
    private Integer personDoseNoNum;
    private Integer personDoseCbNoNum;

    private String jccbState;
    private String jjzState;
    private String yszybState;
    private String jccbzgState;

    private String personDoseState;
    private String personDoseCbState;
    private Integer checkCurCount;
    private Integer physicalCurCount;

    private Integer isChoose;
    private String importBatchNo;
    private String projectName;
    private Date projectApprovalTime;

    private Boolean isFlawDetection;
    private Integer flawDetectionType;
    private String projectCode;

    /**
     * Staff counts default to 0L, so an unset count reads as zero, not null.
     */
    private Long manageMajorStaffCount=0L;//专职管理人员
    private Long managePluralityStaffCount=0L;//兼职管理人员

    private String legalIdCardType;
    private String legalIdCard;

    private String businessStateNameStr;
    private String scaleNameStr;

    //合规状态
    private Integer complianceStatus;
    private String complianceStatusStr;
    //合规通过依据类型
    private Integer complianceAccordingType;
    private String complianceAccordingTypeStr;

    private String diagnosisYearGroup;
    private Integer occupationalDisease;
    /**
     * This defaults to 0 until it is set.
     */
    private Integer smsSendNumInfo=0;
    /**
     * 拼接位置名称
     */
    public void setTingDetailName(String spliter) {
        // Builds the name in a buffer. For example, province P, city C, a blank area and street S
        // with separator / give P/C/S.
        StringBuffer fullName = new StringBuffer("");
        String provinceName = getProvinceName();
        String cityName = getCityName();
        String areaName = getAreaName();
        String streetName = getStreetName();
        if (StringUtils.hasText(provinceName)) {
            fullName.append(provinceName);
        }
        if (StringUtils.hasText(cityName)) {
            // The separator goes only before the later parts, so a blank province with city A and
            // separator / gives /A. If all four parts are blank, the result is an empty string.
            fullName.append(spliter);
            fullName.append(cityName);
        }
        if (StringUtils.hasText(areaName)) {
            fullName.append(spliter);
            fullName.append(areaName);
        }
        if (StringUtils.hasText(streetName)) {
            fullName.append(spliter);
            fullName.append(streetName);
        }

        // Writes the result through the inherited setter; nothing is returned, so callers read it
        // back through the area detail name.
        setAreaDetailName(fullName.toString());
    }

    public String getDelReason() {
        // When a reason code is set, the text is the enum name for that code, plus a colon and
        // delReason if that is non-empty. For example, code name N with delReason moved gives
        // N:moved, and an empty delReason gives just N. When the code is null, delReason is
        // returned as stored, possibly null.
        if (delReasonItem != null) {
            String name = CompanyDelReasonEnum.getName(delReasonItem);
            if (!StringUtils.isEmpty(delReason)) {
                return name + ":" + delReason;
            }
            return name;
        }
        return delReason;
    }

    /**
     * The name is computed on each call from belongType. The enum lookup decides what a null or
     * unknown code returns.
     */
    public String getBelongTypeName(){
        return CompanyBelongTypeEnum.getNameByValue(belongType);
    }

    //经营状态名称
    public String getBusinessStateName() {
        if (businessState != null) {
            // Integer.valueOf widens the Byte code to an int for the enum lookup. A null code
            // gives an empty string rather than null.
            return CompanyBusinessState.getName(Integer.valueOf(businessState));
        }
        return "";
    }

    public String getIrsBusinessStateName() {
        String stateName = irsBusinessState != null ? CompanyBusinessState.getName(Integer.valueOf(irsBusinessState)) : null;
        // Prefers the enum name for the code, then the stored name, then an empty string. For
        // example, a null code with stored name X returns X, and a code whose lookup is blank also
        // falls back to X.
        return StrUtil.isNotBlank(stateName) ? stateName : StrUtil.isNotBlank(irsBusinessStateName) ? irsBusinessStateName : "";
    }

    public String getGradeSourceName() {
        // A null source gives an empty string, and null is never passed to the enum lookup.
        if (getGradeSource() != null) {
            return GradeSourceEnum.getName(getGradeSource());
        }
        return "";
    }

}
