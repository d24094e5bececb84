/*
 * Maps rows of the important_industry_category_type table as a JPA entity. Lombok generates
 * getters, setters, equals, hashCode and toString, and @Accessors(chain = true) makes the setters
 * return this so calls can be chained. Fields marked @Transient are not mapped to columns. They
 * carry delete flags, a sort column and direction, an excluded-type string, and lists of related
 * categories, factory categories, supervision units and revision records alongside the persisted
 * values. The id is an identity-generated Long.
 */
package cn.belrilia.modules.health.supervise.entity.sysparam;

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
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 重要行业功能种类实体类
 */
@Data
@Accessors(chain = true)
@ToString
@Table(name ="important_industry_category_type")
public class ImportantIndustryCategoryType implements Serializable {

    /**
     * This is the fixed serial version for Serializable. Changing it makes instances serialized
     * under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 管理分类Id
     */
    @Id
    @Column(name ="id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select right(uuid_short(),19)")
    private Long id;


    /**
     * 重要类型
     */
    @Column(name ="important_type")
    private Integer importantType;

    /**
     * 重要类型名称
     */
    @Column(name ="important_type_name")
    private String importantTypeName;

    /**
     * 监管单位
     */
    @Column(name ="supervision_unit")
    private String supervisionUnit;

    /**
     * 是否设置菜单(1是、0否)
     */
    @Column(name ="menu_set")
    private Integer menuSet;

    /**
     * 菜单顺序,设置菜单有效
     */
    @Column(name ="menu_sort")
    private Integer menuSort;

    /**
     * 是否进行计数(1、是、0否)
     */
    @Column(name ="is_count")
    private Byte isCount;

    /**
     * 创建者
     */
    @Column(name ="create_by")
    private Long createBy;

    /**
     * 创建时间
     */
    @Column(name ="create_date")
    private Date createDate;

    /**
     * 更新者
     */
    @Column(name ="update_by")
    private Long updateBy;

    /**
     * 更新时间
     */
    @Column(name ="update_date")
    private Date updateDate;

    /**
     * 监管时间
     */
    @Column(name ="supervision_time")
    private Date supervisionTime;

    /**
     * 是否有效 0：否 1：是
     */
    @Column(name ="is_valid")
    private Boolean isValid;

    /**
     *是否删除  0：默认，1：删除，用于判断业务处理是否删除
     */
    @Transient
    private Boolean isDel = false;

    /**
     *是否删除  0：默认，1：删除，用于判断查询是否删除
     */
    @Transient
    private Boolean isDelSearch = false;

    @Transient
    private String sortName = "important_type";

    /**
     * Descending is the default direction. Like sortName, this value lives only on the object and
     * is not stored.
     */
    @Transient
    private String sortMethod = "DESC";


    /**
     * 排除行业功能种类主键Id
     */
    @Transient
    private String excludedImportantTypeStr;

    /**
     * 重要单位数据类别
     */
    @Transient
    private List<ImportantIndustryCategory> importantIndustryCategoryList;

    /**
     * 重要单位数据类别(来源于厂家)
     */
    @Transient
    private List<ImportantIndustryCategoryFactory> importantIndustryCategoryFactoryList;


    /**
     * 监管单位集合
     */
    @Transient
    private List<String> supervisionUnitList;

    @Transient
    private List<ImportantIndustryCategoryTypeRevisionInformation> revisionInformationList;

}
