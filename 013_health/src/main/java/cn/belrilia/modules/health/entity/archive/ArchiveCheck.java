/*
 * Holds one row of the archive_check table as a Serializable bean, and Lombok's @Data generates
 * getters, setters, equals, hashCode and toString over all its instance fields. The id is declared
 * for identity generation. Most fields name their column explicitly, but cid has no @Column, so
 * its column name follows the mapping's default for the field name. Dates use java.util.Date, and
 * the flag and state fields use wrapper types, so any of them can be null.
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
 * (ArchiveCheck)实体类
 **/
@Data
@Table(name = "archive_check")
public class ArchiveCheck implements Serializable {
    /**
     * 序列化编号
     */
    private static final long serialVersionUID = -9096015187812034519L;

    /**
     * 编号
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    /**
     * 档案编号
     */
    @Column(name = "archive_id")
    private Long archiveId;

    /**
     * 体检编号
     */
    @Column(name = "doc_no")
    private String docNo;

    /**
     * 商户号
     */
    private Long cid;

    /**
     * 体检状态 0：未检查 1：已检查 2：异常检查
     */
    @Column(name = "doc_type")
    private Byte docType;

    /**
     * 体检项目 用逗号隔开
     */
    @Column(name = "doc_param_value")
    private String docParamValue;

    /**
     * A Byte wrapper, so a state that was never set reads as null rather than 0; nothing here
     * assigns meanings to its values.
     */
    @Column(name = "doc_check_state")
    private Byte docCheckState;

    /**
     * 完成度
     */
    @Column(name = "doc_check_percent")
    private Integer docCheckPercent;

    /**
     * 检查日期
     */
    @Column(name = "doc_check_date")
    private Date docCheckDate;

    /**
     * 描述
     */
    @Column(name = "doc_check_des")
    private String docCheckDes;

    /**
     * 是否生效 0：无效 1：有效
     */
    @Column(name = "is_valid")
    private Boolean isValid;

    /**
     * 创建日期
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 创建人
     */
    @Column(name = "create_by")
    private Long createBy;

    /**
     * 修改日期
     */
    @Column(name = "update_date")
    private Date updateDate;

    /**
     * 修改人
     */
    @Column(name = "update_by")
    private Long updateBy;


}
