/*
 * Carries one third-party organisation check plan entity together with the display values shown
 * beside it: point counts, a rate string, type, company, contact, area and report-time fields.
 * Every field is an independent, nullable slot filled through its setter, and there is no
 * constructor logic. The only derived value is the id: when the wrapped plan entity is present its
 * id takes precedence, and otherwise the object's own id field is returned.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import cn.belrilia.modules.health.supervise.entity.hcchekplan.HcCheckThirdOrgPlan;

import java.io.Serializable;
import java.util.Date;

public class HcCheckThirdOrgPlanVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Wrapped plan entity; while it is non-null it decides what getId returns.
     */
    private HcCheckThirdOrgPlan hc;

    /**
     * Fallback id, read only while hc is null; setId still writes here when hc is set, so that
     * stored value stays hidden until hc is cleared.
     */
    private Long id;

    /**
     * The three counts are stored separately and may each be null; no relation between them is
     * computed or enforced here.
     */
    private Integer checkPointCount;
    private Integer qualifiedPointCount;

    private Integer notStandardPointCount;

    /**
     * 不合格率
     */
    private String notStandardRate;

    /**
     * 给技术单位的上报时间
     */
    private String giveReportTimeStr;

    /**
     * Display name kept apart from the hcCheckType id below; setting one does not update the
     * other.
     */
    private String hcCheckTypeName;

    private String companyName;

    /**
     * Stored independently of companyName; neither field is derived from the other.
     */
    private Long cid;

    /**
     * 联系人
     */
    private String linkMan;

    /**
     * 联系电话
     */
    private String linkTel;

    /**
     * 上报时间
     */
    private String reportTime;

    /**
     * 职业健康现状
     */
    private String projAppearName;

    /**
     * 检测技术服务机构名
     */
    private String thirdOrgName;

    /**
     * Text paired with projAreaId below; the two are set separately and never checked against each
     * other.
     */
    private String projAreaDetail;

    /**
     * The Date fields sit beside the String forms reportTime and giveReportTimeStr with no
     * conversion between them, so each form must be set on its own.
     */
    private Date orgReportTime;
    private Date giveReportTime;

    private Long projAreaId;

    /**
     * 检测类型id
     */
    private Long hcCheckType;
    /**
     * Boxed Boolean, so it can be null as well as true or false, and callers unboxing it must
     * allow for null.
     */
    private Boolean isBack;


    public HcCheckThirdOrgPlan getHc() {
        return hc;
    }

    public void setHc(HcCheckThirdOrgPlan hc) {
        this.hc = hc;
    }

    public Long getId() {
        // With hc holding id 7 and the id field holding 3, this returns 7; with hc null it returns
        // 3; with both null it returns null.
        return hc != null ? hc.getId() : id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCheckPointCount() {
        return checkPointCount;
    }

    public void setCheckPointCount(Integer checkPointCount) {
        this.checkPointCount = checkPointCount;
    }

    public Integer getQualifiedPointCount() {
        return qualifiedPointCount;
    }

    public void setQualifiedPointCount(Integer qualifiedPointCount) {
        this.qualifiedPointCount = qualifiedPointCount;
    }

    public Integer getNotStandardPointCount() {
        return notStandardPointCount;
    }

    public void setNotStandardPointCount(Integer notStandardPointCount) {
        this.notStandardPointCount = notStandardPointCount;
    }

    public String getNotStandardRate() {
        return notStandardRate;
    }

    public void setNotStandardRate(String notStandardRate) {
        this.notStandardRate = notStandardRate;
    }

    public String getGiveReportTimeStr() {
        return giveReportTimeStr;
    }

    public void setGiveReportTimeStr(String giveReportTimeStr) {
        this.giveReportTimeStr = giveReportTimeStr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getProjAppearName() {
        return projAppearName;
    }

    public void setProjAppearName(String projAppearName) {
        this.projAppearName = projAppearName;
    }

    public String getThirdOrgName() {
        return thirdOrgName;
    }

    public void setThirdOrgName(String thirdOrgName) {
        this.thirdOrgName = thirdOrgName;
    }




    public Long getHcCheckType() {
        return hcCheckType;
    }

    public void setHcCheckType(Long hcCheckType) {
        this.hcCheckType = hcCheckType;
    }

    public Date getOrgReportTime() {
        return orgReportTime;
    }

    public void setOrgReportTime(Date orgReportTime) {
        this.orgReportTime = orgReportTime;
    }

    public Date getGiveReportTime() {
        return giveReportTime;
    }

    public void setGiveReportTime(Date giveReportTime) {
        this.giveReportTime = giveReportTime;
    }



    public Long getProjAreaId() {
        return projAreaId;
    }

    public void setProjAreaId(Long projAreaId) {
        this.projAreaId = projAreaId;
    }

    public String getProjAreaDetail() {
        return projAreaDetail;
    }

    public void setProjAreaDetail(String projAreaDetail) {
        this.projAreaDetail = projAreaDetail;
    }


    public String getHcCheckTypeName() {
        return hcCheckTypeName;
    }

    public void setHcCheckTypeName(String hcCheckTypeName) {
        this.hcCheckTypeName = hcCheckTypeName;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    /**
     * The get prefix follows the boxed Boolean type, so bean-style tools see the property as
     * isBack.
     */
    public Boolean getIsBack() {
        return isBack;
    }

    public void setIsBack(Boolean isBack) {
        this.isBack = isBack;
    }
}
