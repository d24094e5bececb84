/*
 * Maps one row of exist_change_review_record: a reviewId with its creator and creation time. It
 * has no update or validity columns, so a row has no flag for marking it invalid.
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
@Table(name = "exist_change_review_record")
public class ExistChangeReviewRecord implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "review_id")
    private Long reviewId;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "create_date")
    private Date createDate;

    private static final long serialVersionUID = 1L;
}
