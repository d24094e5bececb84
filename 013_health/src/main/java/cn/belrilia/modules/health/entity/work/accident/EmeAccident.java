/*
 * Row of table eme_accident: a named record with status, happenTime, beginTime and endTime, scoped
 * by cid and flagged by isValid, plus audit columns. The four @Transient fields are not stored.
 * photos, reports and others hold EmeAccidentFiles in three lists, and createByName sits beside
 * the stored createBy.
 */
package cn.belrilia.modules.health.entity.work.accident;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
@Table(name = "eme_accident")
public class EmeAccident implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;

    private Long cid;

    @Column(name = "begin_time")
    private Date beginTime;

    @Column(name = "end_time")
    private Date endTime;

    /**
     * status is a boxed Byte, so it holds -128 to 127 or null.
     */
    private Byte status;

    @Column(name = "happen_time")
    private Date happenTime;

    private String name;

    @Column(name = "update_by")
    private Long updateBy;

    @Column(name = "update_date")
    private Date updateDate;

    @Column(name = "create_by")
    private Long createBy;

    @Column(name = "create_date")
    private Date createDate;

    @Column(name = "is_valid")
    private Boolean isValid;

    @Transient
    private String createByName;

    /**
     * Each list starts empty on every new instance, so adding files needs no null check until a
     * setter stores null.
     */
    @Transient
    private List<EmeAccidentFiles> photos = new ArrayList<>();

    @Transient
    private List<EmeAccidentFiles> reports = new ArrayList<>();

    @Transient
    private List<EmeAccidentFiles> others = new ArrayList<>();
}
