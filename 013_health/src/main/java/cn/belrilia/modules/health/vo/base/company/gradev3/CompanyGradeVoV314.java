/*
 * A Lombok view object that extends CompanyGradeV3 with company display fields and turns coded
 * values into Chinese labels. Hand-written getters take the place of the Lombok ones for the same
 * names, so most label fields are worked out on each read from the parent's codes, such as grade,
 * risk level and check states, through the grade, risk and judge enums. The setters for dataRange,
 * businessState and isImpIndustry fill their matching Str field when they are called. Contact and
 * leader fields carry framework annotations for masking and accurate-mode encryption.
 */
package cn.belrilia.modules.health.vo.base.company.gradev3;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3;
import cn.belrilia.modules.health.enums.home.grade.CompanyGradeEnum;
import cn.belrilia.modules.health.enums.home.grade.GradeSourceEnum;
import cn.belrilia.modules.health.enums.selfjudge.HazardsExposureRiskLevelEnum;
import cn.belrilia.modules.health.enums.selfjudge.JudgeResultLevelEnum;

import java.util.Date;
import java.util.Objects;

import lombok.Data;

@Data
public class CompanyGradeVoV314 extends CompanyGradeV3 {

    //--------------------------------------返回字段-----------------------------------------------
    private long inx = 1;
    //企业名
    private String companyName;
    //统一社会信用代码
    private String unifiedSocialCc;
    private Long areaId;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String streetName;
    private String areaFullName;
    private String workAddress;
    private String registerAddress;
    /**
     * 行业类别名
     */
    private String industryCategoryName;
    /**
     * 自评是否重点
     */
    private String isRiskType;
    /**
     * 检查是否重点
     */
    private String importantCheckName;
    /**
     * 企业等级
     */
    private String gradeName;
    /**
     * 重新评定等级
     */
    private Integer rgrade;
    /**
     * 重新评定等级
     */
    private String rgradeName;
    /**
     * 等级来源
     */
    private Integer gradeSource;
    /**
     * 等级来源
     */
    private String gradeSourceName;
    /**
     * Each call looks up the judge level name from the parent's judgeLevel code, and returns "未评定"
     * when no level is recorded.
     */
    public String getJudgeLevelName(){
        if(this.getJudgeLevel()!=null){
            return JudgeResultLevelEnum.getNameByCode(this.getJudgeLevel());
        }else{
            return "未评定";
        }
    }
    public String getRiskTypeName(){
        if(this.getRiskType()!=null){
            return "";
        }else{
            return "";
        }
    }
    /**
     * Any non-null riskType counts as "是", whatever its value; only null gives "否".
     */
    public String getIsRiskType() {
        if (this.getRiskType()!=null) {
            return "是";
        } else {
            return "否";
        }
    }
    /**
     * Only importantCheck values 1 and 2 count as key checks. Null, 0 or any other number, for
     * example 3, gives "否".
     */
    public String getImportantCheckName() {
        if(this.getImportantCheck()!=null && (this.getImportantCheck()==1||this.getImportantCheck()==2)){
            return "是";
        }else{
            return "否";
        }
    }
    /**
     * 判定等级
     */
    private String judgeLevelName;
    /**
     * 判定等级申请状态
     */
    private String judgeLevelAddStateName;
    /**
     * 判定等级审核状态
     */
    private String judgeCheckStateName;

    /**
     * 风险等级
     */
    private String riskLevelName;
    /**
     * 风险等级申请状态
     */
    private String riskLevelAddStateName;
    /**
     * 风险等级审核状态
     */
    private String riskLevelCheckStateName;

