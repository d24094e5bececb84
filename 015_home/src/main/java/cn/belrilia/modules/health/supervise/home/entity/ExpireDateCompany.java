/*
 * JPA entity mapped to the com_expire_date table that holds a company's expiry dates for
 * assessments, training certificates, health checks and hazard declarations, plus audit columns,
 * with Lombok generating accessors, equals and hashCode; name and workAddress are marked
 * transient, so they are never persisted.
 */
package cn.belrilia.modules.health.supervise.home.entity;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 重点企业到期时间数据
 */
@Data
@Table(name = "com_expire_date")
public class ExpireDateCompany implements Serializable {

    /**
     * With the IDENTITY strategy the database assigns the key on insert, so a new instance keeps a
     * null id until it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;

    private Long cid;

    /**
     * Transient fields have no column, so persistence neither writes nor reads them.
     */
    @Transient
    private String name;

    @Transient
    private String workAddress;

    /**
     * 职业病危害现状评价到期时间
     */
    private Date selfJudgeExpireDate;

    /**
     * 主要负责人培训证到期时间
     */
    private Date principalTrainExpireDate;


    /**
     * 管理人员培训证到期时间
     */
    private Date managerTrainExpireDate;

    /**
     * 体检表到期日期
     */
    private Date physicalCheckExpireDate;

    /**
     * 健康体检计划到期日期
     */
    private Date hcCheckPlanExpireDate;

    /**
     * 健康体检计划到期日期(浙江用)
     */
    private Date hcCheckPlanExpireDateZhejiang;

    /**
     * 评价到期日期
     */
    private Date evaluateExpireDate;
    /**
     * 职业病危害因素申报到期日期
     */
    private Date declareExpireDate;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "update_by")
    private Long updateBy;

    /**
     * A Boolean wrapper rather than boolean, so a row without a value maps to null, not false.
     */
    @Column(name = "is_valid")
    private Boolean isValid;
}
