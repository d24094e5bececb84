package cn.belrilia.modules.health.entity.work.trusteeship;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 托管-管理实体
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(name = "trusteeship_manager")
public class TrusteeshipManager implements Serializable{
    /**
     * id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 年份
     */
    private Integer year;

    /**
     * 第一季度（机构）
     */
    @Column(name="quarter_one_org")
    private Integer quarterOneOrg;

    /**
     * 第一季度（已完成）
     */
    @Column(name="quarter_one_finished_org")
    private Integer quarterOneFinishedOrg;

    /**
     * 第一季度（未完成）
     */
    @Column(name="quarter_one_unfinished_org")
    private Integer quarterOneUnfinishedOrg;

    /**
     * 第二季度（机构）
     */
    @Column(name="quarter_two_org")
    private Integer quarterTwoOrg;

    /**
     * 第二季度（已完成）
     */
    @Column(name="quarter_two_finished_org")
    private Integer quarterTwoFinishedOrg;

    /**
     * 第二季度（未完成）
     */
    @Column(name="quarter_two_unfinished_org")
    private Integer quarterTwoUnfinishedOrg;

    /**
     * 第三季度（机构）
     */
    @Column(name="quarter_three_org")
    private Integer quarterThreeOrg;

    /**
     * 第三季度（已完成）
     */
    @Column(name="quarter_three_finished_org")
    private Integer quarterThreeFinishedOrg;

    /**
     * 第三季度（未完成）
     */
    @Column(name="quarter_three_unfinished_org")
    private Integer quarterThreeUnfinishedOrg;

    /**
     * 第四季度（机构）
     */
    @Column(name="quarter_four_org")
    private Integer quarterFourOrg;

    /**
     * 第四季度（已完成）
     */
    @Column(name="quarter_four_finished_org")
    private Integer quarterFourFinishedOrg;

    /**
     * 第四季度（未完成）
     */
    @Column(name="quarter_four_unfinished_org")
    private Integer quarterFourUnfinishedOrg;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 修改时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;
}
