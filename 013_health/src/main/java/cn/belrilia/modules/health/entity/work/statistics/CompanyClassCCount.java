/*
 * Holds one row of the company_classc_count table: a company's grade for a data year, when and
 * from which source it was graded, whether it is under control, its audit state and soft-delete
 * flag, who created or last updated it and when, and its past grades and grading times as
 * comma-separated strings. Lombok @Data generates getters, setters, equals, hashCode and toString.
 * Fields marked @Column map to explicit snake_case column names. The id uses the IDENTITY
 * generation strategy.
 */
package cn.belrilia.modules.health.entity.work.statistics;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/*
 * 类C企业统计数据
 */
@Data
@Table( name = "company_classc_count" )
public class CompanyClassCCount implements Serializable {

    /**
     * id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)" )
    private Long id;

    /**
     *企业id
     */
    private Long cid;

    /**
     *获取企业异常名录的年份
     */
    @Column(name = "data_year")
    private Integer dataYear;

    /**
     * 分类,如A、B、C
     */
    private Byte grade;

    /**
     * 分级时间
     */
    private Date gradeTime;

    private Byte byIndu;

    /**
     * 是否管控:0--否，1--是
     */
    private Byte isGovern;

    /**
     * 分级来源
     */
    private Integer gradeSource;

    /**
     * 是否显示伤亡数据
     */
    private Integer isShowVictims;

    /**
     * 数据创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 数据更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 数据创建人的id
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 数据更新人id
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 是否有效，false为已删除
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 启用审核机制后 审核的状态：1-未审核 2-已通过 3-未通过
     */
    @Column(name = "check_state")
    private Byte checkState;

    /**
     * 历史分类等级,如A类、B类，C1,C2,C3,C4，D1,D2,D3等
     */
    @Column(name = "history_grade")
    private String historyGrade;

    /**
     * 历史分级时间,多个逗号分隔
     */
    @Column(name = "history_grade_time")
    private String historyGradeTime;
}