    /**
     * 风险分类
     */
    private String riskClassifyName;
    /**
     * A null risk level gives "未评定". Otherwise the HazardsExposureRiskLevelEnum name for the code
     * is returned.
     */
    public String getRiskLevelName(){
        if(this.getRiskLevel()!=null){
            return HazardsExposureRiskLevelEnum.getNameByCode(this.getRiskLevel());
        }else{
            return "未评定";
        }
    }
    /**
     * riskClassify is matched first against each CompanyGradeEnum value. The enum value is boxed
     * as an Integer before Objects.equals, so a match needs riskClassify to be an equal Integer.
     * The first match wins.
     */
    public String getRiskClassifyName(){
        if(this.getRiskClassify()!=null){
            for(CompanyGradeEnum c:CompanyGradeEnum.values()) {
                if (Objects.equals(Integer.valueOf(c.getValue().intValue()), this.getRiskClassify())) {
                    return c.getName();
                }
            }
        }
        // If riskClassify is null or matches no enum value, the name falls back to the grade code.
        // Only when both are null does it return "未评定".
        if(this.getGrade()!=null){
            return CompanyGradeEnum.getName(this.getGrade().byteValue());
        }
        return "未评定";
    }
    //职业分类
    private String occTypeName;
    /**
     * Without an occupation type the label reads "未划分" rather than an enum lookup.
     */
    public String getOccTypeName(){
        if(this.getOccType()!=null){
            //评价分类名称
            return CompanyOccTypeEnum.getName(this.getOccType());
        } else
            return "未划分";
    }

    private String dataUpdateTime;
    private String registerTypeName;

    /**
     * 企业规模
     */
    private String scale;
    private String scaleName;
    /**
     * scale is stored as text. It is checked with StringUtils.isNumber before Integer.parseInt, so
     * a null or non-numeric scale gives an empty label instead of a parse error. For example, "3"
     * is looked up as CompanySizeEnum size 3.
     */
    public String getScaleName() {

        if (this.scale != null && StringUtils.isNumber(scale)) {
            return CompanySizeEnum.getName(Integer.parseInt(scale));
        } else {
            return "";
        }
    }

    /**
     * 负责人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String selfStaffName;
    /**
     * 负责人电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String contactNumber;
    /**
     * 法人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalName;
    /**
     * 法人电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalTel;
    /**
     * 企业主要负责人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;
    /**
     * The main leader's phone is masked as a mobile number and marked for the same accurate-mode
     * encryption as the legal person's fields.
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;
    /**
     * 企业职业卫生负责人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;
    /**
     * The occupational-health manager's phone gets the same mobile masking and encryption as the
     * main leader's phone.
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;
    /**
     * 所属人类型，  0-网格员或者监管，1-建设单位，2-评价机构
     */
    private Integer belongType;
    /**
     * 领用次数
     */
    private Integer pickupCount;

    /**
     * 所属人是否为评价机构（belongType为2时为是）
     */
    private String belongTypeName;
    /**
     * Objects.equals boxes the literal 2, so a null belongType simply yields "否" with no unboxing
     * error.
     */
    public String getBelongTypeName(){
        if(Objects.equals(2,this.getBelongType())){
            return "是";
        }else{
            return "否";
        }
    }
    /**
     * 看有没有权限评定企业等级和确认风险
     */
    private Boolean canAudit=true;

    /**
     * 数据范围 0：历年分类 1：本年度
     */
    private Byte dataRange;
    private String dataRangeStr;
    /**
     * The comparison unboxes the Byte, so a null argument throws before the field is set. Any
     * non-zero value, not only 1, is labelled as this year's data.
     */
    public void setDataRange(Byte dataRange) {
        if(dataRange==0){
            this.setDataRangeStr("历年分类企业数据");
        }else{
            this.setDataRangeStr("本年度分类企业数据");
        }
        this.dataRange = dataRange;
    }
    /**
     * 公司状态: 0-关闭,1-正常营业,其他-暂停营业
     */
    private Byte businessState;
    private String businessStateStr;
    /**
     * 0 is closed and 1 is operating. Every other value, for example 2, is labelled suspended. A
     * null argument fails on unboxing.
     */
    public void setBusinessState(Byte businessState) {
        if(businessState==0){
            this.setBusinessStateStr("关闭");
        }else if(businessState==1){
            this.setBusinessStateStr("正常营业");
        }else{
            this.setBusinessStateStr("暂停营业");
        }
        this.businessState = businessState;
    }

