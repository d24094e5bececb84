/*
 * Maps sys_log rows: a log title and type, the acting username and fullname, a log source code,
 * and the province, city, area and street ids of the related region. Each row also carries a
 * validity flag and update author and date.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "sys_log")
public class SysLog implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "log_source")
    private Byte logSource;
    @Transient
    private SysArea sysArea;
    private String title;
    private String username;
    private String fullname;
    @Column(name = "create_by")
    private Long createBy;
    @Column(name = "update_by")
    private Long updateBy;
    private Long cid;
    private Byte type;
    @Column(name = "province_id")
    private Long provinceId;
    @Column(name = "city_id")
    private Long cityId;
    @Column(name = "area_id")
    private Long areaId;
    @Column(name = "street_id")
    private Long streetId;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
