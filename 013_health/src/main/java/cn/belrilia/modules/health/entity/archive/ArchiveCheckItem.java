/*
 * Holds one configured check item for archive documents as a plain row object. The
 * jakarta.persistence annotations tie each field to a column of archive_check_item, and Lombok
 * @Data supplies getters, setters, equals, hashCode and toString over every field. The check group
 * is linked only through the raw docCheckGroupId value, not a mapped relation. Every field is a
 * boxed type, so any value, the id included, stays null until it is set or loaded; the IDENTITY
 * strategy leaves the id to the database on insert.
 */
package cn.belrilia.modules.health.entity.archive;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @Description : 档案检查项目表
 */
@Data
@Table(name = "archive_check_item")
public class ArchiveCheckItem implements Serializable {

    /**
     * Fixed serial version so that serialized copies of this object still read back after a
     * rebuild. If it no longer matches the version of an already serialized copy, reading that
     * copy throws InvalidClassException.
     */
    private static final long serialVersionUID = -8598375724400452396L;

    /**
     * 主键
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 文档类型
     */
    @Column(name = "doc_type")
    private Byte docType;

    /**
     * 检查分组ID
     */
    @Column(name = "doc_check_group_id")
    private Long docCheckGroupId;



    /**
     * 检查名称
     */
    @Column(name = "doc_check_name")
    private String docCheckName;
    /**
     *  检查项合格数量
     */
    @Column(name = "doc_check_qualified_count")
    private Integer docCheckQualifiedCount;

    /**
     * 执行检查脚本
     */
    @Column(name = "doc_check_execute_script")
    private String docCheckExecuteScript;

    /**
     * 检查数据key
     */
    @Column(name = "doc_check_data_key")
    private String docCheckDataKey;

    /**
     * 跳转地址
     */
    @Column(name = "doc_check_url")
    private String docCheckUrl;

    /**
     * 检查项是否生效
     */
    @Column(name = "is_valid")
    private Boolean isValid;


    /**
     * 创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建者id
     */
    @Column(name = "create_by")
    private Long createBy;
    /**
     * 更新时间
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 更新者id
     */
    @Column(name = "update_by")
    private Long updateBy;


}
