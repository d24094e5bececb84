/*
 * Holds one company's health-check totals for a single check period and maps them to the table
 * hc_check_info_stat_by_year. The persisted columns are the company keys, the check type, the
 * begin and end dates and the three head counts. The @Transient fields are never stored; a caller
 * fills them with display text and a pass rate. Nothing in the class ties the counts together, so
 * sumCount is not checked against qualifiedCount plus unqualifiedCount.
 */
package cn.belrilia.modules.health.supervise.entity.hccheckstat;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业健康体检按年度统计表
 *
 */
@Table(name = "hc_check_info_stat_by_year")
public class HcCheckInfoStatByYear implements Serializable {
    // 体检类型
    @Transient
    private String checkTypeName;
    // 体检开始时间-体检结束时间
    @Transient
    private String checkTime;
    /**
     * Under the IDENTITY strategy the database assigns the key on insert, so id stays null on a
     * new object until it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY,generator = "select right(uuid_short(),19)")
    private Long id;

    // 企业ID
    @Column(name = "hc_id")
    private Long hcId;

    // 企业自增ID
    private Long cid;

    // 体检类型
    @Column(name = "check_type")
    private Integer checkType;

    // 体检开始时间
    @Column(name = "check_begin_time")
    private Date checkBeginTime;

    // 体检结束时间
    @Column(name = "check_end_time")
    private Date checkEndTime;

    // 体检不合格人数
    @Column(name = "unqualified_count")
    private Integer unqualifiedCount;

    // 体检合格人数
    @Column(name = "qualified_count")
    private Integer qualifiedCount;

    // 体检总人数
    @Column(name = "sum_count")
    private Integer sumCount;

    /**
     * Transient and never derived here from qualifiedCount and sumCount, so it stays null until a
     * caller sets it; it is not saved.
     */
    @Transient
    private Double qualifiedCountRate;

    /**
     * A fixed serialVersionUID keeps already-serialized instances readable after fields are added
     * or removed.
     */
    private static final long serialVersionUID = 1L;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHcId() {
        return hcId;
    }

    public void setHcId(Long hcId) {
        this.hcId = hcId;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public Integer getCheckType() {
        return checkType;
    }

    public void setCheckType(Integer checkType) {
        this.checkType = checkType;
    }

    public Date getCheckBeginTime() {
        return checkBeginTime;
    }

    /**
     * Stores the caller's Date reference as given, so changing that Date afterwards also changes
     * this record's begin time.
     */
    public void setCheckBeginTime(Date checkBeginTime) {
        this.checkBeginTime = checkBeginTime;
    }

    public Date getCheckEndTime() {
        return checkEndTime;
    }

    public void setCheckEndTime(Date checkEndTime) {
        this.checkEndTime = checkEndTime;
    }

    public Integer getUnqualifiedCount() {
        return unqualifiedCount;
    }

    public void setUnqualifiedCount(Integer unqualifiedCount) {
        this.unqualifiedCount = unqualifiedCount;
    }

    public Integer getQualifiedCount() {
        return qualifiedCount;
    }

    public void setQualifiedCount(Integer qualifiedCount) {
        this.qualifiedCount = qualifiedCount;
    }

    public Integer getSumCount() {
        return sumCount;
    }

    public void setSumCount(Integer sumCount) {
        this.sumCount = sumCount;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    /**
     * Returns the preset display string, not one built from checkBeginTime and checkEndTime; it is
     * null unless setCheckTime was called.
     */
    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    /**
     * Returns only what setQualifiedCountRate stored; this class never computes the rate.
     */
    public Double getQualifiedCountRate() {
        return qualifiedCountRate;
    }

    public void setQualifiedCountRate(Double qualifiedCountRate) {
        this.qualifiedCountRate = qualifiedCountRate;
    }
}
