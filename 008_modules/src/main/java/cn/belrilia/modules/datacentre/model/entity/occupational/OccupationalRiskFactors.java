/*
 * Maps one row of the occupational_risk_factors table to a plain serializable object whose fields
 * each hold one column. Lombok generates its accessors, equals, hashCode and toString; the class
 * holds no logic of its own.
 */
package cn.belrilia.modules.datacentre.model.entity.occupational;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Lombok names the Boolean wrapper getters getIsValid and getIsView, not isValid, because the "is"
 * prefix is used only for primitive boolean.
 */
@Data
@Table(name = "occupational_risk_factors")
public class OccupationalRiskFactors implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY the database assigns the key on insert, so id stays null on a new object until
     * it is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 类型
     */
    private String type;

    /**
     * 参数代码
     */
    private String paramCode;
    /**
     * 物质名称
     */
    @Column(name = "blend_name")
    private String blendName;

    /**
     * 物质补充名
     */
    @Column(name = "blend_remark")
    private String blendRemark;

    /**
     * 录入名称
     */
    @Column(name = "catalog_name")
    private String catalogName;

    /**
     * 录入对应危害因素小类
     */
    @Column(name = "belong_catalog")
    private String belongCatalog;

    /**
     * gbz22007名
     */
    @Column(name = "gbz22007_name")
    private String gbz22007Name;

    /**
     * gbz22007大类
     */
    @Column(name = "belong_gbz22007")
    private String belongGbz22007;

    /**
     * 危害因素号
     */
    @Column(name = "CASNo")
    private String casno;

    /**
     * 危害因素号补充说明
     */
    @Column(name = "CASNo_remark")
    private String casnoRemark;

    /**
     * gbz188替代特定作业
     */
    @Column(name = "gbz188_specific_work")
    private String gbz188SpecificWork;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 是否可见
     */
    @Column(name = "is_view")
    private Boolean isView;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "update_by")
    private Long updateBy;

    /**
     * Date is mutable, and the generated getter returns the field itself, so changing a returned
     * Date changes this entity.
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 全拼
     */
    @Column(name = "full_py")
    private String fullPy;

    /**
     * 缩写
     */
    @Column(name = "py")
    private String py;
}
