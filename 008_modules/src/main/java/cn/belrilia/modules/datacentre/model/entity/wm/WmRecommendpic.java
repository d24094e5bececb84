/*
 * Holds one row of the recommended safety-label picture table, wm_recommendpic, with Lombok's
 * @Data generating its getters, setters, equals, hashCode and toString. The persisted fields
 * describe a label and its audit columns. The four @Transient fields carry hazard-chemical details
 * beside it and are not stored.
 */
package cn.belrilia.modules.datacentre.model.entity.wm;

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
 * 推荐图表（危险化学品安全标签）表(WmRecommendpic)实体类
 *
 */
@Data
@Table(name ="wm_recommendpic")
public class WmRecommendpic implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back, so changing it makes
     * previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY the database assigns the key on insert, so id stays null until the row is
     * persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    /**
     * 安全作业类型id
     */
    private String typeId;

	 /**
     * 作业类型安全标签式样
     */
    private String typeGraphicalLabel;
    /**
     * 名称
     */
    private String name;
    /**
     * 图形符号
     */
    private String graphicSymbol;
    /**
     * 作业类型标签位置
     */
    private String typeLabelLocation;
    /**
     * 安装范围标签位置
     */
    private String installationRangeLocation;
    /**
     * 备注
     */
    private String remark;
    /**
     * 本地路径
     */
    private String localPath;
    /**
     * 状态
     */
    private Boolean isValid;
    /**
     * 创建人
     */
    private Long createBy;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * 修改人
     */
    private Long updateBy;
    /**
     * 修改时间
     */
    private Date updateDate;

    // 危化品ID
    @Transient
    private Long hazardId;
    // 危化品名称
    @Transient
    private String hazardName;
    // 警告标签
    @Transient
    private String warningLabel;
    // 警告标签图
    @Transient
    private String warningImg;
}
