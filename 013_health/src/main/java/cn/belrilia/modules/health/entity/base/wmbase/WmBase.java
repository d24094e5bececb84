/*
 * Maps a row of wm_base: an area name and a Long signType under a cid, with an isValid flag and
 * create and update dates.
 */
package cn.belrilia.modules.health.entity.base.wmbase;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "wm_base")
public class WmBase implements Serializable {
    /**
     * The id is marked as generated with the IDENTITY strategy, so an insert leaves it null for
     * the database side to supply.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    private Long cid;
    @Column(name = "sign_type")
    private Long signType;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "area_name")
    private String areaName;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "update_date")
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}
