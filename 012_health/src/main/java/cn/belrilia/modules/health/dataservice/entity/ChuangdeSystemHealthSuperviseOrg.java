/*
 * Maps a row of table chuangde_system_health_supervise_org onto a plain serializable bean. The row
 * holds an organisation's id, name, code, administrative division code, category code and unified
 * credit code, plus deletion and validity flags, creator and updater ids, and timestamps. Lombok
 * generates getters, setters and toString, and builds equals/hashCode from every instance field,
 * so two objects are equal only when all of their columns match.
 */
package cn.belrilia.modules.health.dataservice.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 传递：传递至卫健委、用于读取卫健委的机构名称、机构编码、所属行政区划
 * 
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@Table(name="chuangde_system_health_supervise_org")
public class ChuangdeSystemHealthSuperviseOrg implements Serializable {

    /**
     * Fixed so that Java serialization keeps reading earlier forms of this class; changing it
     * makes deserializing previously written instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 309492002989308394L;

    /**
    *  所属市州id
    */
    @Column(name = "area_id")
    private Long areaId;

    /**
     * 机构id
     */
    @Column(name = "jgid")
    private String jgid;

    /**
     * 测试传递至卫健委的机构名称
     */
    @Column(name = "jgmc")
    private String jgmc;
    
    /**
     * 测试传递至卫健委的机构编码
     */
    @Column(name = "jgcode")
    private String jgcode;

    /**
     * 测试传递至卫健委的所属的行政区划
     */
    @Column(name = "xzqhcode")
    private String xzqhcode;

    /**
     * 测试传递至卫健委的机构类别代码
     */
    @Column(name = "jglbcode")
    private Integer jglbcode;
    
    /**
     * 测试传递至卫健委的机构是否删除（0：正常，1：删除）
     */
    @Column(name = "is_delete")
    private Integer isDelete;

    /**
     * 传递至卫健委的社会统一信用代码（用于比对）
     */
    @Column(name = "credit_code")
    private String creditCode;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建人ID
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 更新人ID
     */
    @Column(name = "update_by")
    private Long updateBy;
    
    /**
     * 状态
     */
    @Column(name = "is_valid")
    private Integer isValid;
}
