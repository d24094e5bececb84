/*
 * Maps one row of exist_change_review, which tracks a change for a staffInfoId and cid: its
 * changeType, state, operator and operateTime, the reason and changeTime, a reviewMaterials
 * reference, and audit stamps. ExistChangeReviewRecord rows carry a reviewId of the same Long type
 * as this id.
 */
package cn.belrilia.modules.health.entity.base.staff;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "exist_change_review")
public class ExistChangeReview implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "staff_info_id")
    private Long staffInfoId;
    private Long operator;
    @Column(name = "operate_time")
    private Date operateTime;
    private Integer state;
    @Column(name = "change_type")
    private Integer changeType;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "is_valid")
    private Boolean isValid;
    /**
     * A single Long, so one row holds at most one materials reference.
     */
    @Column(name = "review_materials")
    private Long reviewMaterials;
    private String reason;
    @Column(name = "change_time")
    private Date changeTime;

    private static final long serialVersionUID = 1L;
}
