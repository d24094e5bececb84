/*
 * Maps one row of wm_recommend, a warning sign recommendation tied to a hazard factor by hazardId,
 * with its high-toxicity flag, validity flag and audit fields.
 */
package cn.belrilia.modules.datacentre.model.entity.wm;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 警示标识推荐（按危害因素）
 */
@Data
@Table(name ="wm_recommend")
public class WmRecommend implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Maps the key to column ID and declares it as generated rather than assigned by callers.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    // 危害因素ID
    private Long hazardId;
    // 危害因素名称
    private String namech;
    // 是否高毒
    private Boolean isHT;
    private Boolean isValid;
    /**
     * Audit fields: the ids of the users who created and last updated the row, and the times of
     * those changes.
     */
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