    /**
     * 是否重点行业
     */
    private Byte isImpIndustry;
    private String isImpIndustryStr;
    /**
     * Only 1 gives "是". 0 and any other value give "否", and null fails on unboxing.
     */
    public void setIsImpIndustry(Byte isImpIndustry) {
        if(isImpIndustry==1){
            this.setIsImpIndustryStr("是");
        }else{
            this.setIsImpIndustryStr("否");
        }
        this.isImpIndustry = isImpIndustry;
    }
    /**
     * 是否含有放射性元素
     */
    private Boolean isExistRadioactivity;


    /**
     * 是否为明星企业:0-否,1-是
     */
    private Byte isBest;
    /**
     * 体检机构名称
     */
    private String lastPhyOrgName;

    /**
     * 体检日期
     */
    private Date lastPhyOrgDate;
    /**
     * 公示类型，1医疗机构推送，2人工上传
     */
    private Integer phyType;
    /**
     * 体检日期
     */
    private String lastPhyOrgDateStr;

    /**
     * 空气检测机构名称
     */
    private String lastCheckOrgName;

    /**
     * 空气检测日期
     */
    private Date lastCheckOrgDate;
    /**
     * 空气检测日期
     */
    private String lastCheckOrgDateStr;
    /**
     * 信息公示状态
     */
    private Integer creditSupervise;
    /**
     * 是否外出支援
     */
    private Integer isFcyth;
    /**
     * 人员是否实名制
     */
    private Integer identifyRealNum;

    /**
     * 等级
     */
    public String getGradeName() {
        // A gradeName that was set explicitly takes precedence over the grade code.
        if(StringUtils.isNotBlank(this.gradeName)){
            return this.gradeName;
        }
        // The enum's "未评定" is shown as "/", so an unrated grade and a missing grade display the
        // same way. getRiskClassifyName keeps "未评定" instead.
        if(this.getGrade() != null){
            String name = CompanyGradeEnum.getName(this.getGrade().byteValue());
            if("未评定".equals(name))
                return "/";
            else
                return name;
        }else{
            return "/";
        }
    }

    /**
     * 重新评定等级
     */
    public String getRgradeName() {
        // Unlike getGradeName, a null rgrade gives "未评定" and the enum name is returned unchanged.
        if(this.getRgrade() != null){
            return CompanyGradeEnum.getName(this.getRgrade().byteValue());
        }else{
            return "未评定";
        }
    }

    /**
     * 等级来源
     */
    public String getGradeSourceName() {
        // A missing grade source gives an empty string rather than a placeholder label.
        if(this.getGradeSource() != null){
            return GradeSourceEnum.getName(this.getGradeSource());
        }else{
            return "";
        }
    }

    /**
     * A non-null riskId marks a submitted risk record. Check state 0 appends "(待审核)" and -1
     * appends "(已退回)". Any other state, including null, returns the bare level name; for example,
     * state 0 on level name X gives "X(待审核)".
     */
    public String getRiskLevelAddStateName(){
        if(this.getRiskId()!=null){
            if(Objects.equals(this.getRiskCheckState(),0)){
                return HazardsExposureRiskLevelEnum.getNameByCode(this.getRiskLevel())+"(待审核)";
            }else if(Objects.equals(this.getRiskCheckState(),-1)){
                return HazardsExposureRiskLevelEnum.getNameByCode(this.getRiskLevel())+"(已退回)";
            }else{
                return HazardsExposureRiskLevelEnum.getNameByCode(this.getRiskLevel());
            }
        }
        return "未提交";
    }

    /**
     * This mirrors the risk version, but uses selfId as the submission marker and jugdeCheckState
     * for the review suffix on the judge level name. Without a selfId it returns "未提交".
     */
    public String getJudgeLevelAddStateName(){
        if(this.getSelfId()!=null){
            if(Objects.equals(this.getJugdeCheckState(),0)){
                return JudgeResultLevelEnum.getNameByCode(this.getJudgeLevel())+"(待审核)";
            }else if(Objects.equals(this.getJugdeCheckState(),-1)){
                return JudgeResultLevelEnum.getNameByCode(this.getJudgeLevel())+"(已退回)";
            }else{
                return JudgeResultLevelEnum.getNameByCode(this.getJudgeLevel());
            }
        }
        return "未提交";
    }
}
