/*
 * Maps a work_area_info row that links a work info id to a company area id, with a validity flag
 * and create and update author and date. Lombok @Data generates accessors, equals, hashCode and
 * toString from all instance fields.
 */
package cn.belrilia.modules.health.entity.base.workinfo;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "work_area_info")
public class WorkAreaInfo implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    @Column(name = "company_area_id")
    private Long companyAreaId;
    @Column(name = "work_info_id")
    private Long workInfoId;

    private static final long serialVersionUID = 1L;
}
