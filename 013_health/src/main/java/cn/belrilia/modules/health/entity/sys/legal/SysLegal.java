/*
 * Describes one row of the sys_legal table through persistence annotations, with Lombok generating
 * accessors, equals, hashCode and toString. Fields with a column mapping or a default name are
 * stored, while the Transient fields only travel with the object and are never written to the
 * table.
 */
package cn.belrilia.modules.health.entity.sys.legal;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok's generated equals and hashCode cover the Transient fields too, so two objects for the
 * same row differ if their extra fields differ.
 */
@Data
@Table(name = "sys_legal")
public class SysLegal implements Serializable {

    /**
     * With IDENTITY the database assigns the key on insert, so id stays null on a new object until
     * it is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 标题
     */
    private String title;

    /**
     * 英文标题
     */
    @Column(name = "title_en")
    private String titleEn;

    /**
     * 文件编号
     */
    @Column(name = "file_no")
    private String fileNo;

    /**
     * 法规状态
     */
    @Column(name = "legal_status")
    private Integer legalStatus;

    /**
     * 中国标准分类
     */
    private String ccs;

    /**
     * 国际标准分类
     */
    private String ics;

    /**
     * 法律类型
     */
    @Column(name = "legal_type")
    private Integer legalType;

    /**
     * 发布日期
     */
    @Column(name = "issuance_date")
    private Date issuanceDate;

    /**
     * 实施日期
     */
    @Column(name = "execute_date")
    private Date executeDate;

    /**
     * 失效日期
     */
    @Column(name = "lnvalid_date")
    private Date lnvalidDate;

    /**
     * 主管部门
     */
    private String governor;

    /**
     * 发布部门
     */
    @Column(name = "department_issued")
    private String departmentIssued;

    /**
     * 法律链接
     */
    @Column(name = "web_lnk")
    private String webLnk;

    /**
     * 创建者
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 更新者
     */
    @Column(name = "update_by")
    private Long updateBy;

    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 是否有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * Mapped separately from update_date, and nothing here keeps the two values in step.
     */
    @Column(name = "last_update_date")
    private Date lastUpdateDate;

    private static final long serialVersionUID = 1L;

    @Transient
    private Long legalId;

    /**
     * Not loaded from the table, so it stays null unless a caller sets it.
     */
    @Transient
    private String statusName;

    @Transient
    private String typeName;

    @Transient
    private String date;
    
    @Transient
    //来源表
    private Integer fromTable;
    
    /**
     * Neither list is stored, and nothing in the class ties their lengths together.
     */
    @Transient
    private List<Long> fileIds;
    
    @Transient
    private List<String> fileNames;
}
