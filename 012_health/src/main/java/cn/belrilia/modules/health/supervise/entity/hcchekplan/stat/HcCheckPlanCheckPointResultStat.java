/*
 * Carries one row of the hc_check_plan_check_point_result_stat table: for each company and hc_id,
 * counts of check points, qualified points and not-standard points, plus a harm-name string. It is
 * a serializable bean of plain accessors. No setter here trims or validates, so values are stored
 * exactly as given.
 */
package cn.belrilia.modules.health.supervise.entity.hcchekplan.stat;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "hc_check_plan_check_point_result_stat")
public class HcCheckPlanCheckPointResultStat implements Serializable {
    /**
     * Under the IDENTITY strategy the database assigns the key when the row is inserted.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY,generator = "select right(uuid_short(),19)")
    private Long id;

    private Long cid;

    @Column(name = "hc_id")
    private Long hcId;

    /**
     * The three counts are independent boxed Integers, each possibly null. Each is set on its own,
     * with no cross-check between them.
     */
    @Column(name = "check_point_count")
    private Integer checkPointCount;

    @Column(name = "qualified_point_count")
    private Integer qualifiedPointCount;

    @Column(name = "not_standard_point_count")
    private Integer notStandardPointCount;

    /**
     * setHarmNames stores this without trimming, unlike the String setters of the sibling stat
     * entities.
     */
    @Column(name = "harm_names")
    private String harmNames;

    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;

    /**
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return cid
     */
    public Long getCid() {
        return cid;
    }

    /**
     * @param cid
     */
    public void setCid(Long cid) {
        this.cid = cid;
    }

    /**
     * @return hc_id
     */
    public Long getHcId() {
        return hcId;
    }

    /**
     * @param hcId
     */
    public void setHcId(Long hcId) {
        this.hcId = hcId;
    }

    /**
     * @return check_point_count
     */
    public Integer getCheckPointCount() {
        return checkPointCount;
    }

    /**
     * @param checkPointCount
     */
    public void setCheckPointCount(Integer checkPointCount) {
        this.checkPointCount = checkPointCount;
    }

    /**
     * @return qualified_point_count
     */
    public Integer getQualifiedPointCount() {
        return qualifiedPointCount;
    }

    /**
     * @param qualifiedPointCount
     */
    public void setQualifiedPointCount(Integer qualifiedPointCount) {
        this.qualifiedPointCount = qualifiedPointCount;
    }

    /**
     * @return not_standard_point_count
     */
    public Integer getNotStandardPointCount() {
        return notStandardPointCount;
    }

    /**
     * @param notStandardPointCount
     */
    public void setNotStandardPointCount(Integer notStandardPointCount) {
        this.notStandardPointCount = notStandardPointCount;
    }

    /**
     * @return create_date
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the stored string exactly as it was set.
     */
    public String getHarmNames() {
        return harmNames;
    }

    /**
     * Assigns the value as given, so surrounding whitespace and null both reach the field
     * unchanged.
     */
    public void setHarmNames(String harmNames) {
        this.harmNames = harmNames;
    }
}
