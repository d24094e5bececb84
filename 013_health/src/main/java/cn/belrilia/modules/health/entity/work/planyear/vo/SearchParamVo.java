/*
 * Holds the filter criteria for a plan search as a serializable value object, with no logic beyond
 * plain getters and setters. Every field is a nullable wrapper type, so a filter that was never
 * set stays null rather than becoming zero or false. Callers fill in the fields they need, and the
 * query code reads them back. Nothing here validates, defaults or links fields to each other.
 */
package cn.belrilia.modules.health.entity.work.planyear.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

/**
 * 新-安全生产重点工作，年度计划表
 * @Filename SearchParamVo.java
 */

public class SearchParamVo implements Serializable{

    /**
     * A fixed version id, so instances serialized earlier still deserialize after compatible field
     * changes; changing the value breaks that.
     */
    private static final long serialVersionUID = 1L;

    private Long cid;

    private Byte planType;

    private Byte stage;

    private Long bussnissModularId;

    private String workSubtype;

    /**
     * The begin and end times are set independently, and nothing here checks that beginTime falls
     * before endTime.
     */
    private Date beginTime;

    private Date endTime;
    /**
     * 是否仅查询有效的参数
     */
    private Boolean isValid;

    /**
     * The keyword, keywordSelf and keywordStaff fields are separate, and no setter copies a value
     * from one to another.
     */
    private String keyword;

    private String keywordSelf;

    /**
     * 实施情况 0未完成；1逾期完成；2按时完成；3提前完成
     */
    private Byte implResult;

    /**
     * 查询类型 1-我发起的；2-我负责的；3- 我协办的；4-我查看的
     */
    private Byte searchType;

    private Long orgId;

    /**
     * Stored as a nullable Integer, so a year that was never set stays null rather than becoming
     * 0.
     */
    private Integer year;

    private String keywordStaff;

    /**
     *  excel打印标题id（费用公式计算）
     */
    private Byte expendType;

    /**
     * 是否显示下一级部门的计划
     */
    private Boolean isShowChildren;

    /**
     * 是否查询出已结束的计划
     */
    private Boolean isCompletedPlan;

    /**
     * 是否查询出已经总结的计划
     */
    private Boolean isSummaryPlan;

    /**
     * Must be set explicitly by the caller; the class never fills it in.
     */
    private Long loginStaffId;

    /**
     * 员工关键字的加密查询字段（精确匹配）
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String keywordStaffEncrypt;

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Byte getPlanType() {
        return planType;
    }

    public void setPlanType(Byte planType) {
        this.planType = planType;
    }

    public Byte getStage() {
        return stage;
    }

    public void setStage(Byte stage) {
        this.stage = stage;
    }

    public Long getBussnissModularId() {
        return bussnissModularId;
    }

    public void setBussnissModularId(Long bussnissModularId) {
        this.bussnissModularId = bussnissModularId;
    }

    public String getWorkSubtype() {
        return workSubtype;
    }

    public void setWorkSubtype(String workSubtype) {
        this.workSubtype = workSubtype;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Byte getImplResult() {
        return implResult;
    }

    public void setImplResult(Byte implResult) {
        this.implResult = implResult;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getKeywordSelf() {
        return keywordSelf;
    }

    public void setKeywordSelf(String keywordSelf) {
        this.keywordSelf = keywordSelf;
    }

    public Byte getSearchType() {
        return searchType;
    }

    public void setSearchType(Byte searchType) {
        this.searchType = searchType;
    }

    public String getKeywordStaff() {
        return keywordStaff;
    }

    public void setKeywordStaff(String keywordStaff) {
        this.keywordStaff = keywordStaff;
    }

    public Byte getExpendType() {
        return expendType;
    }

    public void setExpendType(Byte expendType) {
        this.expendType = expendType;
    }

    /**
     * The getIsShowChildren/setIsShowChildren pair keeps the bean property name isShowChildren,
     * the same as the field, even though the setter's parameter is named showChildren. The same
     * pattern is used for isCompletedPlan and isSummaryPlan.
     */
    public Boolean getIsShowChildren() {
        return isShowChildren;
    }

    public void setIsShowChildren(Boolean showChildren) {
        isShowChildren = showChildren;
    }

    public Boolean getIsCompletedPlan() {
        return isCompletedPlan;
    }

    public void setIsCompletedPlan(Boolean completedPlan) {
        isCompletedPlan = completedPlan;
    }

    public Boolean getIsSummaryPlan() {
        return isSummaryPlan;
    }

    public void setIsSummaryPlan(Boolean summaryPlan) {
        isSummaryPlan = summaryPlan;
    }

    public Long getLoginStaffId() {
        return loginStaffId;
    }

    public void setLoginStaffId(Long loginStaffId) {
        this.loginStaffId = loginStaffId;
    }

    public String getKeywordStaffEncrypt() {
        return keywordStaffEncrypt;
    }

    /**
     * Stores the string exactly as given. Any processing driven by the EncryptField annotation
     * happens outside this class, and setting keywordStaff does not fill in this field.
     */
    public void setKeywordStaffEncrypt(String keywordStaffEncrypt) {
        this.keywordStaffEncrypt = keywordStaffEncrypt;
    }
}
