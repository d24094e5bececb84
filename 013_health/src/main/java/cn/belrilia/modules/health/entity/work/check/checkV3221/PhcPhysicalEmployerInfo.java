/*
 * Maps one employer record to the table named in @Table through Jakarta Persistence annotations,
 * with Lombok generating accessors, equals, hashCode and toString. Each field with @Column binds
 * to the column it names. The creator, time and validity fields carry no @Column, so their column
 * names come from the persistence layer's default naming. checkTime is @Transient, so it travels
 * with the object but is never read from or written to the table.
 */
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import jakarta.persistence.Column;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用人单位信息表
 */
@Table(name = "phc_physical_employer_info_v3221")
@Data
public class PhcPhysicalEmployerInfo implements Serializable {

    /**
     * Marks the primary key; no generation strategy is declared on it here.
     */
    @Id
    private Long id;

    /**
     * 工作单位统一社会信用代码
     */
    @Column(name = "credit_code_employer")
    private String creditCodeEmployer;

    /**
     * 工作单位名称
     */
    @Column(name = "employer_name_employer")
    private String employerNameEmployer;

    /**
     * 经济类型代码
     */
    @Column(name = "economic_type_code_employer")
    private String economicTypeCodeEmployer;

    /**
     * 用人单位行业类别
     */
    @Column(name = "ygdwhylbdm")
    private String ygdwhylbdm;

    /**
     * 企业规模代码
     */
    @Column(name = "enterprise_size_code_employer")
    private String enterpriseSizeCodeEmployer;

    /**
     * 所在地区代码
     */
    @Column(name = "area_code_employer")
    private String areaCodeEmployer;

    /**
     * 所在地区名称
     */
    @Column(name = "area_name_employer")
    private String areaNameEmployer;

    /**
     * 创建人ID
     */
    private Long createBy;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 修改人ID
     */
    private Long updateBy;

    /**
     * 修改时间
     */
    private Date updateDate;

    /**
     * 是否有效
     */
    private Boolean isValid;

    /**
     * 体检时间（非表字段）
     */
    @Transient
    private Date checkTime;
}
