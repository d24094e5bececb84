package cn.belrilia.modules.health.entity.archive;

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
 * (ArchiveCheckDetail)实体类
 **/
@Data
@Table(name = "archive_check_detail")
public class ArchiveCheckDetail implements Serializable {
    /**
     * 序列化编号
     */
    private static final long serialVersionUID = 8625764997806339967L;

    /**
     * 编号
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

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
     * 体检项目
     */
    @Column(name = "doc_param_value")
    private String docParamValue;

    /**
     * 体检主表 编号
     */
    @Column(name = "doc_check_id")
    private Long docCheckId;

    /**
     * 体检项目编号
     */
    @Column(name = "doc_check_item_id")
    private Long docCheckItemId;

    /**
     * 检查器官出现异常个数
     */
    @Column(name = "doc_check_qualified_count")
    private Integer docCheckQualifiedCount;

    /**
     * 检查器官个数
     */
    @Column(name = "doc_check_result_count")
    private Integer docCheckResultCount;

    /**
     * 是否合格 0：不可用 1：可用
     */
    @Column(name = "doc_check_result_qualified")
    private Boolean docCheckResultQualified;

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


    /**
     * 关联的体检项目（不持久化）
     */
    @Transient
    private ArchiveCheckItem checkItem;
}
