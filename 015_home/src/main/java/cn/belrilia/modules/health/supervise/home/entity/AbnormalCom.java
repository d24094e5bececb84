/*
 * Maps one row of the abnormal_com table: a company or project flagged with a problem description,
 * the supervising user who recorded it, create and update audit fields, and its project,
 * required-check and optional-check id lists, each stored as a single string. Fields without
 * @Column rely on the persistence provider's default column naming.
 */
package cn.belrilia.modules.health.supervise.home.entity;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name ="abnormal_com")
public class AbnormalCom implements Serializable {

    /**
     * With the IDENTITY strategy the database assigns the key on insert, so id stays null on a new
     * instance until it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    /**
     * company-id
     */
    private Long cid;

    /**
     * 情况描述
     */
    private String descMsg;

    /**
     * 0: 单位；1: 项目
     */
    private Byte status;

    /**
     * 0:失效，1：有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * supervise-user-id
     */
    private Long superviseUserId;

    /**
     * create by
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * create date
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 更新人
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 单位名称
     */
    @Column(name = "com_name")
    private String comName;

    /**
     * 单位地址
     */
    @Column(name = "work_address")
    private String workAddress;

    /**
     * 项目ids
     */
    @Column(name = "project_ids")
    private String projectIds;

    /**
     * 单位必检项ids
     */
    @Column(name = "check_factor_ids")
    private String checkFactorIds;

    /**
     * 单位选检项ids
     */
    @Column(name = "exam_factor_ids")
    private String examFactorIds;

    /**
     * 1: 正常
     * 2: 接害
     * 3: 复检
     */
    @Column(name = "abnormal_type")
    private Integer abnormalType;
}
