/*
 * Maps a row of phc_physical_check_recommend_ignored, the narrowest table here: id, staff id, work
 * id and an ignore date. It has no cid, validity flag or audit columns, so rows cannot be marked
 * invalid through this class.
 */
package cn.belrilia.modules.health.entity.work.check;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "phc_physical_check_recommend_ignored")
public class PhcPhysicalCheckRecommendIgnored implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    @Column(name = "staff_id")
    private Long staffId;

    @Column(name = "work_id")
    private Long workId;

    @Column(name = "ignore_date")
    private Date ignoreDate;
}
