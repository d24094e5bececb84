/*
 * Maps a row of the company_soft table to a bean whose accessors, equals/hashCode and toString
 * Lombok's @Data generates. Each row ties a unit (cid) to a platform and one of that platform's
 * software entries. It records the edition, the version code, the start and end dates, a validity
 * flag and create/update timestamps, and its id is declared as generated by the database's
 * identity strategy.
 */
package cn.belrilia.modules.health.entity.base.company;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 软件账号管理
 */
@Data
@Table(name = "company_soft")
public class CompanySoft implements Serializable {

    /**
     * Fixes the serialized form's version, so serialized instances only deserialize while this
     * value stays unchanged; altering it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6713689224324572434L;
    /**
     * 软件账号ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 作业场所或承包商单位
     */
    private Long cid;

    /**
     * 所属平台
     */
    @Column(name = "platform_cid")
    private Long platformCid;
    
    /**
     * 所属软件
     */
    @Column(name = "platform_soft_id")
    private Long platformSoftId;

    /**
     * 软件版
     */
    @Column(name = "soft_version")
    private String softVersion;

    /**
     * 软件版本号
     */
    @Column(name = "soft_version_code")
    private String softVersionCode;

    /**
     * 开始日期
     */
    @Column(name = "soft_start_date")
    private Date softStartDate;

    /**
     * 到期日期
     */
    @Column(name = "soft_end_date")
    private Date softEndDate;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;
}
